/*
 * Android Activity subclass that adds a public reload() entry point.
 */
package ad.core.model;

import android.app.Activity;

public class BaseActivity extends Activity {

    public void reload() {
        throw null;
    }
}
