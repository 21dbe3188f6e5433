/*
 * Provider-info response: the common envelope carrying one Provider as data.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

public class CpInfo extends BaseEntity {
    private Provider data;

    public Provider getData() { return data; }
}
