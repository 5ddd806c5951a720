package ad.sdk.model;

import android.view.View;

/**
 * The view a native ad is rendered into, handed to the ad when its layout is ready.
 */
public class ActivityHolder {

    private final View view;

    public ActivityHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
