package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Stand-in for the device-identifier (MSA) SDK's entry (not in this project). The SDK asks the phone maker's id
 * service, which is not here: InitSdk answers the listener at once with a supplier that has no ids ("" each) and
 * returns the SDK's code for an unsupported device.
 */
public final class MdidSdkHelper {

    /** The result code for a device whose maker offers no id service. */
    private static final int NO_SUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        Log.i("MdidSdkHelper", "no device id service here");
        if (listener != null) {
            listener.onSupport(new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public String getVAID() {
                    return "";
                }
            });
        }
        return NO_SUPPORT;
    }
}
