/*
 * Builds a message dialog whose whole view tree is assembled in the constructor. initViews looks
 * up a layout by resource name; when it exists, that layout fills a full-screen transparent
 * window, and its content, icon and close button are sized from the screen orientation and a 350dp
 * cap. Otherwise a second layout is inflated into a centered wrap-content window. Both paths fill
 * in an optional percentage and message, wire the close button to dismiss, and route confirm and
 * cancel clicks through listener fields that are read at click time. setDialogStyle, setProgress
 * and setTitle then adjust the built views and do nothing where those views are null.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;

import app.common.utils.ConfigReader;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.base.sdk.common.display.DensityUtil;

import java.text.DecimalFormat;

/**
 * 消息对话框
 */
public class MessageDialog extends Dialog {
    /**
     * Views found in whichever layout initViews inflated; progressText, progressIcon and titleView
     * are assigned only on the fallback path, so they stay null when the named layout exists.
     */
    public TextView progressText, percentText, messageView;
    public ImageView progressIcon, iconView, closeIcon;
    public View confirmButton, cancelButton;
    /**
     * Read by the confirm and cancel buttons' click handlers on every click; a null value means
     * the click does nothing.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    public LinearLayout messageLayout, buttonLayout, contentLayout;
    public TextView titleView = null;
    /**
     * topViewId and bottomViewId hold resource IDs rather than views, so setDialogStyle can use
     * them in BELOW rules; layoutMode 0 or 1 picks the arrangement, and any other value changes
     * nothing.
     */
    public int bottomViewId, topViewId, layoutMode;

    /**
     * Builds all views immediately; message1 must be non-null because initViews calls length() on
     * it, and a progressValue of 0 or less shows no percentage.
     */
    public MessageDialog(Context context, int progressValue, String message1) {
        super(context);
        initViews(context, progressValue, message1);
    }

    public MessageDialog(Context context) {
        // Delegates with 0 and an empty message, so neither the percentage nor the message text is
        // set.
        this(context, 0, "");
    }

    /**
     * 排列消息和按钮布局（自定义布局时）
     *
     * @param style 0：消息布局位于按钮布局下方；1：按钮布局位于消息布局下方
     */
    public void setDialogStyle(int style) {
        // The mode is stored even when the layouts are missing, in which case nothing else
        // happens.
        this.layoutMode = style;
        if (this.messageLayout == null || this.buttonLayout == null) {
            return;
        }
        // 适配模式0：消息布局位于按钮布局下方
        if (this.layoutMode == 0) {
            // Mode 0 moves messageLayout 10dp under the view with topViewId, which initViews
            // stores as buttonLayout; the BELOW rule only works between siblings of the same
            // RelativeLayout.
            @SuppressLint("Range") RelativeLayout.LayoutParams rLayout3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rLayout3.addRule(RelativeLayout.BELOW, this.topViewId);
            rLayout3.topMargin = DensityUtil.dpToPx(getContext(), 10F); //页边距
            this.messageLayout.setLayoutParams(rLayout3);
        } else if (this.layoutMode == 1) {
            // 适配模式1：按钮布局位于消息布局下方
            @SuppressLint("Range") RelativeLayout.LayoutParams rLayout3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Mode 1 instead moves buttonLayout under the view with bottomViewId, stored as
            // messageLayout; only one layout gets new params per call, so the other keeps whatever
            // params it had.
            rLayout3.addRule(RelativeLayout.BELOW, this.bottomViewId);
            rLayout3.topMargin = DensityUtil.dpToPx(getContext(), 10F); //页边距
            this.buttonLayout.setLayoutParams(rLayout3);
        }
    }

    /**
     * 给关闭按钮设置事件
     *
     * @param listener 事件方法
     */
    public void setCloseListener(View.OnClickListener listener) {
        // This replaces the dismiss handler initViews installed, so the new listener must call
        // dismiss itself if the dialog should close.
        if (this.closeIcon != null) {
            this.closeIcon.setOnClickListener(listener);
        }
    }

    /**
     * 获取消息文本框
     *
     * @param dialog 对话框
     * @return TextView
     */
    public static TextView getMessageView(MessageDialog dialog) {
        // These static accessors are used by the anonymous click handlers in initViews to read the
        // current field values at click time.
        return dialog.messageView;
    }

    /**
     * 获取确认事件
     *
     * @param dialog 对话框
     * @return View.OnClickListener
     */
    public static View.OnClickListener getConfirmListener(MessageDialog dialog) {
        return dialog.confirmListener;
    }

