/*
 * Reports one tapped cell with both raw screen and view-local coordinates.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

/**
 * A click on one cell of an ad list: the view, the cell's position, the raw and local touch point, and whether
 * the click came after the widget's time-out.
 */
public interface OnADWidgetItemClickListener {
    void onClick(View view, int position, int rawX, int rawY, int x, int y, boolean isTimeOut);
}
