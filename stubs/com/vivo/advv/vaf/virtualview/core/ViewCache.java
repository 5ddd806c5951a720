package com.vivo.advv.vaf.virtualview.core;

import android.util.Log;

/**
 * Stand-in for the vivo virtual-view engine's binding cache (com.vivo.advv, not part of this project), which keeps
 * each attribute whose value is a data binding ("${...}") for the engine's data binding. That binding is not rebuilt:
 * each binding handed in is logged and not applied.
 */
public class ViewCache {

    public void put(ViewBase view, int key, String value, int type) {
        Log.d("ViewCache", "binding not applied: " + key + " = " + value + " (type " + type + ")");
    }
}
