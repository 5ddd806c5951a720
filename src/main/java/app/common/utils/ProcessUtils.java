/*
 * Finds the name of the current process and tests whether it is the app's main process.
 * getProcessName tries three sources in order: a reflective static method, then a file read byte
 * by byte, then a pid search of ActivityManager's running processes. Each source returns an empty
 * string on failure, and that empty result is what moves the search on to the next source. The
 * whole chain can therefore end in an empty string.
 */
package app.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * 进程工具类
 */

public final class ProcessUtils {

    /** 判断当前进程是否主进程 */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // Processes whose name carries a suffix, such as "pkg:remote", differ from the package
        // name and count as not main.
        return packageName.equals(processName) && processName.length() > 0;
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        String reflectionName = getProcessNameViaReflection(context);
        if (!reflectionName.isEmpty()) {
            return reflectionName;
        }

        String nameFromFile = readProcessNameFromFile();
        if (!nameFromFile.isEmpty()) {
            return nameFromFile;
        }

        return findProcessNameByPid(context);
    }

    public static String getProcessNameViaReflection(Context context) {
        final String className = XorDecoder.decode(new byte[]{}, 205);
        try {
            // Passing false loads the class without running its static initializers.
            Class<?> clazz = Class.forName(className, false, Application.class.getClassLoader());
            final String methodName = XorDecoder.decode(new byte[]{}, 5);
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            // Invoked with a null receiver, so the method is treated as static with no arguments.
            // A non-String result is reported as empty.
            Object result = method.invoke(null);
            return result instanceof String ? (String) result : "";
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String readProcessNameFromFile() {
        final String path = StringDecryptor.decrypt2(new byte[]{}, 126);
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // Stops at the first zero byte, at end of file (-1) or after 256 bytes. For example,
            // the bytes "a.b" followed by 0 give len 3 and the name "a.b".
            while ((b = is.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                String full = new String(buffer, 0, len, XorDecoder.decode(new byte[]{}, 245));
                return full;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String findProcessNameByPid(Context context) {
        int pid = android.os.Process.myPid();
        final String activityName = XorDecoder.decode(new byte[]{}, 70);
        ActivityManager am = (ActivityManager) context.getSystemService(activityName);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that is treated like finding no match.
        if (processes == null) return "";
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }
}
