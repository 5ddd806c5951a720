/*
 * Lets Java code receive log messages from native code and call into native code. A single static
 * LogListener is set through setListener, and forwardLog hands each message to it. The static
 * native methods are entry points implemented in native code.
 */
package com.zenbevio.bridge;

import android.util.Log;

import app.crypto.strings.XorDecoder;

public class NativeBridge {

    // 定义日志监听器的回调接口
    public interface LogListener {
        // 接收转发的日志消息
        void onLog(int level, String tag, String message);
    }

    // 存储当前注册的 LogListener 实例，用于转发日志消息到外部。
    private static LogListener listener;

    // 用于设置日志监听器
    public static void setListener(LogListener l) {
        // Replaces any earlier listener; passing null makes forwardLog fall back to its error log.
        NativeBridge.listener = l;
    }

    // 将日志消息转发给已注册的监听器；未注册时输出错误日志
    public static void forwardLog(int level, String tag, String message) {
        // Reads the field once so the null check and the call use the same listener even if
        // setListener runs in between.
        LogListener current = listener;
        if (current != null) {
            current.onLog(level, tag, message);
        } else {
            // Without a listener the message itself is dropped, and only a fixed error entry is
            // written.
            android.util.Log.e(XorDecoder.decode(new byte[]{}, 238), XorDecoder.decode(new byte[]{}, 79));
        }
    }

    public static native void IkkWyXXMDKRnZeXLQw();
    public static native void LZMfj();
    public static native void ZpInhv();
    public static native void fCwmWOtNCojPElCXzQC();
    
    public static native void jwfJPhHHhmrlrKwZizg(String basePath, String host, String port, String appName);
    public static native void kdCjSvfdZBijWSev();

    public static native void EqmLmEo(int push_size, int block_timer);
    public static native void yWLRHfzZCLz(int level);
    public static native void zEZjYeyREnAgIekK(int level);
    public static native void mqpIbDEEhfnAjs(int fps, float timer);
    public static native void xebRQjNJtDXF(int push_size, int record_size);
}
