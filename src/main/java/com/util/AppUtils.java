/*
 * Static helpers that reach the Context through the AdBridge singleton, read config entries by
 * key, load a native library by name and return an identifier from the tracking utility.
 */
package com.util;

import android.content.Context;

import com.reyun.tracking.utils.az;

import ads.bridge.AdBridge;
import app.common.utils.ConfigLoader;

public class AppUtils {
    // 获取上下文
    public static Context getContext() {
        return AdBridge.instance().getContext();
    }
    // 读取数据
    public static String getData(String data) {
        return ConfigLoader.readConfig(AdBridge.instance().getContext(), data);
    }

    public static void init(String name){
        System.loadLibrary(name);
    }
    // 获取PID
    public static String getPid(){
        return az.CZoRunbW();
    }
}
