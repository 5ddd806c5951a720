package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the vivo ad SDK's ad tag (not part of this project): a small row with the ad source's icon, its title
 * and, when asked for, its description.
 */
public class TagView extends LinearLayout {

    private final ImageView icon;
    private final TextView title;
    private final TextView desc;

    public TagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        title = new TextView(context);
        desc = new TextView(context);
        addView(icon);
        addView(title);
        addView(desc);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setTextSizeAndColor(int sizeSp, int color) {
        for (TextView text : new TextView[]{title, desc}) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            text.setTextColor(color);
        }
    }

    public void setTagData(Bitmap iconBitmap, String titleText, String descText, boolean showDesc) {
        icon.setImageBitmap(iconBitmap);
        icon.setVisibility(iconBitmap == null ? View.GONE : View.VISIBLE);
        title.setText(titleText);
        desc.setText(descText);
        desc.setVisibility(showDesc ? View.VISIBLE : View.GONE);
    }
}
