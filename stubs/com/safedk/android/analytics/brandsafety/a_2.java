package com.safedk.android.analytics.brandsafety;

/**
 * Stand-in for the brand-safety SDK's marker type of its impression synchronizers; the SDK is not part of this
 * project, and no member of the type is used.
 */
public interface a_2 {
}
