/*
 * Reads feature switches from GDTADManager's settings and drives the template renderer.
 * renderTemplate runs only while its switch is not 0, and each call re-runs renderer setup before
 * rendering the URL and sending the result through HttpUtil.sendRequest.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.ads.comm.plugin.util.HttpUtil;
import com.tencent.ams.template.TemplateRenderer;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class TemplateHelper {

    public static void renderTemplate(String url){
        // The switch defaults to 1, so rendering is on unless configured to 0.
        if(GDTADManager.getInstance().getSM()
                .getInteger(StringDecryptor.decrypt2(new byte[]{}, 140), 1) == 0) {
            return;
        }
        if(!TextUtils.isEmpty(url)){
            // Setup repeats on every render, with the app context and a configured string.
            TemplateRenderer.getInstance().setup(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM()
                    .getString(StringDecryptor.decrypt2(new byte[]{}, 251)));
            String deeplink = TemplateRenderer.getInstance().render(url);
            HttpUtil.sendRequest(deeplink);
        }
    }

    /**
     * Defaults to 0, so it reports off unless the setting holds a nonzero value; the other two
     * switches follow the same rule with their own keys.
     */
    public static boolean isSwitchOffA() {

        return GDTADManager.getInstance().getSM()
                .getInteger(XorDecoder.decode(new byte[]{}, 233), 0) == 0;
    }

    public static boolean isSwitchOffB() {

        return GDTADManager.getInstance().getSM()
                .getInteger(XorDecoder.decode(new byte[]{}, 183), 0) == 0;
    }

    public static boolean isSwitchOffC() {

        return GDTADManager.getInstance().getSM()
                .getInteger(StringDecryptor.decrypt2(new byte[]{}, 127), 0) == 0;
    }
}
