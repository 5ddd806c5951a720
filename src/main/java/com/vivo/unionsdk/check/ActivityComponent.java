/*
 * Holds an activity's name (through ComponentSpec), its theme value and the intent filters it
 * declares; PackageParser builds one per parsed activity and hands it to a ComponentSet.
 */
package com.vivo.unionsdk.check;

import android.content.IntentFilter;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;

public class ActivityComponent extends ComponentSpec {
    private int theme;
    private ArrayList intentFilters;

    public ActivityComponent(String name) {
        super(name);
        // Created empty here and never reassigned, so getIntentFilters never returns null and
        // addIntentFilter can append at once.
        this.intentFilters = new ArrayList();
    }

    public String toString() {
        return StringDecryptor.decrypt2(new byte[]{},158) + getName() + XorDecoder.decode(new byte[]{},50)
                + this.intentFilters + XorDecoder.decode(new byte[]{},158);
    }

    public ArrayList getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void addIntentFilter(IntentFilter filter) {
        if(filter != null)
            intentFilters.add(filter);
    }
}
