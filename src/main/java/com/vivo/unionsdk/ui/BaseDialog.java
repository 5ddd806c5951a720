/*
 * An abstract base whose only required member is getDialogType. onCreate calls initViews, and the
 * other hooks are empty or fixed defaults that a subclass may override.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * 以对话框形式展示的页面：宿主 Activity 创建后依次调用 onCreate、onResume，返回键先询问 isBackHandled
 */
public abstract class BaseDialog {

    protected final Activity activity;
    protected final Map params;

    /**
     * Stores the activity and params as given, without checks; params is a raw Map.
     */
    public BaseDialog(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
        initViews();
    }

    public void onResume() {
    }

    public void initViews() {
    }

    // 返回 true 时宿主不处理返回键
    public boolean isBackHandled() {
        return false;
    }

    public abstract int getDialogType();

    // 页面无法继续时关闭宿主
    public void handleFailure() {
        // Finishes the activity and nothing more; the failure is not reported anywhere.
        activity.finish();
    }
}
