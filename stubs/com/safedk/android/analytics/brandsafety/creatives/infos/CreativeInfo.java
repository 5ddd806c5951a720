package com.safedk.android.analytics.brandsafety.creatives.infos;

/**
 * Stand-in for the brand-safety SDK's record of an ad creative; the SDK is not part of this project, and no member of
 * the type is used.
 */
public class CreativeInfo {
}
