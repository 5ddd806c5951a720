/*
 * Forwards the ad lifecycle calls of the AdSourceBase framework to the VivoAdManager singleton,
 * keeping no ad state itself beyond an init flag. init runs the manager's one-time setup, and
 * loadAdSource passes the settings store on to the manager's initSDK. Loading, opening, closing,
 * timeout cleanup, splash display and back-press handling each hand the given AdItem or arguments
 * straight to the manager.
 */
package com.e.ads;

import android.app.Activity;

import app.log.AppLog;
import ad.floaticon.manager.VivoAdManager;
import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdSourceBase;
import ad.sdk.manager.SettingsStore;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * 广告平台适配器，将调用转交给广告管理器
 */
public class AdNetworkAdapter extends AdSourceBase {
    public static final String adapterName =XorDecoder.decode(new byte[]{}, 20);
    public static final String TAG =XorDecoder.decode(new byte[]{}, 199);
    public static boolean isAcBackOpen = false;

    /**
     * Per-instance flag, so a second adapter object would run the manager's init again.
     */
    public boolean hasInit = false;

    @Override
    public String getName() {
        return StringDecryptor.decrypt2(new byte[]{}, 174);
    }

    @Override
    public boolean init(Activity activity) {
        // The base init runs on every call, even when the manager setup is skipped.
        super.init(activity);

        if(!hasInit){
            VivoAdManager.getInstance().init();
            AppLog.log(XorDecoder.decode(new byte[]{}, 32),XorDecoder.decode(new byte[]{}, 28));
            hasInit = true;
        }
        // Reports success unconditionally; failures inside the manager's init are not reflected
        // here.
        return true;
    }

    @Override
    public void loadAdSource(SettingsStore getter) {
        AppLog.log(XorDecoder.decode(new byte[]{}, 10),StringDecryptor.decrypt2(new byte[]{}, 181));
        VivoAdManager.getInstance().initSDK(getter);
    }

    @Override
    public void loadAD(AdItem ad) {
        VivoAdManager.getInstance().loadAD(ad);
    }

    @Override
    public void openAD(AdItem ad, ActivityHost aHost) {
        VivoAdManager.getInstance().openAD(ad, aHost);
    }

    @Override
    public void checkAD(AdItem ad) {

    }

    @Override
    public void closeAD(AdItem ad) {
        VivoAdManager.getInstance().closeAD(ad);
    }

    @Override
    public void clearTimeOutAd(AdItem ad) {
        VivoAdManager.getInstance().clearTimeOutAd(ad);
    }

    @Override
    public void openSplash(String splashId, String param2, String param3, String param4) {
        VivoAdManager.getInstance().openSplash(splashId, param2, param3, param4);
    }

    /**
     * An overload rather than an override, taking an AdItem plus a log string.
     */
    public void openSplash(AdItem adItem, String logStr){
        VivoAdManager.getInstance().openSplash(adItem, logStr);
    }

    // 监听返回按钮
    @Override
    public boolean onBackPressed() {
        // Whether the back press is consumed is decided entirely by the manager's result.
        return VivoAdManager.getInstance().onBackPressed();
    }
}
