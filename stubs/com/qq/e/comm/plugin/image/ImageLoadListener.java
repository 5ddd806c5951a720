package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/**
 * Stand-in for the ad plugin's image load listener (not in this project).
 */
public interface ImageLoadListener {

    void onLoadFailed(String url, int errorCode, Exception e);

    void onLoadComplete(String url, ImageView view, ImageLoadResult result);
}
