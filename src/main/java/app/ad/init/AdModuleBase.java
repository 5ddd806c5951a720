/*
 * Base for modules with pre/post-init Context hooks and public loaded and started flags.
 */
package app.ad.init;

import android.content.Context;

public abstract class AdModuleBase {

    abstract public void onPostInit(Context context);

    abstract public void onPreInit(Context context);

    public boolean loaded;
    public boolean started;
}
