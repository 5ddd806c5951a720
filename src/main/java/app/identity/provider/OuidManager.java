/*
 * Reads the OUID from a content provider on a dedicated handler thread while the calling thread
 * blocks for up to two seconds, then caches the result. getInstance lazily builds the singleton,
 * the HandlerThread, the ProviderReader and the availability flag. getOuid returns null when
 * unavailable and the cached value when present. Otherwise it calls requestAndWait, which posts a
 * message whose handler queries the reader, stores the result in pendingValue and notifies the
 * shared lock. After the first read a ValueObserver is registered, so later provider changes
 * repeat the request and refresh the cache.
 */
package app.identity.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class OuidManager {
    public static Context context;
    /**
     * Singleton returned by getInstance, and the manager handed to each ValueObserver so that
     * onChange can call requestAndWait.
     */
    public static volatile OuidManager obtainInstance;
    /**
     * Null until getInstance builds it; that null check is also what triggers creation of the
     * handler thread and the availability check.
     */
    public static volatile ProviderReader reader;
    public static HandlerThread handlerThread;
    public static Handler handler;
    /**
     * Written on the handler thread and then read and cleared by the waiting thread inside
     * requestAndWait, both around the shared lock.
     */
    public static String pendingValue;
    /**
     * Stays null until a read finishes in under two seconds; getOuid goes to the provider only
     * while it is null.
     */
    public static String cachedOuid;
    public static ValueObserver ouidObserver;
    public static ValueObserver typeOneObserver;
    public static ValueObserver typeTwoObserver;
    /**
     * Monitor shared by requestAndWait, which waits on it, and the handler, which notifies it.
     */
    public static Object lock = new Object();
    /**
     * Set by checkAvailable; while false, getOuid returns null without querying.
     */
    public static boolean available;
    /** OuidSdk's state: whether the provider was found available at init, and whether init ran. */
    public static boolean attemptCount;
    public static boolean initialized;

    static {
        StringDecryptor.decrypt2(new byte[]{},68);
        StringDecryptor.decrypt2(new byte[]{},249);
        XorDecoder.decode(new byte[]{},240);
        XorDecoder.decode(new byte[]{},229);
        XorDecoder.decode(new byte[]{},139);
        StringDecryptor.decrypt2(new byte[]{},41);
        StringDecryptor.decrypt2(new byte[]{},192);
        StringDecryptor.decrypt2(new byte[]{},66);
    }

    public static void checkAvailable(){
        // True only when the reflected string equals the expected one; if reflection fails,
        // reflectGet returns the supplied default and the comparison decides on that.
        available = StringDecryptor.decrypt2(new byte[]{},47).equals(reflectGet(XorDecoder.decode(new byte[]{},64),XorDecoder.decode(new byte[]{},212)));
    }

    /**
     * Invokes a static two-String method found by reflection, passing type and a fixed second
     * argument; defaultValue is returned unchanged if lookup or invocation throws.
     */
    public static String reflectGet(String type, String defaultValue){
        String value = defaultValue;
        try {
            try {
                Class<?> c = Class.forName(XorDecoder.decode(new byte[]{},180));
                Method method = c.getMethod(StringDecryptor.decrypt2(new byte[]{},174), String.class, String.class);
                value = (String) method.invoke(c, type, StringDecryptor.decrypt2(new byte[]{},181));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // any other failure falls back to the default value
        }
        return value;
    }

    public static ProviderReader getReader() {
        return reader;
    }

    public static String setPending(String value) {
        pendingValue = value;
        return value;
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * The instance and the reader are checked separately, so the context, handler thread, reader
     * and availability flag are set up on the first call whose reader is still null.
     */
    public static OuidManager getInstance(Context context) {
        if (obtainInstance == null) {
            synchronized (OuidManager.class) {
                // Keeping the application context stops the static field from holding an activity.
                OuidManager.context = context.getApplicationContext();
                obtainInstance = new OuidManager();
            }
        }
        if (reader == null) {
            synchronized (OuidManager.class) {
                OuidManager.context = context.getApplicationContext();
                initHandler();
                reader = new ProviderReader(OuidManager.context);
                checkAvailable();
            }
        }
        return obtainInstance;
    }

    /**
     * Action 0 observes its URI and descendants; actions 1 and 2 append the key and observe only
     * that exact URI. Any other value registers nothing.
     */
    public static void registerObserver(Context context, int actionType, String key) {
        switch (actionType) {
            case 0: {
                ouidObserver = new ValueObserver(obtainInstance, 0, null);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decrypt2(new byte[]{},94)), true, ouidObserver);
                break;
            }
            case 1: {
                typeOneObserver = new ValueObserver(obtainInstance, 1, key);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decrypt2(new byte[]{},155) + key), false, typeOneObserver);
                break;
            }
            case 2: {
                typeTwoObserver = new ValueObserver(obtainInstance, 2, key);
                context.getContentResolver().registerContentObserver(Uri.parse(StringDecryptor.decrypt2(new byte[]{},245) + key), false, typeTwoObserver);
                break;
            }
        }
    }

    public static void initHandler() {
        handlerThread = new HandlerThread(XorDecoder.decode(new byte[]{},109));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // postRequest always uses what 11, so other messages are only logged.
                if (msg.what == 11) {
                    int actionType = msg.getData().getInt(XorDecoder.decode(new byte[]{},94));
                    String key = msg.getData().getString(XorDecoder.decode(new byte[]{},224));
                    // The key is null for action 0, because postRequest puts it in the bundle only
                    // for actions 1 and 2.
                    setPending(getReader().readValue(actionType, key));
                    // wake the thread waiting in requestAndWait
                    synchronized (getLock()) {
                        getLock().notify();
                    }
                } else {
                    Log.e(XorDecoder.decode(new byte[]{},45), StringDecryptor.decrypt2(new byte[]{},134));
                }
            }
        };
    }

    public final void postRequest(int actionType, String key) {
        Message message = handler.obtainMessage();
        message.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(XorDecoder.decode(new byte[]{},48), actionType);
        // readValue appends the key to the URI only for these two actions.
        if (actionType == 1 || actionType == 2) {
            bundle.putString(XorDecoder.decode(new byte[]{},132), key);
        }
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void requestAndWait(int actionType, String key) {
        synchronized (lock) {
            postRequest(actionType,key);
            long startTime = SystemClock.uptimeMillis();
            // wait up to two seconds for the handler thread to read the value
            try {
                // wait returns on notify or after the timeout, so the elapsed time below tells
                // which happened.
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long endTime = SystemClock.uptimeMillis();
            long usedTime = endTime - startTime;
            // Example: the handler notifies after 150 ms, giving usedTime 150 < 2000, and the
            // result is consumed; a 2000 ms timeout only logs, leaving cachedOuid as it was.
            if (usedTime < 2000) {
                switch (actionType) {
                    case 0:
                        // A null result is cached as null, so the next getOuid call queries again.
                        cachedOuid = pendingValue;
                        pendingValue = null;
                        break;
                    case 1:
                        if (pendingValue != null) {
                            pendingValue = null;
                        } else {
                            Log.e(StringDecryptor.decrypt2(new byte[]{},89), StringDecryptor.decrypt2(new byte[]{},51));
                        }
                        break;
                    case 2:
                        if (pendingValue != null) {
                            pendingValue = null;
                        } else {
                            Log.e(XorDecoder.decode(new byte[]{},93), StringDecryptor.decrypt2(new byte[]{},183));
                        }
                    case 4:
                        pendingValue = null;
                }
            }else{
                Log.d(StringDecryptor.decrypt2(new byte[]{},38),StringDecryptor.decrypt2(new byte[]{},32));
            }
        }
    }

    public boolean isAvailable(){
        return available;
    }

    public String getOuid() {
        if(!isAvailable()){
            return null;
        }else{
            if (cachedOuid != null) {
                return cachedOuid;
            } else {
                requestAndWait(0, null);
                // The observer is registered once, after the first read attempt, whether or not it
                // produced a value.
                if (ouidObserver == null) {
                    registerObserver(context, 0, null);
                }
                return cachedOuid;
            }
        }
    }
}
