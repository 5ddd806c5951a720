/*
 * Implemented by screens that host ads; agents hand it an ad view together with a tag such as
 * "banner" or "native_express".
 */
package ad.sdk.manager;

import android.app.Activity;
import android.view.View;

/**
 * The screen an ad is shown on: its activity, and where it puts an ad's view under a tag.
 */
public interface ActivityHost {

    Activity getActivity();

    void bindView(View view, String tag);
}