    /**
     * 获取取消事件
     *
     * @param dialog 对话框
     * @return View.OnClickListener
     */
    public static View.OnClickListener getCancelListener(MessageDialog dialog) {
        return dialog.cancelListener;
    }

    /**
     * 给取消事件赋值
     *
     * @param listener 事件方法
     */
    public void setCancelListener(View.OnClickListener listener) {
        // 8 and 0 are View.GONE and View.VISIBLE: a null listener hides the cancel button and
        // clears the field, and a non-null one shows it; cancelButton is dereferenced without a
        // check, so it must have been found.
        int visibility = 8;
        if (listener != null) {
            visibility = 0;
        }
        this.cancelButton.setVisibility(visibility);
        this.cancelListener = listener;
    }

    @SuppressLint({"InflateParams", "DiscouragedApi"})
    public void initViews(Context context, int progressValue, String message1) {
        // Every layout and view ID is looked up by name in the app's package; getIdentifier
        // returns 0 when nothing matches, which is what sends a missing layout to the fallback
        // branch below.
        Resources resources = getContext().getResources();

        String packageName = getContext().getPackageName();
        int layoutID = resources.getIdentifier(XorDecoder.decode(new byte[]{}, 107), XorDecoder.decode(new byte[]{}, 146), packageName);

        // layoutMode comes from ConfigReader with 0 passed as the last argument, and is applied
        // through setDialogStyle once both layouts are found.
        this.layoutMode = ConfigReader.getInt(StringDecryptor.decrypt2(new byte[]{}, 141), StringDecryptor.decrypt2(new byte[]{}, 26), 0);

        AppLog.log(XorDecoder.decode(new byte[]{}, 168), XorDecoder.decode(new byte[]{}, 45) + this.layoutMode + XorDecoder.decode(new byte[]{}, 195) + progressValue);

        // Custom path, taken only when the named layout resource exists.
        if (layoutID > 0) {
            // 消息对话框
            @SuppressLint("InflateParams")
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutID, null);

            // The inflated tree is not yet attached to the dialog, so views are searched with
            // layout.findViewById rather than the dialog's findViewById.
            Resources resources1 = getContext().getResources();
            String packageName1 = getContext().getPackageName();
            int contentID = resources1.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 146), StringDecryptor.decrypt2(new byte[]{}, 114), packageName1);

            Resources resources2 = getContext().getResources();
            String packageName2 = getContext().getPackageName();
            // contentID and iconID are kept in locals because the sizing rules further down refer
            // to them (ABOVE contentID, RIGHT_OF iconID).
            int iconID = resources2.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 33), XorDecoder.decode(new byte[]{}, 87), packageName2);

            this.contentLayout = layout.findViewById(contentID);
            this.iconView = layout.findViewById(iconID);
            Resources resources3 = getContext().getResources();
            String packageName3 = getContext().getPackageName();
            this.messageView = layout.findViewById(resources3.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 166), StringDecryptor.decrypt2(new byte[]{}, 6), packageName3));
            Resources resources4 = getContext().getResources();
            String packageName4 = getContext().getPackageName();
            this.percentText = layout.findViewById(resources4.getIdentifier(XorDecoder.decode(new byte[]{}, 186), XorDecoder.decode(new byte[]{}, 188), packageName4));
            // 确认按钮
            Resources resources5 = getContext().getResources();
            String packageName5 = getContext().getPackageName();
            this.confirmButton = layout.findViewById(resources5.getIdentifier(XorDecoder.decode(new byte[]{}, 84), XorDecoder.decode(new byte[]{}, 16), packageName5));
            // 取消按钮
            Resources resources6 = getContext().getResources();
            String packageName6 = getContext().getPackageName();
            this.cancelButton = layout.findViewById(resources6.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 223), XorDecoder.decode(new byte[]{}, 13), packageName6));

            Resources resources7 = getContext().getResources();
            String packageName7 = getContext().getPackageName();
            this.closeIcon = layout.findViewById(resources7.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 238), StringDecryptor.decrypt2(new byte[]{}, 92), packageName7));

            Resources resources8 = getContext().getResources();
            String packageName8 = getContext().getPackageName();
            // These IDs serve twice: here to find the two layouts, and later in setDialogStyle's
            // BELOW rules.
            this.topViewId = resources8.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 225), XorDecoder.decode(new byte[]{}, 143), packageName8);
            Resources resources9 = getContext().getResources();
            String packageName9 = getContext().getPackageName();
            this.bottomViewId = resources9.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 94), StringDecryptor.decrypt2(new byte[]{}, 60), packageName9);
            this.buttonLayout = layout.findViewById(this.topViewId); // 按钮布局
            this.messageLayout = layout.findViewById(this.bottomViewId); // 消息布局
            // Must run after both layouts are assigned, otherwise setDialogStyle returns early
            // without moving anything.
            setDialogStyle(this.layoutMode);

            // 设置进度百分比文字
            if (progressValue > 0) {
                // progressValue is divided by 100.0 before formatting; for example, 4250 becomes
                // 42.5, is formatted by the pattern and gets the suffix appended.
                DecimalFormat format = new DecimalFormat(StringDecryptor.decrypt2(new byte[]{}, 131));
                if (this.percentText != null) {
                    String progress = format.format(progressValue / 100.0) + StringDecryptor.decrypt2(new byte[]{}, 30);
                    this.percentText.setText(progress);
                }
            }

            // An empty message leaves messageView as inflated. Horizontal scrolling keeps the text
            // on one line, -1 makes the marquee repeat without limit, and focus is requested
            // because a TextView marquee runs only while focused.
            if (message1.length() > 0 && this.messageView != null) {
                this.messageView.setText(message1);
                this.messageView.setHorizontallyScrolling(true);//滚动
                this.messageView.setMarqueeRepeatLimit(-1);
                this.messageView.setClickable(true);
                this.messageView.setFocusableInTouchMode(true);
                this.messageView.requestFocus();
                // Clicking the message re-applies clickability and requests focus again, so focus
                // taken by another view returns to the message.
                this.messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        MessageDialog.getMessageView(MessageDialog.this).setClickable(true);
                        MessageDialog.getMessageView(MessageDialog.this).setFocusableInTouchMode(true);
                        MessageDialog.getMessageView(MessageDialog.this).requestFocus();
                    }
                });
            }

            // 关闭按钮事件
            this.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    dismiss();
                }
            });

            // 确认按钮事件
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    if (MessageDialog.getConfirmListener(MessageDialog.this) != null) {
                        MessageDialog.getConfirmListener(MessageDialog.this).onClick(view);
                    }
                }
            });

            // 取消按钮事件
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    if (MessageDialog.getCancelListener(MessageDialog.this) != null) {
                        MessageDialog.getCancelListener(MessageDialog.this).onClick(view);
                    }
                }
            });

            // Pixel screen size chooses between the two size plans below; landscape means width
            // strictly greater than height, so a square screen uses the portrait plan.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            // iconSize (60dp) is the icon strip height and, in landscape, also shrinks the
            // content; mMaxSize (350dp) caps the content size.
            int iconSize = DensityUtil.dpToPx(getContext(), 60F); // 按钮大小
            int mMaxSize = DensityUtil.dpToPx(getContext(), 350F); // 设备最大宽高
            AppLog.log(XorDecoder.decode(new byte[]{}, 40), StringDecryptor.decrypt2(new byte[]{}, 72) + mMaxSize + StringDecryptor.decrypt2(new byte[]{}, 3) + screenWidth + StringDecryptor.decrypt2(new byte[]{}, 92) + screenHeight);

            // 计算长宽
            if (screenWidth > screenHeight) {
                // 横屏
                int rs = mMaxSize > screenHeight ? screenHeight : mMaxSize;

                // 内容高度
                @SuppressLint("Range") RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(rs - iconSize, (rs - iconSize) - DensityUtil.dpToPx(getContext(), 10F)); // 内容间距
                // In landscape, rs is the smaller of 350dp and the screen height; the content is
                // rs - iconSize wide and 10dp less tall. At a density of 2 on a 1920x1080 screen,
                // rs = 700 and iconSize = 120, so the content is 580 x 560 px with a bottomMargin
                // of -120 px.
                layoutParams5.bottomMargin = iconSize * -1;

                layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(layoutParams5);
                AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 108), StringDecryptor.decrypt2(new byte[]{}, 103) + rs);
                AppLog.log(XorDecoder.decode(new byte[]{}, 183), XorDecoder.decode(new byte[]{}, 203) + iconSize);

                // The icon strip is rs minus 70dp per side wide (700 - 2*140 = 420 px in the same
                // example) and iconSize tall, and sits above the content; its -34dp bottom margin
                // makes it overlap the content's top edge.
                int c = DensityUtil.dpToPx(getContext(), 70F); // 图标边距
                // 图标大小
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(rs - (c * 2), iconSize);
                layoutParams3.bottomMargin = DensityUtil.dpToPx(getContext(), -34F);
                layoutParams3.topMargin = DensityUtil.dpToPx(getContext(), 10F);
                layoutParams3.addRule(RelativeLayout.ABOVE, contentID);
                layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconView.setLayoutParams(layoutParams3);

                // 关闭按钮大小
                int k = DensityUtil.dpToPx(getContext(), 40F);
                // The close button is a 40dp square placed to the right of the icon with 10dp left
                // and 18dp top margins; in portrait its params stay as inflated.
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(k, k);
                layoutParams4.addRule(RelativeLayout.RIGHT_OF, iconID);
                layoutParams4.leftMargin = DensityUtil.dpToPx(getContext(), 10F);
                layoutParams4.topMargin = DensityUtil.dpToPx(getContext(), 18F);
                this.closeIcon.setLayoutParams(layoutParams4);
            } else {
                // In portrait, the content fills the width minus 30dp on each side and is a fixed
                // 350dp tall, without the landscape cap by screen height.
                int c = DensityUtil.dpToPx(getContext(), 30F); // 内容边距
                // 竖屏
                // 内容高度
                @SuppressLint("Range") RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMaxSize);
                layoutParams5.rightMargin = c;
                layoutParams5.leftMargin = c;

                layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(layoutParams5);

                // The icon strip spans the width minus 70dp per side, is iconSize tall, and
                // overlaps the content top by 22dp through its negative bottom margin.
                int k = DensityUtil.dpToPx(getContext(), 70F);
                // 图标布局大小
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize);
                layoutParams3.rightMargin = k;
                layoutParams3.leftMargin = k;
                layoutParams3.bottomMargin = DensityUtil.dpToPx(getContext(), -22F);
                layoutParams3.addRule(RelativeLayout.ABOVE, contentID);
                layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconView.setLayoutParams(layoutParams3);
            }

            // 无标题
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requestWindowFeature, just above, has to come before setContentView; Android throws
            // if a window feature is requested after content has been added.
            setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The window is made full-screen, transparent and undimmed, so only the layout's own
            // drawing shows and the rules above are measured against the whole screen.
            Window dialogWidow = getWindow();
            if (dialogWidow != null) {
                dialogWidow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogWidow.getDecorView().setPadding(0, 0, 0, 0);
                // 透明背景
                dialogWidow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWidow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogWidow.setDimAmount((float) 0);
            }
        } else {
            // Fallback path, taken when the named layout does not exist: a centered window that
            // wraps its content.
            String contextPackageName = context.getPackageName();
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            Resources contextResources = context.getResources();
            String packageName1 = context.getPackageName();
            int l = contextResources.getIdentifier(XorDecoder.decode(new byte[]{}, 124), StringDecryptor.decrypt2(new byte[]{}, 15), packageName1);
            // The layout ID l is looked up by name as well; the view with ID R.id.hkd is then
            // given a fixed text.
            @SuppressLint("DiscouragedApi") ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(l, null);
            TextView navigationBarView = layout.findViewById(R.id.hkd);
            navigationBarView.setText(XorDecoder.decode(new byte[]{}, 41));
            // From here on the dialog's own findViewById is used, which finds views only after
            // setContentView has attached the layout.
            setContentView(layout);

            @SuppressLint("DiscouragedApi") int backgroundId = context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 210), XorDecoder.decode(new byte[]{}, 190), contextPackageName);
            getWindow().setBackgroundDrawableResource(backgroundId);

            // 进度百分比
            if (progressValue > 0) {
                // Uses the same hundredths scaling as the custom path; for example, 750 becomes
                // 7.5 before formatting and the suffix is appended.
                DecimalFormat format = new DecimalFormat(XorDecoder.decode(new byte[]{}, 91));

                Resources resources1 = context.getResources();
                String packageName1_1 = context.getPackageName();
                TextView percent = findViewById(resources1.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 122), StringDecryptor.decrypt2(new byte[]{}, 242), packageName1_1));
                if (percent != null) {
                    percent.setText(format.format(progressValue / 100.0) + XorDecoder.decode(new byte[]{}, 173));
                }
            }

            // Applies the same single-line, endlessly repeating marquee setup as the custom path,
            // but without the click handler that re-requests focus.
            if (message1.length() > 0) {
                Resources resources2 = context.getResources();
                String packageName2 = context.getPackageName();
                TextView message = findViewById(resources2.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 86), XorDecoder.decode(new byte[]{}, 161), packageName2));
                if (message != null) {
                    message.setHorizontallyScrolling(true);//滚动
                    message.setMarqueeRepeatLimit(-1);
                    message.setClickable(true);
                    message.setFocusableInTouchMode(true);
                    message.requestFocus();
                    message.setText(message1);
                }
            }

            // 进度显示在图标
            Resources resources3 = context.getResources();
            String packageName3 = context.getPackageName();
            // progressText and progressIcon are assigned only here, so setProgress has a visible
            // effect only with the fallback layout.
            this.progressText = findViewById(resources3.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 24), StringDecryptor.decrypt2(new byte[]{}, 215), packageName3));
            Resources resources4 = context.getResources();
            String packageName4 = context.getPackageName();
            this.progressIcon = findViewById(resources4.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 99), StringDecryptor.decrypt2(new byte[]{}, 209), packageName4));

            // 关闭按钮
            Resources resources5 = context.getResources();
            String packageName5 = context.getPackageName();

            // closeIcon is set here too, so setCloseListener can replace the dismiss handler on
            // this path.
            ImageButton closeButton = findViewById(resources5.getIdentifier(XorDecoder.decode(new byte[]{}, 112), StringDecryptor.decrypt2(new byte[]{}, 141), packageName5));
            this.closeIcon = closeButton;
            if (closeButton != null) {
                // 关闭按钮事件
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        dismiss();
                    }
                });
            }

            // 确认按钮
            Resources resources6 = context.getResources();
            String packageName6 = context.getPackageName();
            this.confirmButton = findViewById(resources6.getIdentifier(XorDecoder.decode(new byte[]{}, 47), XorDecoder.decode(new byte[]{}, 12), packageName6));
            if (this.confirmButton != null) {
                this.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MessageDialog.getConfirmListener(MessageDialog.this) != null) {
                            MessageDialog.getConfirmListener(MessageDialog.this).onClick(v);
                        }
                    }
                });
            }
            // Hidden whatever the listener field holds, until setConfirmListener passes a non-null
            // listener; this line needs the button to have been found.
            this.confirmButton.setVisibility(View.GONE);// 默认隐藏

            // 取消按钮
            Resources resources7 = context.getResources();
            String packageName7 = context.getPackageName();
            this.cancelButton = findViewById(resources7.getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 159), StringDecryptor.decrypt2(new byte[]{}, 9), packageName7));

            if (this.cancelButton != null) {
                this.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MessageDialog.getCancelListener(MessageDialog.this) != null) {
                            MessageDialog.getCancelListener(MessageDialog.this).onClick(v);
                        }
                    }
                });
            }
            // Starts hidden like the confirm button; only a non-null listener passed to
            // setCancelListener shows it.
            this.cancelButton.setVisibility(View.GONE); // 默认隐藏取消按钮

            // 设置标题
            Resources resources8 = context.getResources();
            String packageName8 = context.getPackageName();
            // titleView is found only here, so setTitle changes text only with the fallback
            // layout.
            this.titleView = findViewById(resources8.getIdentifier(XorDecoder.decode(new byte[]{}, 27), StringDecryptor.decrypt2(new byte[]{}, 68), packageName8));
        }
    }

    /**
     * 更新进度
     *
     * @param progress 进度比例
     */
    public void setProgress(float progress) {
        // progress is a fraction that is multiplied by 100 and truncated; for example, 0.5 shows
        // 50 and 0.999 shows 99, between a prefix and a suffix. 0 or a negative value leaves the
        // views unchanged, and progressIcon must exist whenever progressText does.
        if (progress > 0 && this.progressText != null) {
            this.progressText.setText(XorDecoder.decode(new byte[]{}, 240) + (int) (progress * 100) + StringDecryptor.decrypt2(new byte[]{}, 110));
            this.progressText.setVisibility(View.VISIBLE);
            this.progressIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // Same GONE/VISIBLE switch as setCancelListener: a null listener hides the confirm button
        // and clears the field.
        int visibility = 8;
        if (listener != null) {
            visibility = 0;
        }
        this.confirmButton.setVisibility(visibility);
        this.confirmListener = listener;
    }

    /**
     * 设置标题
     *
     * @param title 标题内容
     */
    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle without calling it, so only the in-layout title view changes;
        // title must be non-null, and an empty title keeps the old text.
        if (title.length() > 0 && this.titleView != null) {
            this.titleView.setText(title);
        }
    }
}
