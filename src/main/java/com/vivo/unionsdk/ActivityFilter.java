/*
 * Compares the name with PageActivity's canonical name; only that name is rejected, so null or any
 * other name passes.
 */
package com.vivo.unionsdk;

import com.vivo.unionsdk.ui.PageActivity;

/**
 * Tells the game's activities from the SDK's own page host, which the SDK does not track as the game's screen.
 */
public class ActivityFilter {
    public static boolean isAllowed(String canonicalName) {
        return !PageActivity.class.getCanonicalName().equals(canonicalName);
    }
}
