package com.qq.e.comm.plugin.deviceid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.deviceid.provider.IdProvider;

/**
 * Stand-in for the ad plugin's device ids (not in this project). AAID, the advertising id, needs a vendor ad-id
 * service that this build does not have, so it reads null. IMEI is read from the TelephonyManager when the app holds
 * READ_PHONE_STATE and the system allows it, else null. ALLID gathers the ids (AllIdProvider). prefetch reads an id
 * on a background thread so that later reads answer at once.
 */
public enum DeviceIds {
    AAID(new IdProvider() {
        @Override
        protected String read(Context context) {
            return null;
        }
    }),
    IMEI(new IdProvider() {
        @Override
        protected String read(Context context) {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return null;
            }
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                return telephony == null ? null : telephony.getImei();
            } catch (SecurityException e) {
                return null;
            }
        }
    }),
    ALLID(new AllIdProvider());

    private final IdProvider provider;

    DeviceIds(IdProvider provider) {
        this.provider = provider;
    }

    public IdProvider getProvider() {
        return provider;
    }

    public void prefetch(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                provider.getValue(context);
            }
        }, "DeviceIds-" + name()).start();
    }
}
