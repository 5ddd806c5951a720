package com.vivo.unionsdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the wrapper of the device-id SDK (the MIIT/MSA ids: OAID, VAID, AAID, UDID), which is not part of
 * this project and has no id provider here: the ids are asked at once and answered empty; the library has nothing to
 * load and needs no config of its own in the assets.
 */
public class MiitHelper {
    private final IdsCallback callback;

    public MiitHelper(IdsCallback callback) {
        this.callback = callback;
    }

    public static void initMiitLibrary() {
        Log.i("MiitHelper", "no device-id library to load");
    }

    public static boolean isOutward() {
        return false;
    }

    public void getDeviceIds(Context context) {
        if (callback != null) {
            callback.OnIdsAvalid(new IdInfo("", "", "", ""));
        }
    }

    public interface IdsCallback {
        void OnIdsAvalid(IdInfo idInfo);
    }

    public static class IdInfo {
        private final String oaid;
        private final String vaid;
        private final String aaid;
        private final String udid;

        public IdInfo(String oaid, String vaid, String aaid, String udid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
            this.udid = udid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }

        public String getUdid() {
            return udid;
        }
    }
}
