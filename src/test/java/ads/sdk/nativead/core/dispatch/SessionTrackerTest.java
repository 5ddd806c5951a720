package ads.sdk.nativead.core.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.banner.layout.AdOverlayView;
import ad.banner.layout.InfoCardView;
import ad.banner.layout.NativeAdCardView;
import ad.banner.layout.NativeGifAdView;
import ad.floaticon.manager.AdHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.NativeBridge;
import ad.sdk.model.AdInfo;
import ads.bridge.AdBridge;
import ads.nativead.view.AdActionListener;
import ads.sdk.nativead.core.layout.MainThreadHandler;
import ads.sdk.nativead.core.layout.NativeAdTextView;
import ads.sdk.nativead.core.layout.NativeVideoAdView;
import ads.sdk.nativead.core.layout.SdkUtils;
import app.crypto.strings.XorDecoder;
import com.jh.kxxfk.jtxxl.vivo.R;

/**
 * The native ad dispatcher as the game's side reaches it, through NativeBridge. Its choice of view is made by hidden
 * strings (all "" here): an item without a type and open type gets NativeGifAdView, whose title badge takes a hidden
 * colour (so its ads here have no title); the other kinds are built the way the dispatcher builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    /** A dispatched picture ad (the picture an earlier view of it loaded) of an item sized under the hidden key. */
    private static AdItem dispatched(AdHost host, Bitmap picture) {
        AdItem item = host.item(XorDecoder.decode(new byte[]{}, 57), "300");
        AdInfo data = new AdInfo(host.activity.getApplication(), item);
        data.setBitmap(picture);
        item.onAdReady(data);
        assertTrue(NativeBridge.getInstance().dispatchNativeAd(item, host));
        AdHost.idleFor(200L);
        return item;
    }

    private static ImageView showing(View root, Bitmap picture) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) root).getDrawable()).getBitmap() == picture) {
            return (ImageView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageView found = showing(((ViewGroup) root).getChildAt(i), picture);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dispatchedNativeAdShowsItsPictureInItsHost() {
        AdHost host = new AdHost();
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);

        AdItem item = dispatched(host, picture);

        assertEquals(1, host.view.getChildCount());
        assertTrue(host.view.getChildAt(0) instanceof NativeGifAdView);
        assertNotNull(showing(host.view, picture));
        assertEquals(Arrays.asList("loaded", "shown"), host.events(item));
    }

    @Test
    public void closingANativeAdByItsKeyRemovesItAndTellsItsItem() {
        AdHost host = new AdHost();
        AdItem item = dispatched(host, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        NativeBridge.getInstance().closeNativeAdByKey(item.getAdKey());

        assertEquals(0, host.view.getChildCount());
        assertEquals(Arrays.asList("loaded", "shown", "closed"), host.events(item));
        assertNull(NativeBridge.getInstance().getDataById(item.getId()));
    }

    /**
     * The kinds the dispatcher picks by open and sub type (hidden strings, so built here as it builds them and handed
     * the host as its show step does), with the stand-in SDK's video ad. NativeAdCard, NativeAdCardView, SplashAdView
     * and BannerLayout throw on hidden colours or a hidden service name as they are built; InfoCardView reports its
     * layout failed (see README).
     */
    @Test
    public void eachViewKindShowsTheAdsTitleTextAndMedia() {
        AdHost host = new AdHost();
        Context context = AdBridge.instance().getApplication();
        for (int kind = 0; kind < 5; kind++) {
            AdItem item = host.nativeItem();
            AdInfo data = item.getNativeData();
            AdActionListener view = kind == 0 ? new NativeVideoAdView(context, data)
                    : kind == 1 ? new NativeAdTextView(context, data)
                    : kind == 2 ? new MainThreadHandler(context, data)
                    : kind == 3 ? new SdkUtils(context, data)
                    : new AdOverlayView(context, "[{\"id\":\"" + item.getId() + "\"},{}]");

            view.onAdLoaded(host);

            assertSame(view, host.view.getChildAt(host.view.getChildCount() - 1));
            assertNotNull(AdHost.withText((View) view, data.getTitle()));
            assertNotNull(AdHost.withText((View) view, data.getDescription()));
            for (View media = data.getVideoView(); media != view; media = (View) media.getParent()) {
                assertNotNull(media.getParent());
            }
            assertEquals(Arrays.asList("loaded", "shown"), host.events(item));
        }
    }

    /** An info card whose size under the hidden key is no number reports its layout failed instead of throwing. */
    @Test
    public void anInfoCardWithoutANumericSizeReportsItsLayoutFailed() {
        AdHost host = new AdHost();
        AdItem item = host.nativeItem();
        item.putValue(XorDecoder.decode(new byte[]{}, 130), "wide");

        new InfoCardView(AdBridge.instance().getApplication(), item.getNativeData());

        assertEquals(Arrays.asList("loaded", "failed: "), host.events(item));
    }

    /** An image-only card (layout types 9 to 11) lays the ad's media, where its mark goes, over the card. */
    @Test
    public void anImageOnlyCardLaysItsMediaOverTheCard() {
        AdHost host = new AdHost();
        AdItem item = host.item("layoutType", "9");
        AdInfo data = new AdInfo(host.activity.getApplication(), item);
        data.setMarkBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        NativeAdCardView card = new NativeAdCardView(host.activity, data);

        card.onAdLoaded(host);
        AdHost.idle();

        assertSame(card, host.view.getChildAt(0));
        View media = card.findViewById(R.id.hqe);
        assertTrue(card.getWidth() > 100);
        assertEquals(card.getWidth() - media.getLeft(), media.getWidth());
        assertEquals(card.getHeight() - media.getTop(), media.getHeight());
    }
}
