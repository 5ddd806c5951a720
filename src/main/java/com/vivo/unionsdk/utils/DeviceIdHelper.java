/*
 * Resolves and caches device identifiers: a phone-level device id, an id read from a file, and an
 * id bundle (MiitHelper.IdInfo) fetched through MiitHelper on Android P and later. Static
 * initialisation reads system properties once to classify the platform and decide whether
 * multi-SIM is enabled. getDeviceId uses those flags to pick a chain of reflective lookups, each
 * tried only while the id is still empty. sDeviceId, sFileId and sIdInfo are process-wide caches
 * shared by every caller. setIdResult fills the cache that getIdResult and getIdsAsync read.
 */
package com.vivo.unionsdk.utils;

import app.log.AppLog;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceIdHelper {

    private static String sSolutionProperty = "ro.vivo.product.solution";
    private static String sQcomSolution = "QCOM";
    private static String sDefaultSolution = "";
    /**
     * Empty means "not resolved yet", so a lookup that ends with an empty value is run again on
     * the next call instead of being cached.
     */
    private static String sDeviceId = "";
    private static String sFileId = "";
    /**
     * Volatile so a value stored by setIdResult on one thread is seen by getIdResult and
     * getIdsAsync on others.
     */
    private static volatile MiitHelper.IdInfo sIdInfo;
    /**
     * Zero-length array used only as the monitor that serialises reads of the id file in
     * readCachedFileId.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * True when a system property, read with a fallback value, contains a given substring;
     * getDeviceId then queries the binder service instead of the slot readers.
     */
    private static final boolean USE_BINDER_SERVICE = AppUtils.getPropertyOrDefault(StringDecryptor.decrypt(new byte[]{}, 183),
            StringDecryptor.decrypt(new byte[]{}, 143))
            .contains(XorDecoder.decode(new byte[]{}, 140));
    /**
     * Static fields initialise in textual order, so sSolutionProperty must stay above this line;
     * sIsQcom and sIsDefaultSolution below both depend on sSolution being set first.
     */
    private static String sSolution = AppUtils.getPropertyOrDefault(sSolutionProperty, "");
    private static boolean sIsQcom = sQcomSolution.equals(sSolution);
    private static boolean sIsDefaultSolution = sDefaultSolution.equals(sSolution);
    /**
     * Written only by the static initialiser; getDeviceId reads it to decide whether to query a
     * SIM slot.
     */
    private static boolean sMultiSimEnabled;

    static {
        // Before Lollipop the multi-SIM flag is read from platform-specific classes chosen by
        // solution; any other solution value leaves the flag false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (sIsDefaultSolution) {
                try {
                    // For the default solution the flag is a boolean field of a freshly created
                    // instance, read after making the field accessible; any exception is logged
                    // and the flag stays false.
                    Class<?> clz = Class.forName(StringDecryptor.decrypt(new byte[]{}, 118));
                    Field field = clz.getDeclaredField(XorDecoder.decode(new byte[]{}, 248));
                    field.setAccessible(true);
                    sMultiSimEnabled = field.getBoolean(clz.newInstance());
                    clz.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, 225)).setAccessible(true);
                } catch (Exception e) {
                    String message = XorDecoder.decode(new byte[]{}, 50) + e.getMessage();
                    AppLog.error(StringDecryptor.decrypt(new byte[]{}, 106), message);
                }
            } else if (sIsQcom) {
                // Cleared first so that a failure partway through the reflective calls below still
                // leaves the flag false.
                sMultiSimEnabled = false;
                try {
                    Class clz = Class.forName(XorDecoder.decode(new byte[]{}, 148));
                    Method method = clz.getMethod(StringDecryptor.decrypt(new byte[]{}, 162));
                    if (method != null) {
                        Object instance = method.invoke(null);
                        Method flagMethod = clz.getMethod(StringDecryptor.decrypt(new byte[]{}, 209));
                        if (flagMethod != null) {
                            sMultiSimEnabled = (Boolean) flagMethod.invoke(instance);
                        }
                    }
                } catch (Exception e) {
                    String message = XorDecoder.decode(new byte[]{}, 129) + e.getMessage();
                    AppLog.error(StringDecryptor.decrypt(new byte[]{}, 54), message);
                }
            }
        } else {
            // From Lollipop on, a single reflective check decides the flag for every solution.
            sMultiSimEnabled = checkMultiSim();
        }
        // Logs the platform classification and the resulting multi-SIM flag once per process.
        String message = XorDecoder.decode(new byte[]{}, 25) + sIsDefaultSolution
                + StringDecryptor.decrypt(new byte[]{}, 239) + sMultiSimEnabled;
        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 188), message);
    }

    public static MiitHelper.IdInfo getIdResult(Context context) {
        // Only on P and later, and only while nothing is cached, is a MiitHelper fetch started
        // with an IdsForwarder; the method returns whatever sIdInfo holds after that call, which
        // can still be null.
        if (sIdInfo == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            new MiitHelper(new IdsForwarder()).getDeviceIds(context);
        }

        return sIdInfo;
    }

    // Looks up a binder service by reflection and asks its interface for the id.
    private static String queryIdViaBinder() {
        try {
            Class clz = Class.forName(XorDecoder.decode(new byte[]{}, 166));
            Object binder = clz.getMethod(StringDecryptor.decrypt(new byte[]{}, 114), String.class)
                    .invoke(null, XorDecoder.decode(new byte[]{}, 7));
            Class stubClass = Class.forName(StringDecryptor.decrypt(new byte[]{}, 170));
            Object service = stubClass.getMethod(XorDecoder.decode(new byte[]{}, 77), IBinder.class)
                    .invoke(null, binder);
            // A null interface object, for example when the service is not registered, yields an
            // empty id so getDeviceId goes on to its next source.
            if (service == null) {
                return "";
            }
            Class serviceClass = service.getClass();
            return (String) serviceClass.getMethod(XorDecoder.decode(new byte[]{}, 38)).invoke(service);
        } catch (IllegalArgumentException | ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Gets an instance from a static no-argument method of a class found by name, then asks it for
     * the id of the given slot; any exception or missing method yields "".
     */
    private static String readSlotId(int slot) {
        try {
            Class clz = Class.forName(StringDecryptor.decrypt(new byte[]{}, 59));
            Method method = clz.getMethod(XorDecoder.decode(new byte[]{}, 69));
            if (method == null) {
                return "";
            }
            Object instance = method.invoke(null);
            Method idMethod = clz.getMethod(StringDecryptor.decrypt(new byte[]{}, 40), int.class);
            if (idMethod != null) {
                return (String) idMethod.invoke(instance, slot);
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Calls a static factory taking the Context, then asks the returned object for the id at index
     * 0; a null factory result or any exception yields "".
     */
    private static String readIdByContext(Context context) {
        try {
            Class clz = Class.forName(StringDecryptor.decrypt(new byte[]{}, 223));
            Method method = clz.getMethod(XorDecoder.decode(new byte[]{}, 249), Context.class);
            if (method == null) {
                return "";
            }
            Object instance = method.invoke(null, context);
            if (instance == null) {
                return "";
            }
            Class instanceClass = instance.getClass();
            return (String) instanceClass.getMethod(XorDecoder.decode(new byte[]{}, 218), int.class).invoke(instance, 0);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same getter-then-query pattern as the slot readers, but for a boolean. A null Boolean would
     * throw on unboxing; that is caught, so the result falls back to false.
     */
    private static boolean checkMultiSim() {
        boolean result = false;
        try {
            Class clz = Class.forName(XorDecoder.decode(new byte[]{}, 58));
            Method method = clz.getMethod(XorDecoder.decode(new byte[]{}, 76));
            if (method == null) {
                return result;
            }
            Object instance = method.invoke(null);
            Method flagMethod = clz.getMethod(XorDecoder.decode(new byte[]{}, 184));
            if (flagMethod != null) {
                result = (Boolean) flagMethod.invoke(instance);
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * Stores the id bundle into the shared cache and returns it unchanged.
     */
    public static MiitHelper.IdInfo setIdResult(MiitHelper.IdInfo idInfo) {
        sIdInfo = idInfo;
        return idInfo;
    }

    public static String readCachedFileId() {
        // The file is read only while the cached value is empty; a successful read is trimmed of
        // surrounding whitespace and kept for later calls.
        if (TextUtils.isEmpty(sFileId)) {
            synchronized (LOCK) {
                try {
                    File file = new File(XorDecoder.decode(new byte[]{}, 42));
                    sFileId = readFile(file, 0, null).trim();
                } catch (IOException e) {
                    try {
                        byte[] fallbackPath = new byte[]{87, 105, 108, 81, 73, 119, 120, 53, 72, 50, 120,
                                68, 78, 108, 65, 106, 83, 105, 52, 61, 10};
                        // The fallback path is tried only when reading the first file throws
                        // IOException; if it fails too, the error is logged and sFileId keeps its
                        // previous value.
                        File fallbackFile = new File(StringDecryptor.decrypt(fallbackPath, 117));
                        sFileId = readFile(fallbackFile, 0, null).trim();
                    } catch (IOException e1) {
                        AppLog.error(StringDecryptor.decrypt(new byte[]{}, 80), e1.getMessage());
                    }
                }
            }
        }

        return sFileId;
    }

    /**
     * Same pattern as readSlotId but on a different class; getDeviceId picks this one when the
     * solution property matches sDefaultSolution.
     */
    private static String readAltSlotId(int slot) {
        try {
            Class clz = Class.forName(StringDecryptor.decrypt(new byte[]{}, 138));
            Method method = clz.getMethod(StringDecryptor.decrypt(new byte[]{}, 237));
            if (method == null) {
                return "";
            }
            Object instance = method.invoke(null);
            Method idMethod = clz.getMethod(XorDecoder.decode(new byte[]{}, 47), int.class);
            if (idMethod != null) {
                return (String) idMethod.invoke(instance, slot);
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        // When the switch is disabled no lookup is made and nothing is cached, so re-enabling it
        // takes effect on the next call.
        if (SwitchUtils.isDisabled(context)) {
            AppLog.info(StringDecryptor.decrypt(new byte[]{}, 26),
                    StringDecryptor.decrypt(new byte[]{}, 196));
            return "";
        }
        // Each step below runs only while sDeviceId is still empty, so the first non-empty source
        // wins and is cached for later calls.
        if (TextUtils.isEmpty(sDeviceId)) {
            AppLog.debug(XorDecoder.decode(new byte[]{}, 33),
                    XorDecoder.decode(new byte[]{}, 14));
            final TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 172));
            // The context-based lookup is attempted only from API 22 (LOLLIPOP_MR1) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                sDeviceId = readIdByContext(context);
            }

            if (TextUtils.isEmpty(sDeviceId)) {
                if (USE_BINDER_SERVICE) {
                    sDeviceId = queryIdViaBinder();
                } else if (sMultiSimEnabled) {
                    // The slot reader is chosen by solution: readAltSlotId for the default
                    // solution, readSlotId otherwise, always for slot 0.
                    if (sIsDefaultSolution) {
                        sDeviceId = readAltSlotId(0);
                    } else {
                        sDeviceId = readSlotId(0);
                    }
                }
            }

            if (TextUtils.isEmpty(sDeviceId)) {
                // Stays -1 if the reflective phone-count call fails, which the next block treats
                // like a single slot.
                int phoneCount = -1;
                try {
                    Class managerClass = telephonyManager.getClass();
                    Method countMethod = managerClass.getMethod(XorDecoder.decode(new byte[]{}, 253));
                    boolean accessible = countMethod.isAccessible();
                    countMethod.setAccessible(true);
                    phoneCount = (Integer) countMethod.invoke(telephonyManager);
                    countMethod.setAccessible(accessible);
                } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
                        | InvocationTargetException e) {
                    e.printStackTrace();
                }

                // One slot or unknown: ask without a slot index, else ask for slot 0.
                try {
                    Class managerClass = telephonyManager.getClass();
                    Method idMethod;
                    boolean accessible;
                    String id;
                    // For example, a count of 2 takes the slot-index variant with slot 0, while
                    // -1, 0 or 1 take the variant without an index.
                    if (phoneCount <= 1) {
                        idMethod = managerClass.getMethod(StringDecryptor.decrypt(new byte[]{}, 195));
                        accessible = idMethod.isAccessible();
                        idMethod.setAccessible(true);
                        id = (String) idMethod.invoke(telephonyManager);
                    } else {
                        idMethod = managerClass.getMethod(StringDecryptor.decrypt(new byte[]{}, 120), int.class);
                        accessible = idMethod.isAccessible();
                        idMethod.setAccessible(true);
                        id = (String) idMethod.invoke(telephonyManager, 0);
                    }
                    sDeviceId = id;
                    idMethod.setAccessible(accessible);
                } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
                        | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            // Last call to the public TelephonyManager API; a SecurityException, for instance when
            // the permission is missing, is swallowed and leaves the id empty.
            if (TextUtils.isEmpty(sDeviceId)) {
                try {
                    sDeviceId = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                }
            }

            // Whatever value this final step stores is returned, and if it is non-empty it is kept
            // as the cache.
            if (TextUtils.isEmpty(sDeviceId)) {
                sDeviceId = StringDecryptor.decrypt(new byte[]{}, 215);
            }
        }
        return sDeviceId;
    }

    // maxLength > 0 reads at most that many bytes, maxLength < 0 keeps the last -maxLength bytes,
    // maxLength == 0 reads the whole file.
    private static String readFile(File file, int maxLength, String lastSeg)
            throws IOException {
        // Both streams are closed in the finally block on every return path.
        FileInputStream fin = new FileInputStream(file);
        BufferedInputStream in = new BufferedInputStream(fin);
        int readLen = -1;
        try {
            long fileLen = file.length();

            // Positive limit, or whole file with a known length: the limit is lowered to the file
            // length when the file is shorter. For example, with maxLength 5 and a 10-byte file,
            // the buffer has 6 bytes; a read of 6 is more than 5, so the first 5 bytes plus
            // lastSeg are returned. With maxLength 0 and a 10-byte file, the limit becomes 10 and
            // the whole file is returned without lastSeg.
            if (maxLength > 0 || (fileLen > 0 && maxLength == 0)) {
                if (fileLen > 0 && (maxLength == 0 || fileLen < maxLength)) {
                    maxLength = (int) fileLen;
                }
                byte[] buffer = new byte[maxLength + 1];
                readLen = in.read(buffer);
                if (readLen <= 0) {
                    return "";
                } else if (readLen <= maxLength) {
                    return new String(buffer, 0, readLen);
                } else if (lastSeg == null) {
                    return new String(buffer, 0, maxLength);
                } else {
                    return new String(buffer, 0, maxLength) + lastSeg;
                }
            } else if (maxLength < 0) {
                // Two buffers of -maxLength bytes alternate so prev always holds the last full
                // block. For example, with maxLength -4 and the 10 bytes ABCDEFGHIJ, the reads
                // give ABCD, then EFGH, then a short read of IJ. prev EFGH is shifted left by 2
                // and IJ is appended, giving GHIJ, returned with lastSeg in front because bytes
                // were dropped.
                byte[] prev = null;
                byte tmp[] = null;
                boolean lastA = false;
                byte[] now = null;
                while (true) {
                    if (now != null) {
                        lastA = true;
                    }
                    if (now == null) {
                        now = new byte[-maxLength];
                    }
                    readLen = in.read(now);

                    // A short or end-of-stream read ends the loop; readLen then counts the bytes
                    // of the partial block in now.
                    if (readLen != now.length) {
                        break;
                    }
                    tmp = prev;
                    prev = now;
                    now = tmp;
                }

                if (prev == null && readLen <= 0) {
                    return "";
                } else if (prev == null) {
                    return new String(now, 0, readLen);
                } else {
                    boolean a = lastA;
                    // For a file of exactly four bytes and limit -4, readLen is -1 and lastA is
                    // false, so ABCD is returned without lastSeg because nothing was cut.
                    if (readLen > 0) {
                        a = true;
                        System.arraycopy(prev, readLen, prev, 0,
                                prev.length - readLen);
                        System.arraycopy(now, 0, prev, prev.length - readLen,
                                readLen);
                    }
                    if (lastSeg == null || a != true) {
                        return new String(prev);
                    } else {
                        return lastSeg + new String(prev);
                    }
                }
            } else {
                // Reached when maxLength is 0 and the file reports length 0. Data is read in
                // 1024-byte chunks until a read returns fewer bytes, then decoded with the
                // platform default charset.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] tmp = new byte[1024];
                do {
                    readLen = in.read(tmp);
                    if (readLen > 0) {
                        bos.write(tmp, 0, readLen);
                    }
                } while (readLen == tmp.length);
                return bos.toString();
            }
        } finally {
            in.close();
            fin.close();
        }

    }

    /**
     * On P and later, with nothing cached, the request is handed to MiitHelper wrapped in
     * ChainedIdsCallback and this method returns at once, leaving delivery to that wrapper.
     */
    public static void getIdsAsync(Context context, MiitHelper.IdsCallback callback) {
        MiitHelper.IdInfo result;
        if (sIdInfo == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                new MiitHelper(new ChainedIdsCallback(callback)).getDeviceIds(context);
                return;
            } catch (Exception e) {
                AppLog.error(StringDecryptor.decrypt(new byte[]{}, 174),
                        StringDecryptor.decrypt(new byte[]{}, 128), e);
                // If starting the fetch throws, the error is logged and a non-null callback still
                // receives null, so a caller waiting on it is not left without an answer.
                if (callback == null) {
                    return;
                }
                result = null;
            }
        } else {
            // Below P, or once cached, the callback receives sIdInfo directly; below P this stays
            // null unless setIdResult stored a value.
            if (callback == null) {
                return;
            }
            result = sIdInfo;
        }
        callback.OnIdsAvalid(result);
    }

}
