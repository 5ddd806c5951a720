/*
 * Drives the overlay parts of a template-rendered reward video ad. bindViews looks up named nodes
 * in the template tree and keeps them in fields, and bind stores the ad and starts a cover
 * preload; later calls fill, show or hide those nodes and forward playback commands to the
 * embedded PlayerView. Each view field stays null when its node is missing or has an unexpected
 * type, and every method that touches one checks for null first. When the ad has no H5 URL, the
 * cover is blurred in the background, and showFallback paints the result into the bottom node as
 * its backdrop.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.template.RewardVideoAdView;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.view.PlayerView;
import com.vivo.mobilead.unified.base.view.RatingView;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.ImageUtil;
import app.log.AppLog;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.cache.ResourceCache;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class AdOverlayController {
	private Context context;

	private AdInfo adModel;
	private BackUrlInfo backUrlInfo;
	/**
	 * Blurred cover written by applyBlur's success callback. It stays null until a blur succeeds,
	 * and showFallback uses the cached cover instead when it is null or recycled.
	 */
	private Bitmap blurBitmap;
	private PlayerView playerView;

	/**
	 * Together with adCount, this is passed through unchanged to PlayerView.bindAd in load.
	 */
	private int adIndex;
	private int adCount;
	private String sourceName;

	private ViewBase topView;
	private ViewBase bottomView;
	private NativeText titleText;
	private NativeImage coverImage;
    public NativeText closeText;
	private AdTextView h5View;

	private RatingView ratingView;
	private NativeText ratingText;
	private ViewBase iconView;
	private NativeText ownerText;
	private NativeImage iconImage;


	public AdOverlayController(Context context) {
		this.context = context;
	}

	/**
	 * Runs from bind, so adModel is already set. An ad with an H5 URL skips the cover preload
	 * entirely, which leaves blurBitmap null.
	 */
	private void preloadImage() {
		if (TextUtils.isEmpty(adModel.getH5Url())) {
			loadCoverImage(adModel);
		}
	}

	public void pause() {
		PlayerView pv = this.playerView;
		if (pv != null) pv.pause();
	}

    /**
     * True only when the close text node exists and its visibility is 1, the value that
     * showEndCard and prepareShow set.
     */
    public boolean isShowing() {
        ViewBase closeText = this.closeText;
        return closeText != null && closeText.getVisibility() == 1;
    }

    /**
     * Applies the same test to the top node, which show and showFallback set to 1 and hide and
     * setOverlayEnabled(false) set to 2.
     */
    public boolean isActive() {
        ViewBase topView = this.topView;
        return topView != null && topView.getVisibility() == 1;
    }

	public void setLooping(boolean looping) {
		PlayerView pv = this.playerView;
		if (pv != null) pv.setLooping(looping);
	}

	/**
	 * With no bitmap, the cover node is set to visibility 2 rather than left as it was. The title
	 * is replaced only by non-empty text, so null or an empty string keeps the template's text.
	 */
	public void setTitle(String text, Bitmap bitmap) {
		if (bitmap != null && coverImage != null) {
			coverImage.setBitmap(bitmap);
		} else if (coverImage != null) {
			coverImage.setVisibility(2);
		}

		if (titleText != null && !TextUtils.isEmpty(text)) {
			titleText.setText(text);
		}
	}

	public void setMuted(boolean muted) {
		PlayerView pv = this.playerView;
		if (pv != null) pv.setMute(muted);
	}

	public void resume() {
		PlayerView pv = this.playerView;
		if (pv != null) pv.resume();
	}

	/**
	 * Needs bind first, because it hands the stored ad, source name, back URL info and counters to
	 * the player. It does nothing if bindViews found no PlayerView.
	 */
	public void load() {
		PlayerView pv = this.playerView;
		if (pv != null) pv.bindAd(adModel, sourceName, backUrlInfo, adIndex, adCount);
	}

	public void setupViews() {
		if (h5View != null) {
			h5View.updateContent(adModel);
		}
	}

	/**
	 * Must run before load, attach, setupViews and showFallback, since all of them read adModel;
	 * showFallback reads it with no null check.
	 */
	public void bind(AdInfo adInfo, String sourceName, BackUrlInfo backUrlInfo, int adIndex, int adCount) {
		this.adModel = adInfo;
		this.adModel = adInfo;
		this.backUrlInfo = backUrlInfo;
		this.sourceName = sourceName;
		adInfo.getAdId();
		this.adIndex = adIndex;
		this.adCount = adCount;
		preloadImage();
	}

	/**
	 * Looks up each node by name under rootTarget. A typed field is assigned only when the found
	 * node is an instance of the expected class, so a null or mistyped node leaves that field
	 * untouched.
	 */
	public void bindViews(final RewardVideoAdView view, ViewBase rootTarget) {
		if (rootTarget == null) return;

		topView = rootTarget.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 159));
		bottomView = rootTarget.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 232));
		// Both overlay parts start at visibility 0 and stay there until show, showFallback or hide
		// sets another state.
		if (topView != null) topView.setVisibility(0);
		if (bottomView != null) bottomView.setVisibility(0);

		ViewBase pvTarget = rootTarget.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 74));
		if (pvTarget instanceof PlayerView) {
			playerView = (PlayerView) pvTarget;
		}

		// Title, cover and the app node are searched only inside this sub-tree, and the app node
		// is set to visibility 2 straight away.
		ViewBase pbTarget = rootTarget.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 172));
		if (pbTarget != null) {
			ViewBase titleTarget = pbTarget.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 247));
			if (titleTarget instanceof NativeText) {
				titleText = (NativeText) titleTarget;
			}
			ViewBase coverTarget = pbTarget.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 132));
			if (coverTarget instanceof NativeImage) {
				coverImage = (NativeImage) coverTarget;
			}
			ViewBase appTarget = pbTarget.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 54));
			if (appTarget != null) appTarget.setVisibility(2);
		}


		ViewBase closeTarget = rootTarget.findViewBaseByName(XorDecoder.decode(new byte[]{}, 183));
		if (closeTarget instanceof NativeText) {
            closeText = (NativeText) closeTarget;
            final NativeText closeTextView = closeText;

			View nativeView = closeTextView.getNativeView();
			if (nativeView != null) {
				// Consumes the touch when the close text is clickable by either flag, toggling
				// pause on the ad view if one was passed. Otherwise it returns false, so the touch
				// is not consumed here.
				nativeView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (closeTextView.isClickable() || closeTextView.isClick2()) {
							if (view != null) {
								view.togglePause();
								return true;
							}
							return true;
						}
						return false;
					}
				});
			}

			// A default label is set only when the template left the close text empty.
			if (com.vivo.advv.TextUtils.isEmpty(closeTextView.getText())) {
				closeTextView.setText(StringDecryptor.decrypt2(new byte[]{}, 167));
			}
		}

		ViewBase adTarget = rootTarget.findViewBaseByName(XorDecoder.decode(new byte[]{}, 122));
		if (adTarget instanceof AdTextView) {
			h5View = (AdTextView) adTarget;
		}

		ViewBase ratingTarget = rootTarget.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 213));
		if (ratingTarget instanceof RatingView) {
			ratingView = (RatingView) ratingTarget;
		}

		ViewBase ratingTextTarget = rootTarget.findViewBaseByName(XorDecoder.decode(new byte[]{}, 42));
		if (ratingTextTarget instanceof NativeText) {
			ratingText = (NativeText) ratingTextTarget;
		}

		ViewBase ownerTextTarget = rootTarget.findViewBaseByName(XorDecoder.decode(new byte[]{}, 108));
		if (ownerTextTarget instanceof NativeText) {
			ownerText = (NativeText) ownerTextTarget;
		}

		ViewBase iconImageTarget = rootTarget.findViewBaseByName(XorDecoder.decode(new byte[]{}, 96));
		if (iconImageTarget instanceof NativeImage) {
			iconImage = (NativeImage) iconImageTarget;
		}

		// Kept only so that attach can set it to visibility 2 for ads without app info.
		iconView = rootTarget.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 152));
	}

	/**
	 * Needs bind and bindViews first, and returns at once when no ad is bound. With app info it
	 * fills rating, owner and icon only where the template left them empty; without app info, all
	 * five app-related nodes get visibility 2.
	 */
	public void attach(Context context) {
		if (adModel == null) return;

		AdAppInfo appInfo = adModel.getAppInfo();
		if (appInfo != null) {
			// The score is clamped to the range 4.0 to 5.0. For example, a reported 3.2 shows as
			// 4.0, a reported 5.3 shows as 5.0, and 4.6 passes through unchanged.
			float score = 4.0f; // default fallback
			if (appInfo != null) {
				score = appInfo.getScore();
				if (score < 4.0f) score = 4.0f;
				if (score > 5.0f) score = 5.0f;
			}

			if (ratingView != null) {
				ratingView.setRating(score);
			}
			if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
				ratingText.setText("" + score);
			}

			if (ownerText != null && com.vivo.advv.TextUtils.isEmpty(ownerText.getText())) {
				String owner = appInfo.getOwner();
				if (!com.vivo.advv.TextUtils.isEmpty(owner)) {
					// The owner name gets a fixed suffix appended, while a null or empty owner
					// leaves the node untouched.
					ownerText.setText(owner + StringDecryptor.decrypt2(new byte[]{}, 25));
				}
			}

			// The default icon drawable is loaded only when the image node has no source set.
			if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
				Drawable icon = ImageUtil.loadDrawable(context, StringDecryptor.decrypt2(new byte[]{}, 237));
				iconImage.setImageDrawable(icon, true);
			}
		} else {
			if (ratingView != null) ratingView.setVisibility(2);
			if (ratingText != null) ratingText.setVisibility(2);
			if (iconView != null) iconView.setVisibility(2);
			if (ownerText != null) ownerText.setVisibility(2);
			if (iconImage != null) iconImage.setVisibility(2);
		}
	}

	/**
	 * Turns the top part on and sets the bottom part to 2. The player is shown and restarted from
	 * position 0 on every call.
	 */
	public void show() {
		if (topView != null) topView.setVisibility(1);
		if (bottomView != null) bottomView.setVisibility(2);
		if (playerView != null) {
			playerView.setVisibility(1);
			playerView.seekTo(0);
			playerView.start();
		}
	}

	public void showEndCard() {
		if (closeText != null) {
			closeText.setVisibility(1);
		}
	}

	public void prepareShow() {
		if (closeText != null) {
			closeText.setVisibility(1);
		}
	}

	/**
	 * Changes only the top node, leaving the bottom node and the player in their current state.
	 */
	public void hide() {
        if (topView != null) {
            topView.setVisibility(2);
        }
	}

	/**
	 * Replaces the video with a static backdrop by setting the player to 2 and both overlay parts
	 * to 1.
	 */
	public void showFallback() {
		if (topView != null) topView.setVisibility(1);
		if (bottomView != null) bottomView.setVisibility(1);
		if (playerView != null) playerView.setVisibility(2);

		AdMaterial material = adModel.getMaterial();
		String imgUrl = "";
		if (material != null) {
			imgUrl = material.getCoverUrl();
		}

        // The background is chosen in this order: the blurred cover if it is still alive, then the
        // cover cached in FileCache under the material's URL, then a bundled bitmap from
        // ImageUtil.
        Bitmap bgBitmap = null;
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            bgBitmap = blurBitmap;
        } else {
            if (!TextUtils.isEmpty(imgUrl)) {
                bgBitmap = FileCache.getInstance().getBitmap(imgUrl);
            }

            if (bgBitmap == null) {
                bgBitmap = ImageUtil.loadBitmap(context, StringDecryptor.decrypt2(new byte[]{}, 180));
            }
        }

        // A bitmap whose shape matches the screen is tiled through a REPEAT shader, and one that
        // does not is set as a plain background image. On a portrait screen, for example, 720x1280
        // gets the shader while 1280x720 goes to setBackgroundImg; a square bitmap gets the shader
        // in either orientation.
        if (bgBitmap != null) {
            Paint paint = null;
            if (NetworkUtil.isPortrait(context)) {
                if (bgBitmap.getHeight() < bgBitmap.getWidth()) {
                    paint = null;
                } else {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bgBitmap, Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT));
                }
            } else {
                if (bgBitmap.getHeight() > bgBitmap.getWidth()) {
                    paint = null;
                } else {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bgBitmap, Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT));
                }
            }
            if (bottomView != null) {
                if (paint != null) {
                    bottomView.setShaderPaint(paint);
                } else {
                    bottomView.setBackgroundImg(bgBitmap);
                }
            }
        }
	}

	/**
	 * Reaches the player only if bindViews has already found it, so an earlier call has no effect.
	 */
	public void setCallback(PlayerCallback callback) {
		if (playerView != null) playerView.setCallback(callback);
	}

	// Without an end overlay its parts of the template stay gone.
	public void setOverlayEnabled(boolean enabled) {
		// Disabling hides both overlay parts; enabling changes nothing and leaves visibility to
		// show or showFallback.
		if (!enabled) {
			if (topView != null) topView.setVisibility(2);
			if (bottomView != null) bottomView.setVisibility(2);
		}
	}

	// The vertical layout changes only how the ad view handles the overlay's callbacks; nothing here depends on it.
	public void setVertical(boolean vertical) {
	}

	public void setPaused(boolean paused) {
		PlayerView pv = this.playerView;
		if (pv != null) pv.setPaused(paused);
	}

	/**
	 * Releases only the player, so the overlay nodes and blurBitmap stay referenced.
	 */
	public void finish() {
		if (playerView != null) playerView.destroy();
	}

	/**
	 * Only ad types 2, 8 and 12 get a cover. When isAsyncImage is true, the cover is fetched
	 * through ResourceCache with a callback; otherwise it is read from FileCache synchronously.
	 * Either way the bitmap, which may be null, goes to applyBlur.
	 */
	private void loadCoverImage(AdInfo adInfo) {
        int adType = adInfo.getAdType();
        AdMaterial material = adInfo.getMaterial();
        if (material == null) return;

        String coverUrl = material.getCoverUrl();
        if (adType == 2 || adType == 8 || adType == 12) {
            if (adInfo.isAsyncImage()) {
                ResourceCache.getInstance().fetchWithCallback(coverUrl, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        applyBlur(bitmap);
                    }
                });
            } else {
                applyBlur(FileCache.getInstance().getBitmap(coverUrl));

            }
        }

	}

	/**
	 * A context that is not an Activity counts as not finishing, so blur results obtained through
	 * it are kept whenever they are valid.
	 */
	private boolean isActivityFinishing(Context context) {
		if (context instanceof Activity) {
			return ((Activity) context).isFinishing();
		}
		return false;
	}

	/**
	 * Blurs only when the ad has app info with a non-zero version code and the bitmap's shape
	 * matches the screen. In portrait that means width at most height, so 720x1280 is blurred and
	 * 1280x720 is not; in landscape it means width at least height. Square bitmaps qualify in both
	 * orientations.
	 */
	private void applyBlur(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            boolean isAppValid = adModel.getAppInfo() != null && adModel.getAppInfo().getVersionCode() != 0;
            if (isAppValid) {
                boolean shouldBlur;
                if (NetworkUtil.isPortrait(context)) {
                    shouldBlur = bitmap.getWidth() <= bitmap.getHeight();
                } else {
                    shouldBlur = bitmap.getWidth() >= bitmap.getHeight();
                }

                if (shouldBlur) {
                    BitmapBlurUtil.blur(bitmap, 1.0f, 20, new BitmapBlurUtil.BlurCallback() {
                        @Override
                        public void onSuccess(Bitmap blurredBitmap) {
                            // The result is stored only when the Activity is not finishing and the
                            // bitmap is non-null and not recycled; otherwise blurBitmap keeps its
                            // earlier value.
                            if (!isActivityFinishing(context) && blurredBitmap != null && !blurredBitmap.isRecycled()) {
                                blurBitmap = blurredBitmap;
                            }
                        }

                        @Override
                        public void onFailure() {
                            // A failure is only logged, and showFallback then uses the cached
                            // cover instead.
                            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 111), StringDecryptor.decrypt2(new byte[]{}, 86));
                        }
                    });
                }
            }
        }
	}
}
