/*
 * Holds one process-wide pair of device identifiers, OAID and VAID, and fills them by one of two
 * paths chosen in init. When the manufacturer string matches, fetchIds reads both ids and a status
 * code right away through DeviceIdUtils. Otherwise, once three classes load, a dynamic proxy
 * listener is handed to MdidSdkHelper.InitSdk, which sets oaid and vaid whenever it delivers a
 * supplier, and a callback is registered that can later overwrite oaid. The getters return
 * whatever has been set so far, so they may return null until a path has delivered.
 */
package com.vivo.mobilead.identity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.provider.DeviceIdUtils;
import com.vivo.mobilead.util.CallbackRegistry;
import com.vivo.mobilead.util.OaidCallback;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.log.AppLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a reference to a half-built object.
     */
    private static volatile OaidManager instance;
    private String oaid;
    private String vaid;
    /**
     * -1 means no status query has run; fetchIds sets 0, 1 or 2, and the SDK path never changes
     * it.
     */
    private int status = -1;
    private boolean success;
    private Context context;

    private OaidManager() {
    }

    /**
     * The outer check avoids locking once the object exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    public String getVaid() {
        return this.vaid;
    }

    /**
     * Keeps the application context, not the caller's, so the singleton does not hold an activity;
     * a null argument or null application context leaves the earlier context in place.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void init(Context context) {
        setContext(context);
        try {
            // This path returns early, so the callback is never registered for these devices.
            if (isOemDevice()) {
                fetchIds();
                return;
            }

            try {
                // If any class is missing, Class.forName throws, control jumps to the catch below
                // and InitSdk is skipped, but the callback is still registered after it.
                Class.forName(XorDecoder.decode(new byte[]{}, 211));
                Class.forName(StringDecryptor.decrypt2(new byte[]{}, 230));
                Class.forName(XorDecoder.decode(new byte[]{}, 137));

                // The supplier may arrive as the only argument or as the second of two
                IIdentifierListener listener = (IIdentifierListener) Proxy.newProxyInstance(
                        IIdentifierListener.class.getClassLoader(),
                        new Class<?>[] { IIdentifierListener.class },
                        new InvocationHandler() {
                            // Every method of the listener interface lands here whatever its name,
                            // and null is returned as its result.
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                if (args != null) {
                                    if (args.length == 1) {
                                        handleSupplier(args[0]);
                                    } else if (args.length == 2) {
                                        handleSupplier(args[1]);
                                    }
                                }
                                return null;
                            }

                            // Anything that is not an IdSupplier is ignored; if getVAID throws,
                            // oaid stays set from the line before while vaid keeps its old value.
                            private void handleSupplier(Object supplierObj) {
                                if (supplierObj instanceof IdSupplier) {
                                    IdSupplier supplier = (IdSupplier) supplierObj;
                                    try {
                                        oaid = supplier.getOAID();
                                        vaid = supplier.getVAID();
                                    } catch (Throwable t) {
                                        // ignore
                                    }
                                }
                            }
                        }
                );

                // Results come through the proxy, possibly after init has returned.
                MdidSdkHelper.InitSdk(context, true, listener);
            } catch (Throwable t) {
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 153), XorDecoder.decode(new byte[]{}, 149));
            }

            CallbackRegistry.register(context, callback);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Matching is done on the lowercased name; a null or empty manufacturer gives false, so the
     * SDK path runs.
     */
    private static boolean isOemDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) return false;
        manufacturer = manufacturer.toLowerCase();
        return manufacturer.contains(XorDecoder.decode(new byte[]{}, 104))
                || manufacturer.startsWith(StringDecryptor.decrypt2(new byte[]{}, 195));
    }

    /**
     * DeviceIdUtils.init runs first so the three queries after it use an initialised helper.
     */
    private void fetchIds() {
        DeviceIdUtils.init(context);
        oaid = DeviceIdUtils.queryOaid(context);
        vaid = DeviceIdUtils.queryVaid(context);
        status = queryStatus(context);
    }

    /**
     * Maps the status string: the first match gives 1, the second gives 0, and anything else,
     * including null or an exception, gives 2.
     */
    private int queryStatus(Context context) {
        try {
            String result = DeviceIdUtils.queryStatusCode(context);
            if (StringDecryptor.decrypt2(new byte[]{}, 53).equals(result)) {
                return 1;
            } else if (XorDecoder.decode(new byte[]{}, 179).equals(result)) {
                return 0;
            }
        } catch (Exception e) {
            // ignore
        }
        return 2;
    }

    public String getOaid() {
        return oaid;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Created as a field initialiser, so it already exists when init registers it; onFailure
     * leaves oaid unchanged.
     */
    private OaidCallback callback = new OaidCallback() {
        @Override
        public void onSuccess(String oaid) {
            success = true;
            OaidManager.this.oaid = oaid;
        }

        @Override
        public void onFailure(Exception e) {
            success = false;
        }
    };
}
