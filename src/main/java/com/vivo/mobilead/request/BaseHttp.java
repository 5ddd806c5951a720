package com.vivo.mobilead.request;

/**
 * Common base of the SDK's HTTP classes (requests, the request runner, the reachability check).
 */
public class BaseHttp {
}
