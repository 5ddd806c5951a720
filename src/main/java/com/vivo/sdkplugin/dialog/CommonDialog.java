/*
 * Builds a two-button dialog with no title bar. The constructor calls onCreate, which sets
 * contentLayout. Every setter and button getter then works on that layout. A subclass that
 * overrides onCreate must set contentLayout itself, or those methods fail.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 两个按钮的通用对话框，内容在构造时建好，子类可在 onCreate 换成其他样式
 */
public class CommonDialog extends Dialog {

    protected final Context context;
    protected DialogLayout contentLayout;
    // 防止重复点击
    public boolean clicked = false;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
        // The window feature must be requested before setContentView, which onCreate calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onCreate runs inside this constructor, before any subclass's field initializers, so a
        // subclass's onCreate cannot rely on its own fields yet.
        onCreate();
    }

    public void onCreate() {
        DialogLayout layout = new DialogLayout(context, DialogLayout.Style.TWO_BUTTONS);
        setContentView(layout, layout.createLayoutParams());
        contentLayout = layout;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the layout's own title view, not the window title, which the constructor
        // turned off.
        contentLayout.titleView.setText(title);
    }

    public void setMessage(String message) {
        contentLayout.messageView.setText(message);
    }

    public View getMessageView() {
        return contentLayout.messageView;
    }

    /**
     * Sets the label and returns the view, so the caller attaches the click listener.
     */
    public View getPositiveButton(String text) {
        contentLayout.positiveButton.setText(text);
        return contentLayout.positiveButton;
    }

    public View getNegativeButton(String text) {
        contentLayout.negativeButton.setText(text);
        return contentLayout.negativeButton;
    }

    public Context getActivity() {
        return context;
    }

    public void release() {
        dismiss();
    }
}
