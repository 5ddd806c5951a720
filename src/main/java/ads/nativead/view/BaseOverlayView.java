/*
 * An abstract FrameLayout base for overlay ad views that takes its ad engine from the presenter
 * passed at construction and leaves layout, loading, event binding and rendering to subclasses.
 * Subclass setup runs from the constructor only when a presenter with a non-null engine is given.
 * onAdLoaded renders through renderSlot only while an engine is held and the view has no parent.
 * onViewReady stores a close listener, and onAdClosed runs release(1), which clears the view and
 * then notifies that listener, finishes the engine and closes the presenter.
 */
package ads.nativead.view;

import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.view.ViewRecycler;
import ad.sdk.model.ActivityHolder;
import ad.sdk.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOverlayView extends FrameLayout implements AdActionListener {

    /**
     * Emptied in release together with removeAllViews, so it should hold only views currently
     * added to this layout.
     */
    public List<View> childViews = new ArrayList<>();
    public List<AdInfo> slots;
    public List<AdItem> adEngines;
    public AdItem engine;
    public Animator animator;
    public boolean dismissed;
    public AdInfo presenter;
    public ActivityHolder.AdSlot adSlot;
    public Bitmap cachedBitmap;
    public OverlayCloseListener closeListener;

    public BaseOverlayView(Context context, AdInfo presenter) {
        this(context, null, presenter);
    }

    public BaseOverlayView(Context context, AttributeSet attrs, AdInfo presenter) {
        this(context, attrs, 0, presenter);
    }

    /**
     * setupViews is called from this superclass constructor, so it runs before any subclass field
     * initializers; subclass fields are still default when it runs.
     */
    public BaseOverlayView(Context context, AttributeSet attrs, int defStyleAttr, AdInfo presenter) {
        super(context, attrs, defStyleAttr);
        this.presenter = presenter;
        if (presenter != null && presenter.getEngine() != null) {
            this.engine = presenter.getEngine();
            this.presenter = presenter;
            setupViews();
        }
    }

    public abstract void setupViews();

    public abstract void loadRequest(ActivityHost adSize);

    public abstract void bindEvents(ActivityHolder adSource);

    public abstract void renderSlot(ActivityHost adSize);

    public abstract String getAdType();

    public abstract void addChildView(View childView);

    @Override
    public void onClick() {
    }

    /**
     * Each stage has its own try block, so a failure in one stage is logged and the later stages
     * still run. A reason of 1 does a full teardown; any other value only cancels the animator and
     * clears the views, keeping the engine, presenter and listener.
     */
    public void release(int reason) {
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            AppLog.logError(StringDecryptor.decrypt2(new byte[]{}, 68), XorDecoder.decode(new byte[]{}, 236), e);
        }
        try {
            removeAllViews();
            ViewRecycler.recycle(this);
            childViews.clear();
        } catch (Exception e) {
            AppLog.logError(XorDecoder.decode(new byte[]{}, 140), XorDecoder.decode(new byte[]{}, 0), e);
        }
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap = null;
        }
        // Full teardown: notify the listener and release the engine and presenter
        if (reason == 1) {
            try {
                if (closeListener != null) closeListener.onClose();
                if (engine != null) {
                    // A status of -1 records three log events with the engine's log info before
                    // the engine is finished.
                    if (engine.getStatus() != -1)
                        engine.finish();
                    else {
                        AdItem.logEvent(engine.getString(StringDecryptor.decrypt2(new byte[]{}, 67)), AdItem.AdLogTags.accountInput, engine.getLogInfo());
                        AdItem.logEvent(engine.getString(StringDecryptor.decrypt2(new byte[]{}, 173)), AdItem.AdLogTags.bindDownloadButton, engine.getLogInfo());
                        AdItem.logEvent(engine.getString(StringDecryptor.decrypt2(new byte[]{}, 213)), AdItem.AdLogTags.allowedValues, engine.getLogInfo());
                    }
                    engine.finish();
                }
            } catch (Exception e) {
                AppLog.logError(XorDecoder.decode(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 49), e);
            }
            // After these references are dropped, engine is null, so a later onAdLoaded logs a
            // warning and returns without rendering.
            try {
                if (presenter != null) {
                    presenter.close();
                    presenter = null;
                }
                closeListener = null;
                adSlot = null;
                engine = null;
            } catch (Exception e) {
                AppLog.logError(XorDecoder.decode(new byte[]{}, 185), StringDecryptor.decrypt2(new byte[]{}, 116), e);
            }
        }
    }

    @Override
    public void onAdClosed() {
        // A close always uses reason 1, the full teardown path.
        this.release(1);
    }

    public abstract boolean isReady();

    @Override
    public void onViewReady(OverlayCloseListener listener) {
        // This listener is only called from release with reason 1.
        this.closeListener = listener;
    }

    @Override
    public void onAdLoaded(ActivityHost adSize) {
        // The engine is null when the view was built without a usable presenter or after a full
        // release.
        if (engine == null) {
            AppLog.logWarning(XorDecoder.decode(new byte[]{}, 227), XorDecoder.decode(new byte[]{}, 237));
            return;
        }
        // A view that already has a parent reports an error to the engine and is not rendered a
        // second time.
        if (getParent() != null) {
            AppLog.logWarning(StringDecryptor.decrypt2(new byte[]{}, 162), XorDecoder.decode(new byte[]{}, 227) + this);
            engine.reportError(StringDecryptor.decrypt2(new byte[]{}, 177), StringDecryptor.decrypt2(new byte[]{}, 197), "", "");
            return;
        }
        renderSlot(adSize);
    }

    public abstract void handleError(ActivityHost adSize, String errorMessage);

    public abstract void onBitmapReady(Bitmap bitmap);

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
