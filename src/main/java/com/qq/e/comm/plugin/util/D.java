/*
 * Reports, at most once per loaded class for each, whether reading the Android ID and the device
 * ID has been agreed to in GlobalSetting. Each method sets its flag before reading, so any later
 * call only logs and returns.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * Privacy agreement reporting (Android ID and Device ID agreement events).
 */
public class D {

    /**
     * Shared log tag for every Z.a call in this class.
     */
    private static final String a = XorDecoder.decode(new byte[]{}, 15);

    /**
     * Guards a(), while b guards b(); both start false and nothing here resets them.
     */
    private static boolean c = false;
    private static boolean b = false;

    /**
     * Report Android ID agreement state.
     */
    public static void a() {
        if (c) {
            Z.a(a, XorDecoder.decode(new byte[]{}, 74));
            return;
        }
        c = true;

        int state;
        Boolean agreed = GlobalSetting.getAgreeReadAndroidId();
        // Boolean.TRUE maps to 1, FALSE to 2, and an unset null to -1. The same value is appended
        // to the log line.
        if (agreed != null) {
            state = agreed ? 1 : 2;
        } else {
            state = -1;
        }
        Z.a(a, XorDecoder.decode(new byte[]{}, 129) + state);
        // The Android ID state goes out as event 1130036; b() sends the device ID state as
        // 1130035.
        com.qq.e.comm.plugin.D.v.a(1130036, null, state);
    }

    /**
     * Report Device ID agreement state.
     */
    public static void b() {
        if (b) {
            Z.a(a, StringDecryptor.decrypt(new byte[]{}, 83));
            return;
        }
        b = true;

        int state;
        Boolean agreed = GlobalSetting.getAgreeReadDeviceId();
        if (agreed != null) {
            state = agreed ? 1 : 2;
        } else {
            state = -1;
        }
        Z.a(a, StringDecryptor.decrypt(new byte[]{}, 194) + state);
        com.qq.e.comm.plugin.D.v.a(1130035, null, state);
    }
}
