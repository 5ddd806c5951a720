package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif:android-gif-drawable, served by Maven
 * Central but not runnable here: its GIF decoder is a native Android library, which the JVM under Robolectric cannot
 * load). A plain ImageView: a GIF set as its source or background shows as the platform decodes it, its first
 * frame, without animation.
 */
public class GifImageView extends ImageView {

    /**
     * Unlike the library, this stub has no AttributeSet constructors.
     */
    public GifImageView(Context context) {
        super(context);
    }
}
