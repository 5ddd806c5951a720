/*
 * Translates ad lifecycle outcomes into numeric event codes and posts them through D.v. D.v.a
 * carries events without an error code and D.v.b those with one, optionally with a D.f parameter
 * bag built by the private a(Exception, String). Interstitial overloads pick the code from the ad
 * type and return without posting for any other type. The long-duration overloads forward straight
 * to s.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.model.BaseAdInfo;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad event reporting helpers.
 */
public class G {

    /**
     * Returns an empty bag when both arguments are null. Otherwise the exception message and
     * extraInfo each go under their own key, and a null argument just omits its entry.
     */
    private static com.qq.e.comm.plugin.D.f a(Exception exception, String extraInfo) {
        com.qq.e.comm.plugin.D.f params = new com.qq.e.comm.plugin.D.f();
        if (exception != null) {
            params.a(StringDecryptor.decrypt(new byte[]{}, 249), exception.getMessage());
        }
        if (extraInfo != null) {
            params.a(XorDecoder.decode(new byte[]{}, 65), extraInfo);
        }
        return params;
    }

    /**
     * Posts event 1401007 with fixed code 1001; b(context) posts the same event with 1002, so the
     * code tells the two calls apart.
     */
    public static void a(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.b(1401007, context, 1001);
    }

    @Deprecated
    public static void a(com.qq.e.comm.plugin.D.d context, int errCode) {
        com.qq.e.comm.plugin.D.v.b(1030015, context, errCode);
    }

    /**
     * A plain int argument selects the errCode overload above, so a long such as 500L is needed to
     * reach this one. The b, c and d long overloads forward likewise to s.c, s.d and s.e.
     */
    public static void a(com.qq.e.comm.plugin.D.d context, long duration) {
        s.a(context, duration);
    }

    public static void a(com.qq.e.comm.plugin.D.d context, long fromTime, long toTime) {
        s.a(context, fromTime, toTime);
    }

