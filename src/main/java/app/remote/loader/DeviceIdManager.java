/*
 * Resolves and caches one device identifier for the app. Each lookup first reads the stored id
 * from the key-value store. When that id is missing or rejected by isValidId, loadDeviceId either
 * derives one from a caller-supplied id or falls through to generateDeviceId, which persists the
 * result together with a source label in idSource. getDeviceId spaces these retries out in time,
 * and getHashedId digests the label. All methods share the mutable fields of a single lazily
 * created instance.
 */
package app.remote.loader;

import android.os.Build;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;
import com.tencent.mmkv.MMKV;

import app.common.utils.Analytics;
import app.common.utils.KeyValueStore;
import app.log.AppLog;
import ads.bridge.AdBridge;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdManager {
    public static DeviceIdManager instance;
    /**
     * Holds whatever the last read or generation produced, and each lookup overwrites it from the
     * store.
     */
    public String deviceId;
    public String idSource;
    public long lastRequestTime;
    /**
     * Only loadDeviceId reads this; while it is zero, an empty caller id just increments it
     * instead of doing any work.
     */
    public int retryCount;

    /**
     * Creates the shared instance on first call and returns that same object afterwards.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    public void loadDeviceId(String id, boolean force) {
        this.deviceId = KeyValueStore.getString(XorDecoder.decode(new byte[]{}, 192), "");
        if (isValidId(this.deviceId)) {
            return;
        }
        // Example: with retryCount 0 and id "", the count becomes 1 and nothing is generated. A
        // later call, such as the forced one from getDeviceId, reaches the else branch.
        if (this.retryCount <= 0 && TextUtils.isEmpty(id)) {
            this.retryCount++;
        } else {
            AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 67), StringDecryptor.decrypt2(new byte[]{}, 108) + id);
            if (isValidId(id)) {
                this.idSource = XorDecoder.decode(new byte[]{}, 171);
                // nameUUIDFromBytes is deterministic, so the same caller id always maps to the
                // same 36-character UUID string.
                this.deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                MMKV mMKVInstance = KeyValueStore.getMMKV();
                mMKVInstance.putString(XorDecoder.decode(new byte[]{}, 42), this.deviceId);
                MMKV mMKVInstance2 = KeyValueStore.getMMKV();
                mMKVInstance2.putString(StringDecryptor.decrypt2(new byte[]{}, 232), this.idSource);
            } else if (AdBridge.instance().getCurrentActivity() != null || force) {
                generateDeviceId();
            }
        }
    }

    // Tries several identifier sources in turn until one yields a valid id, then persists it.
    public final void generateDeviceId() {
        // Below API level O, the first candidate joins two az results. Its label is built from the
        // second result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String combined = az.HXwuwy() + az.LBOcBp();
            if (!TextUtils.isEmpty(combined)) {
                this.idSource = az.LBOcBp() + XorDecoder.decode(new byte[]{}, 150);
                this.deviceId = UUID.nameUUIDFromBytes(combined.getBytes()).toString();
            }
            AppLog.log(XorDecoder.decode(new byte[]{}, 91), StringDecryptor.decrypt2(new byte[]{}, 243) + combined);
        }
        // Each later block runs only while no earlier block has produced an id passing isValidId,
        // so the order of blocks sets their priority. An empty candidate leaves deviceId
        // untouched.
        if (!isValidId(this.deviceId)) {
            String candidate = az.vAhMWEbdYGcilqOKZMG();
            if (!TextUtils.isEmpty(candidate)) {
                this.idSource = candidate + StringDecryptor.decrypt2(new byte[]{}, 214);
                this.deviceId = UUID.nameUUIDFromBytes(candidate.getBytes()).toString();
            }
            AppLog.log(XorDecoder.decode(new byte[]{}, 91), XorDecoder.decode(new byte[]{}, 160) + candidate);
        }
        if (!isValidId(this.deviceId)) {
            String candidate = az.rDzcuB();
            if (!TextUtils.isEmpty(candidate)) {
                this.idSource = candidate + XorDecoder.decode(new byte[]{}, 48);
                this.deviceId = UUID.nameUUIDFromBytes(candidate.getBytes()).toString();
            }
            AppLog.log(XorDecoder.decode(new byte[]{}, 199), StringDecryptor.decrypt2(new byte[]{}, 7) + candidate);
        }
        if (!isValidId(this.deviceId)) {
            String probe = az.pgrdmQt();
            // This source is tried only when the probe value, lowercased, equals one of the two
            // decoded strings.
            if (!TextUtils.isEmpty(probe) && (probe.toLowerCase().equals(XorDecoder.decode(new byte[]{}, 245)) || probe.toLowerCase().equals(StringDecryptor.decrypt2(new byte[]{}, 241)))) {
                String combined = az.omISziuFPzolfVjbOdEj("") + az.LBOcBp();
                if (!TextUtils.isEmpty(combined)) {
                    this.idSource = az.LBOcBp() + StringDecryptor.decrypt2(new byte[]{}, 24);
                    this.deviceId = UUID.nameUUIDFromBytes(combined.getBytes()).toString();
                }
                AppLog.log(XorDecoder.decode(new byte[]{}, 87), XorDecoder.decode(new byte[]{}, 99) + combined);
            }
        }
        if (!isValidId(this.deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String candidate = az.xEVcyWc();
            // Only on API level O and above, and skipped when the candidate equals the decoded
            // sentinel.
            if (!TextUtils.isEmpty(candidate) && !candidate.equals(StringDecryptor.decrypt2(new byte[]{}, 62))) {
                String candidateAgain = az.xEVcyWc();
                String combined = candidateAgain + az.VkgKCv();
                if (!TextUtils.isEmpty(combined)) {
                    this.idSource = az.VkgKCv() + StringDecryptor.decrypt2(new byte[]{}, 33);
                    this.deviceId = UUID.nameUUIDFromBytes(combined.getBytes()).toString();
                }
                AppLog.log(XorDecoder.decode(new byte[]{}, 178), XorDecoder.decode(new byte[]{}, 240) + combined);
            }
        }
        if (!isValidId(this.deviceId)) {
            String combined = az.BRuesG() + az.LBOcBp();
            if (!TextUtils.isEmpty(combined)) {
                this.idSource = az.LBOcBp() + XorDecoder.decode(new byte[]{}, 231);
                this.deviceId = UUID.nameUUIDFromBytes(combined.getBytes()).toString();
            }
            AppLog.log(XorDecoder.decode(new byte[]{}, 35), StringDecryptor.decrypt2(new byte[]{}, 47) + combined);
        }
        // When every source has failed, deviceId becomes a decoded constant and idSource keeps its
        // previous value.
        if (!isValidId(this.deviceId)) {
            AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 155), XorDecoder.decode(new byte[]{}, 88));
            this.deviceId = XorDecoder.decode(new byte[]{}, 163);
        }
        // Persisting is skipped when the id equals the decoded value compared here.
        if (!this.deviceId.equals(XorDecoder.decode(new byte[]{}, 208))) {
            MMKV mMKVInstance = KeyValueStore.getMMKV();
            mMKVInstance.putString(XorDecoder.decode(new byte[]{}, 181), this.deviceId);
            MMKV mMKVInstance2 = KeyValueStore.getMMKV();
            mMKVInstance2.putString(XorDecoder.decode(new byte[]{}, 221), this.idSource);
        }
    }

    /**
     * Null or empty ids are invalid. matches() rejects an id only when the whole string fits the
     * decoded pattern, not when a substring does.
     */
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return !Pattern.compile(StringDecryptor.decrypt2(new byte[]{}, 132)).matcher(id).matches();
    }

    public String getHashedId() {
        // Falls back first to the stored label and then to a decoded default, so the digest is
        // never given a null string.
        if (TextUtils.isEmpty(this.idSource)) {
            this.idSource = KeyValueStore.getMMKV().getString(XorDecoder.decode(new byte[]{}, 252), "");
            if (TextUtils.isEmpty(this.idSource)) {
                this.idSource = StringDecryptor.decrypt2(new byte[]{}, 197);
            }
        }
        String hashed = Analytics.digest(this.idSource.getBytes());
        AppLog.log(XorDecoder.decode(new byte[]{}, 233), StringDecryptor.decrypt2(new byte[]{}, 128) + hashed);
        return hashed;
    }

    // Retries loading the id once more than 1500 ms have passed since the first empty lookup.
    public String getDeviceId() {
        // Example of the timing below: the first empty read at t=1000 ms records the time. A read
        // at t=2000 does nothing, since 1000 is not over 1500. A read at t=2600 raises retryCount
        // and forces a load. lastRequestTime is not reset, so every later empty read also retries.
        this.deviceId = KeyValueStore.getString(StringDecryptor.decrypt2(new byte[]{}, 99), "");
        if (TextUtils.isEmpty(this.deviceId) && AdBridge.instance().isInitialized()) {
            long currentTimeMillis = System.currentTimeMillis();
            long previousRequestTime = this.lastRequestTime;
            if (previousRequestTime == 0) {
                this.lastRequestTime = currentTimeMillis;
            } else if (currentTimeMillis - previousRequestTime > 1500) {
                this.retryCount++;
                loadDeviceId(az.FnAlfqXY(), true);
            }
        }
        // After a forced load this returns the value loadDeviceId just set, not the empty one read
        // above.
        return this.deviceId;
    }

    public void refreshDeviceId(String id) {
        // Non-forced, so generation happens here only while an activity is current.
        loadDeviceId(id, false);
    }
}
