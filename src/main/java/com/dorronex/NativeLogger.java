package com.dorronex;

import ads.bridge.AdBridge;
import app.log.upload.RemoteLogger;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class NativeLogger {
    public static native void JFsVsvGcPSiz(int level, String message);

    // Forwards to native code unless the remote config disables it or the bridge is not ready
    public static void logNative(int level, String message) {
        try {
            AdBridge bridge = AdBridge.instance();
            boolean skip = false;
            if (bridge.getRemoteConfig() != null) {
                String value = bridge.getRemoteConfig().getOrDefault(StringDecryptor.decrypt2(new byte[]{}, 162), "");
                if (value.equals(XorDecoder.decode(new byte[]{}, 30))) {
                    skip = true;
                }
            }
            if (!skip && bridge.isInitialized()) {
                JFsVsvGcPSiz(level, message);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logMessage(int level, String message) {
        boolean nativeLog2 = AdBridge.instance().getRemoteConfig() == null || !AdBridge.instance().getRemoteConfig().getOrDefault(XorDecoder.decode(new byte[]{}, 82), "").equals(XorDecoder.decode(new byte[]{}, 74));

        if (!nativeLog2) {
            return;
        }

        RemoteLogger.getDefault().enqueue(message);
    }
}
