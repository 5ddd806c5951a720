/*
 * A singleton holding the application context and app id in volatile fields, so values set on one
 * thread are seen by readers on others; both read null until setContext runs.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * The application context and app id the SDK was started with; both are set by the SDK's start.
 */
public class AdContextManager {
    private static final AdContextManager INSTANCE = new AdContextManager();

    private volatile Context context;
    private volatile String appId;

    public static AdContextManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context, String appId) {
        // Only the application context is kept, so an Activity passed in is not held; a null
        // context throws NullPointerException here.
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
