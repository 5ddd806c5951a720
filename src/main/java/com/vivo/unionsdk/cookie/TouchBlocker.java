/*
 * Returns true, which consumes the touch, whenever the page's text view is visible, and false
 * otherwise, which lets the touch reach the view.
 */
package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches off the web view while the page's error text lies over it.
 */
public class TouchBlocker implements View.OnTouchListener {
    public final WebPageView webPage;

    public TouchBlocker(WebPageView webPage) {
        this.webPage = webPage;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return WebPageView.getTextView(webPage).getVisibility() == View.VISIBLE;
    }
}