    /**
     * Only the two interstitial types map to a code: UNIFIED_INTERSTITIAL to 1031001 and
     * fullscreen to 1030003. Any other type, null included, returns without posting.
     */
    @Deprecated
    public static void a(com.qq.e.comm.plugin.b.f type, com.qq.e.comm.plugin.D.d context) {
        int event;
        if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL) {
            event = 1031001;
        } else if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            event = 1030003;
        } else {
            return;
        }
        com.qq.e.comm.plugin.D.v.a(event, context);
    }

    /**
     * errorMsg is not posted as its own field; it goes into the bag as the extra-info entry beside
     * the exception message.
     */
    public static void a(com.qq.e.comm.plugin.b.f type, com.qq.e.comm.plugin.D.d context, String errorMsg, int errCode, Exception exception) {
        int event;
        if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            event = 1030027;
        } else if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL) {
            event = 1031006;
        } else {
            return;
        }
        com.qq.e.comm.plugin.D.v.b(event, context, errCode, a(exception, errorMsg));
    }

    @Deprecated
    public static void a(com.qq.e.comm.plugin.b.f type, boolean success, int errCode, com.qq.e.comm.plugin.D.d context) {
        // Runs before the type check, so errCode is posted as the count of event 1401001 even when
        // the type matches neither interstitial kind.
        b(context, errCode);
        int event;
        if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            event = 1030024;
        } else if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL) {
            // Only the non-fullscreen type separates outcomes; for example, success=false gives
            // 1031010, while fullscreen always uses 1030024.
            event = success ? 1031005 : 1031010;
        } else {
            return;
        }
        com.qq.e.comm.plugin.D.v.b(event, context, errCode);
    }

    @Deprecated
    public static void a(com.qq.e.comm.plugin.b.f type, boolean success, com.qq.e.comm.plugin.D.d context) {
        int event;
        if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            event = 1030004;
        } else if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL) {
            event = success ? 1031004 : 1031009;
        } else {
            return;
        }
        com.qq.e.comm.plugin.D.v.a(event, context);
    }

    public static void a(com.qq.e.comm.plugin.b.f type, boolean success, com.qq.e.comm.plugin.D.d context, int errCode, Exception exception) {
        int event;
        if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            event = success ? 1030009 : 1030007;
        } else if (type == com.qq.e.comm.plugin.b.f.UNIFIED_INTERSTITIAL) {
            event = success ? 1031007 : 1031008;
        } else {
            return;
        }
        // Failure attaches the exception message, or an empty bag when exception is null; success
        // sends null. For example, fullscreen with success=false posts 1030007 with errCode and
        // the message.
        com.qq.e.comm.plugin.D.f params = success ? null : a(exception, null);
        com.qq.e.comm.plugin.D.v.b(event, context, errCode, params);
    }

    public static void a(BaseAdInfo adInfo) {
        com.qq.e.comm.plugin.D.v.a(1130103, com.qq.e.comm.plugin.D.d.a(adInfo));
    }

    /**
     * Posts event 1130105 with param1 and the two times under their own keys. The b overload with
     * this signature builds the same shape for event 1130104 under different keys.
     */
    public static void a(BaseAdInfo adInfo, int param1, long startTime, long endTime) {
        com.qq.e.comm.plugin.D.f params = new com.qq.e.comm.plugin.D.f()
            .a(XorDecoder.decode(new byte[]{}, 51), Integer.valueOf(param1))
            .a(XorDecoder.decode(new byte[]{}, 53), Long.valueOf(startTime))
            .a(StringDecryptor.decrypt(new byte[]{}, 215), Long.valueOf(endTime));
        com.qq.e.comm.plugin.D.v.a(1130105, com.qq.e.comm.plugin.D.d.a(adInfo), null, null, params);
    }

    public static void b(BaseAdInfo adInfo, int param1, long startTime, long endTime) {
        com.qq.e.comm.plugin.D.f params = new com.qq.e.comm.plugin.D.f()
            .a(StringDecryptor.decrypt(new byte[]{}, 20), Integer.valueOf(param1))
            .a(StringDecryptor.decrypt(new byte[]{}, 51), Long.valueOf(startTime))
            .a(XorDecoder.decode(new byte[]{}, 182), Long.valueOf(endTime));
        com.qq.e.comm.plugin.D.v.a(1130104, com.qq.e.comm.plugin.D.d.a(adInfo), null, null, params);
    }

    public static void a(com.qq.e.comm.plugin.o.b sdkEx, com.qq.e.comm.plugin.D.d context) {
        int errCode = sdkEx.a();
        // Codes 5018, 5019 and 5013 share event 1030025. 5001 carries a JSON message that becomes
        // the bag for 1030015 with code 0. Any other code posts 1030016 with the exception
        // message.
        if (errCode == 5018 || errCode == 5019 || errCode == 5013) {
            com.qq.e.comm.plugin.D.v.b(1030025, context, errCode);
        } else if (errCode == 5001) {
            com.qq.e.comm.plugin.D.f params = null;
            // If the message is not valid JSON, the trace is printed and the event still goes out
            // with null params.
            try {
                params = new com.qq.e.comm.plugin.D.f(new JSONObject(sdkEx.getMessage()));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            com.qq.e.comm.plugin.D.v.b(1030015, context, 0, params);
        } else {
            com.qq.e.comm.plugin.D.v.b(1030016, context, errCode, a((Exception) sdkEx, (String) null));
        }
    }

    /**
     * A null success posts 1030028 with no error code; false posts 1030011 with errCode and the
     * exception message; true posts 1030010.
     */
    public static void a(Boolean success, com.qq.e.comm.plugin.D.d context, int errCode, Exception exception) {
        if (success == null) {
            com.qq.e.comm.plugin.D.v.a(1030028, context);
            return;
        }
        if (!success) {
            com.qq.e.comm.plugin.D.v.b(1030011, context, errCode, a(exception, null));
            return;
        }
        com.qq.e.comm.plugin.D.v.a(1030010, context);
    }

    /**
     * Null gives 1031013, true 1031002 and false 1031003. Only the false case attaches
     * checkResult.toString(), and only when checkResult is non-null.
     */
    public static void a(Boolean success, com.qq.e.comm.plugin.D.d context, com.qq.e.comm.plugin.H.u.a_2 checkResult) {
        int eventCode;
        com.qq.e.comm.plugin.D.f params = null;
        if (success == null) {
            eventCode = 1031013;
        } else if (success) {
            eventCode = 1031002;
        } else {
            eventCode = 1031003;
            if (checkResult != null) {
                params = new com.qq.e.comm.plugin.D.f();
                params.a(XorDecoder.decode(new byte[]{}, 248), checkResult.toString());
            }
        }
        com.qq.e.comm.plugin.D.v.a(eventCode, context, null, null, params);
    }

    public static void a(boolean success, com.qq.e.comm.plugin.D.d context) {
        int eventCode = success ? 1030023 : 1030022;
        com.qq.e.comm.plugin.D.v.a(eventCode, context);
    }

    /**
     * Chooses between 1030020 and 1030017 like the overload above, but forwards the caller's
     * params as given, null included.
     */
    public static void a(boolean success, com.qq.e.comm.plugin.D.d context, com.qq.e.comm.plugin.D.f params) {
        int eventCode = success ? 1030020 : 1030017;
        com.qq.e.comm.plugin.D.v.a(eventCode, context, null, null, params);
    }

    public static void b(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.b(1401007, context, 1002);
    }

    /**
     * The count goes in the fourth slot of D.v.a, not as an error code. An int argument resolves
     * here rather than to the long overload below.
     */
    public static void b(com.qq.e.comm.plugin.D.d context, int count) {
        com.qq.e.comm.plugin.D.v.a(1401001, context, null, Integer.valueOf(count), null);
    }

    public static void b(com.qq.e.comm.plugin.D.d context, long duration) {
        s.c(context, duration);
    }

    /**
     * Posts event 1030033 with fixed code 1, with the context built from the ad info as in the
     * other BaseAdInfo overloads.
     */
    public static void b(BaseAdInfo adInfo) {
        com.qq.e.comm.plugin.D.v.b(1030033, com.qq.e.comm.plugin.D.d.a(adInfo), 1);
    }

    public static void c(BaseAdInfo adInfo) {
        com.qq.e.comm.plugin.D.v.a(1030032, com.qq.e.comm.plugin.D.d.a(adInfo));
    }

    /**
     * This and the remaining single-context methods each post one fixed event code with no error
     * code or parameters.
     */
    public static void c(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.a(1401005, context);
    }

    public static void c(com.qq.e.comm.plugin.D.d context, long duration) {
        s.d(context, duration);
    }

    public static void d(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.a(1030031, context);
    }

    public static void d(com.qq.e.comm.plugin.D.d context, long duration) {
        s.e(context, duration);
    }

    public static void e(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.a(1401000, context);
    }

    public static void f(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.a(1030001, context);
    }

    public static void g(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.a(1031011, context);
    }

    public static void h(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.a(1030002, context);
    }

    public static void i(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.a(1401002, context);
    }

    public static void j(com.qq.e.comm.plugin.D.d context) {
        com.qq.e.comm.plugin.D.v.a(1030013, context);
    }
}
