package com.melvilia.task.sdk.xutils.http.b;

/** Handler of a request's redirects and retries; SidUtils makes the default one by reflection. */
public interface g {
}
