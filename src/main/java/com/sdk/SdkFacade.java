/*
 * Exposes social login, user info, sharing, invitations and launching other apps, pages or mini
 * programs as static calls. Each Java method except the empty doNothing passes its arguments
 * unchanged to the shared SocialManager from getInstance() and returns that manager's result where
 * there is one. The facade itself keeps no state, so login status, user data and results keyed by
 * callbackId all live in that single manager. The class also declares native methods whose bodies
 * come from native code.
 */
package com.sdk;

import com.torletor.agent.SocialManager;

import java.util.HashMap;

public final class SdkFacade {

    /**
     * 是否支持社会化组件
     *
     * @param type 类型
     */
    public static boolean isSupportSocialAgent2(final int type) {
        // Like every type-taking method here, the int is forwarded as is; which component it
        // selects is defined by SocialManager.
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    /**
     * 社会化组件是否已初始化
     */
    public static boolean isInited2(final int type) {
        return SocialManager.getInstance().isInited(type);
    }

    /**
     * 社会化组件是否登录
     */
    public static boolean isLogined2(final int type) {
        return SocialManager.getInstance().isLogined(type);
    }

    /**
     * 主动触发登陆方法。
     */
    public static void loginWithType(final int type, final int callbackId) {
        // Calls the login overload that also takes a callbackId; login2 below calls the
        // one-argument overload with only the type.
        SocialManager.getInstance().login(type, callbackId);
    }

    /**
     * 获取用户登录结果信息。
     */
    public static HashMap<String, String> getLoginResult2(final int callbackId) {
        // Looks up by callbackId rather than by type; that is the same kind of key that
        // loginWithType and updateUserInfo2 forward.
        return SocialManager.getInstance().getLoginResult(callbackId);
    }

    /**
     * 获取用户信息
     */
    public static HashMap<String, String> getUserInfo2(final int type) {
        // Reads per-component data by type; setUserInfo2 is the matching write with the same key.
        return SocialManager.getInstance().getUserInfo(type);
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo2(final int flag, final int callbackId) {
        SocialManager.getInstance().updateUserInfo(flag, callbackId);
    }

    /**
     * 登出
     */
    public static void logout2(final int type) {
        SocialManager.getInstance().logout(type);
    }

    /**
     * 分享
     */
    public static void share2(final HashMap<String, String> params) {
        SocialManager.getInstance().share(params);
    }

    /**
     * 邀请
     */
    public static boolean inviteEnable2(HashMap<String, String> params) {
        // Only returns the manager's answer for these parameters; invite is the call that acts on
        // them.
        return SocialManager.getInstance().inviteEnable(params);
    }

    public static void login2(int type) {
        SocialManager.getInstance().login(type);
    }

    /**
     * 设置社会化组件用户数据。
     */
    public static void setUserInfo2(final int type, final HashMap<String, String> params) {
        SocialManager.getInstance().setUserInfo(type, params);
    }

    public static void doNothing() {
    }

    /**
     * 邀请
     */
    public static void invite(HashMap<String, String> params) {
        SocialManager.getInstance().invite(params);
    }

    /**
     * Calling any native method here throws UnsatisfiedLinkError unless a native library that
     * provides it has been loaded. The native side binds by class, name and signature, so
     * renaming, moving or changing one breaks that binding.
     */
    public static native void zdPQSk(int event, HashMap<String, String> params);

    public static native void pmZTKeqeFirv(int event, HashMap<String, String> params);

    public static native void VxyeRUdSCxBn(int event, HashMap<String, String> params);

    public static native void KpOiIOYzAO(int var, int status);

    public static native void LrugLQ(HashMap<String, String> params);

    public static native void zhOlyE(int eventId, HashMap<String, String> params);

    public static native void JbUnJFLhvM(HashMap<String, String> params);

    public static native void mzIvzHqKvvdvET(HashMap<String, String> params);

    /**
     * 打开三方应用
     */
    public static void openApplication2(final int type) {
        SocialManager.getInstance().openApplication(type);
    }

    /**
     * 打开指定页面
     */
    public static void launchPage2(final int type, final String url, final String params) {
        SocialManager.getInstance().launchPage(type, url, params);
    }

    /**
     * 打开小程序
     */
    public static void launchMiniProgram2(final int type, final String appId, final String path) {
        SocialManager.getInstance().launchMiniProgram(type, appId, path);
    }

    /**
     * 向人索要一些东西
     */
    public static void askPeopleForSomething2(final int type, final String[] string, final String appid, final String text, final int callbackId) {
        // The array, appid, text and callbackId all pass through unchanged, and nothing is
        // returned to the caller.
        SocialManager.getInstance().askPeopleForSomething(type, string, appid, text, callbackId);
    }
}
