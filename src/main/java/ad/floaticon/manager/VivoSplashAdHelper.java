/*
 * Loads native-express ads and manages their rendered views. loadMsg reads the item's width and
 * height params into an AdSizeConfig and starts a load, giving its listener this helper, the item
 * and the size. Views of tracked items live in mNativeViews and mSizes, keyed by item id. An item
 * with id -1 uses the single splashView slot instead. openSplash sizes and attaches the stored
 * view, closeSplash and clearTimeOutAd forget it, and getCloseView searches a view tree for its
 * first RelativeLayout.
 */
package ad.floaticon.manager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ads.bridge.AdBridge;
import app.common.utils.AdSizeConfig;
import app.dispatch.view.ViewRecycler;

/**
 * Native-express ads (message ads, and splash-style ones opened as soon as they are ready): loads one per item,
 * keeps its rendered view and size until the item is opened, and shows it in the host.
 */
public class VivoSplashAdHelper {

    static final String VIEW_TAG = "native_express";

    /** The rendered views of the tracked items, by item id. */
    public SparseArray<View> mNativeViews = new SparseArray<>();
    /** The size each tracked item is shown at, by item id. */
    public SparseArray<AdSizeConfig> mSizes = new SparseArray<>();
    /** The rendered view of the item that is not tracked (a splash-style ad). */
    public View splashView;

    public void loadMsg(AdItem item) {
        // A missing or non-numeric width or height becomes -1 through getInt.
        AdSizeConfig size = new AdSizeConfig(item.getInt("width"), item.getInt("height"));
        AdParams params = new AdParams.Builder(item.getPositionId()).build();
        new UnifiedVivoNativeExpressAd(AdBridge.instance().getActivity(), params,
                new NativeExpressAdListener(this, item, size)).loadAd();
    }

    /** Shows the item's rendered view in the host, or in the hub's container when there is no host. */
    public void openSplash(AdItem item, ActivityHost host) {
        // Id -1 marks an item that is not tracked; it only ever has the one splashView slot.
        View view = item.getId() == -1 ? splashView : mNativeViews.get(item.getId());
        if (view == null) {
            item.reportError("", "no native-express ad loaded", "", "");
            return;
        }
        // With no stored size, both sides fall back to -1, the value of
        // ViewGroup.LayoutParams.MATCH_PARENT, so the view fills its parent.
        AdSizeConfig size = mSizes.get(item.getId());
        ViewRecycler.recycle(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(size == null ? -1 : size.getWidth(),
                size == null ? -1 : size.getHeight()));
        // Without a host, the view goes to AdManager2's attachView under the same tag.
        if (host != null) {
            host.bindView(view, VIEW_TAG);
        } else {
            AdManager2.getManager().attachView(view, VIEW_TAG);
        }
    }

    /** Takes the item's view off the screen and forgets it. */
    public void closeSplash(AdItem item) {
        View view = item.getId() == -1 ? splashView : mNativeViews.get(item.getId());
        ViewRecycler.recycle(view);
        // A later openSplash for the same item then finds no view and reports that no
        // native-express ad is loaded.
        if (item.getId() == -1) {
            splashView = null;
        } else {
            mNativeViews.remove(item.getId());
            mSizes.remove(item.getId());
        }
    }

    /** The close button's box in the rendered view: its first RelativeLayout, null when it has none. */
    public RelativeLayout getCloseView(VivoNativeExpressView view) {
        return findRelativeLayout(view);
    }

    /**
     * Depth-first and pre-order: a view is checked before its children, and children in index
     * order, so the first match in that order wins. If the root itself is a RelativeLayout, the
     * root is returned.
     */
    private static RelativeLayout findRelativeLayout(View view) {
        if (view instanceof RelativeLayout) {
            return (RelativeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RelativeLayout found = findRelativeLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drops an item's ad that was loaded and never opened. */
    public void clearTimeOutAd(AdItem item) {
        View view = mNativeViews.get(item.getId());
        // destroy runs only when the stored view is the SDK's express view. Only the tracked maps
        // are cleared here; splashView is left as it is.
        if (view instanceof VivoNativeExpressView) {
            ((VivoNativeExpressView) view).destroy();
        }
        ViewRecycler.recycle(view);
        mNativeViews.remove(item.getId());
        mSizes.remove(item.getId());
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
