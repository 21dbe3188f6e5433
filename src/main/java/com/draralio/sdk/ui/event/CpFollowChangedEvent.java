/*
 * Carries the provider whose follow state changed; the provider is null until setProvider is
 * called.
 */
package com.draralio.sdk.ui.event;

import com.draralio.sdk.data.entity.Provider;

public class CpFollowChangedEvent {
    private Provider provider;

    public Provider getProvider() { return provider; }
    public void setProvider(Provider provider) { this.provider = provider; }
}
