/*
 * Looks up colour resources by name in the app's package through the SDK's context.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.AdContextManager;

/**
 * The app's resources found by name, through the SDK's context.
 */
public class ResourceUtils {

    /** The colour resource of that name, or 0 when there is none. */
    public static int getColor(String name) {
        Context context = AdContextManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        // A real colour of value 0 cannot be told apart from a missing one or a missing context.
        return id == 0 ? 0 : context.getResources().getColor(id);
    }
}
