// Stand-in for the Kuaishou ad SDK: a native ad (the app only passes it on).
package com.kwad.sdk.api;

public class KsNativeAd {
}
