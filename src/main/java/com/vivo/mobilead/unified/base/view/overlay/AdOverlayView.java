/*
 * Builds four plain Android views in code: a white full-size background, an AdWebView for H5
 * content, a TagView pinned top-left, and a rounded skip label pinned top-right. It then adds them
 * to, or removes them from, a caller's RelativeLayout. attachTo can be called repeatedly, because
 * each child is added only when absent and the H5 preload starts only on the call that first adds
 * the container. Resume, pause, bind, callback and destroy calls are forwarded to the AdWebView.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.TagView;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import app.base.sdk.common.display.DensityUtil;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class AdOverlayView {
	private View background;
	private AdWebView h5Container;
	private TagView tagView;
	private TextView skipText;

	/**
	 * Field initialisers run before the constructor body, so skipLabel is already set when
	 * initViews reads it.
	 */
	private String skipLabel = StringDecryptor.decrypt2(new byte[]{}, 219);

	public AdOverlayView(Context context) {
		initViews(context);
	}

	private void initViews(Context context) {
		RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
		);

		background = new View(context);
		background.setBackgroundColor(Color.WHITE);
		background.setLayoutParams(fullParams);

		RelativeLayout.LayoutParams fullParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
		);
		h5Container = new AdWebView(context);
		h5Container.setLayoutParams(fullParams2);

		skipText = new TextView(context);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 63)));
		drawable.setStroke(1, Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 176)));
		drawable.setCornerRadius(DensityUtil.dp2px(context, 12.67f));
		skipText.setText(skipLabel);
		skipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		skipText.setGravity(Gravity.CENTER);
		skipText.setTextColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 250)));
		skipText.setBackground(drawable);

		// The skip label is a fixed 54.67 by 25.33 dp box pinned to the top-right corner. Its
		// right margin is 20 dp when getOrientation returns 1 and 24.66 dp otherwise.
		int width = DensityUtil.dp2px(context, 54.67f);
		int height = DensityUtil.dp2px(context, 25.33f);
		RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(width, height);
		skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		skipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		if (DensityUtil.getOrientation(context) == 1) {
			skipParams.rightMargin = DensityUtil.dp2px(context, 20.0f);
		} else {
			skipParams.rightMargin = DensityUtil.dp2px(context, 24.66f);
		}

		skipParams.topMargin = DensityUtil.dip2px(context, 19.33f);
		skipText.setLayoutParams(skipParams);

		tagView = new TagView(context);
		GradientDrawable tagDrawable = new GradientDrawable();
		tagDrawable.setShape(GradientDrawable.RECTANGLE);
		tagDrawable.setColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 34)));
		tagDrawable.setStroke(1, Color.parseColor(XorDecoder.decode(new byte[]{}, 85)));
		tagDrawable.setCornerRadius(DensityUtil.dp2px(context, 3.0f));
		tagView.setTagBackground(tagDrawable);
		tagView.setTextSizeAndColor(10, Color.WHITE);

		RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tagParams.leftMargin = DensityUtil.dip2px(context, 20.0f);
		tagParams.topMargin = DensityUtil.dip2px(context, 25.0f);
		tagView.setLayoutParams(tagParams);
	}

	/**
	 * Attachment is judged by the H5 container alone, so a parent holding only the other children
	 * counts as not attached.
	 */
	public boolean isAttached(RelativeLayout parent) {
		if (parent == null) return false;
		if (h5Container != null) {
            return parent.indexOfChild(h5Container) >= 0;
		} else {
			return false;
		}
	}

	public void resumeH5() {
		if (h5Container != null) h5Container.resume();
	}

	public void pauseH5() {
		if (h5Container != null) h5Container.pause();
	}

	/**
	 * Switches smart H5 mode on before binding. The container needs no null check here because the
	 * constructor always creates it.
	 */
	public void bindAd(AdInfo ad, String id, BackUrlInfo backUrlInfo, int index, int count) {
        h5Container.setSmartH5(true);
        h5Container.bindAd(ad, id, backUrlInfo, index, count);
	}

	/**
	 * Children are added in drawing order, with the background lowest and the skip label on top.
	 * The preload flag is reset to 0 and the preload page loaded only when the container is newly
	 * added, and passing false for showSkip removes a skip label that is already present.
	 */
	public void attachTo(RelativeLayout parent, boolean showSkip) {
		if (parent == null) return;
		if (parent.indexOfChild(background) < 0) {
			parent.addView(background);
		}
		if (parent.indexOfChild(h5Container) < 0) {
            parent.addView(h5Container);
            h5Container.setPreloadFlag(0);
            h5Container.loadPreloadPage();
		}
		if (parent.indexOfChild(tagView) < 0) {
			parent.addView(tagView);
		}

		if (showSkip) {
			if (parent.indexOfChild(skipText) < 0) {
				parent.addView(skipText);
			}
		} else if (parent.indexOfChild(skipText) >= 0) {
			parent.removeView(skipText);
		}
	}

	/**
	 * Removes all four children. RelativeLayout.removeView ignores a view that is not its child,
	 * so a second detach changes nothing.
	 */
	public void detach(RelativeLayout parent) {
		if (parent == null) return;
		parent.removeView(background);
		parent.removeView(h5Container);
		parent.removeView(tagView);
		parent.removeView(skipText);
	}

	public void setWebCallback(PlayerCallback playerCallback) {
		h5Container.setWebCallback(playerCallback);
	}

	public void setSkipClickListener(View.OnClickListener listener) {
		if (skipText != null) skipText.setOnClickListener(listener);
	}

	/**
	 * The tag image is taken from FileCache by URL and passed to the tag along with the title and
	 * description.
	 */
	public void setTagInfo(String imgUrl, String title, String desc) {
		if (tagView != null) tagView.setTagData(FileCache.getInstance().getBitmap(imgUrl), title, desc, false);
	}

	/**
	 * Destroys only the web container and removes no child from its parent; detach does the
	 * removing.
	 */
	public void destroy() {
		if (h5Container != null) h5Container.destroy();
	}
}
