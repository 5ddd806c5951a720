/*
 * Holds one pay result or request as typed fields and converts it to and from a string map. The
 * map constructor routes each recognised key through a setter and stores every other key in
 * extras, while toMap writes all fixed fields and then those extras into a new map. The keys are
 * produced at run time by StringDecryptor.decrypt2 and XorDecoder.decode. setErrorCode also
 * rewrites message, so the final message depends on the order the entries are applied in.
 * applyFrom fills mode and the action-type field from an AdSlot, and the session-id accessors read
 * and write that same action-type field.
 */
package app.ui.dialog;

import com.adkit.slot.AdSlot;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Config that can be read from and written back to a string map.
 * Keys it does not know are kept as extras.
 */
public class SdkConfig {
    public int scale = 1;
    public int mode = 0;
    public int actionType = -1;
    public int versionCode = -1;
    public int retryCount = 0;
    public String apiKey = "";
    public String channel = "";
    /**
     * The default -4 is not one of the codes setErrorCode maps to a message, so message stays
     * empty until it is set explicitly.
     */
    public int errorCode = -4;
    public String userId = "";
    public String message = "";
    public String token = "";
    public int bufferSize = 0;
    public float alpha = 0F;
    public float ratio = 1.0F;
    public String username = "";
    public String secret = "";
    /**
     * Holds every key the map constructor did not recognise; toMap copies its non-null, non-empty
     * entries back out.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public SdkConfig() {
    }

    /**
     * Entries with a null key or value are skipped. A numeric key whose value does not parse makes
     * Integer.parseInt or Float.parseFloat throw NumberFormatException, which aborts construction
     * partway through. Because HashMap iteration order is unspecified, an error-code entry can
     * override a message entry or be overridden by it.
     */
    public SdkConfig(HashMap<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            if (key == null || val == null) {
                continue;
            }
            if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 89))) {
                // setErrorCode may overwrite message. If the message entry is visited later, its
                // value wins; otherwise the text from the error code stays.
                this.setErrorCode(Integer.parseInt(val));
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 217))) {
                this.setAlpha(Float.parseFloat(val));
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 99))) {
                this.setApiKey(val);
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 179))) {
                this.setVersionCode(Integer.parseInt(val));
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 77))) {
                this.setBufferSize(Integer.parseInt(val));
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 65))) {
                this.setRetryCount(Integer.parseInt(val));
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 42))) {
                this.setChannel(val);
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 53))) {
                this.setToken(val);
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 58))) {
                // This key feeds actionType through setSessionId, the same field that applyFrom
                // sets from a slot id.
                this.setSessionId(Integer.parseInt(val));
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 32))) {
                this.setRatio(Float.parseFloat(val));
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 180))) {
                this.setUsername(val);
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 154))) {
                this.setMode(Integer.parseInt(val));
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 30))) {
                this.setSecret(val);
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 22))) {
                this.setMessage(val);
            } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 240))) {
                this.setUserId(val);
            } else if (key.equals(XorDecoder.decode(new byte[]{}, 214))) {
                // scale has no setter, so it is assigned directly. getScale and getDialogStyle
                // both return this value.
                this.scale = Integer.parseInt(val);
            } else {
                // Every unrecognised key ends up here, including a key whose text only differs
                // from a known key.
                this.putExtra(key, val);
            }
        }
    }

    public static HashMap<String, String> toMap(final SdkConfig config) {
        // The double-brace initialiser builds an anonymous HashMap subclass that captures config.
        // This is why the parameter is final.
        HashMap<String, String> data = new HashMap<String, String>() {{
            put(XorDecoder.decode(new byte[]{}, 214), String.valueOf(config.getScale()));
            put(XorDecoder.decode(new byte[]{}, 175), String.valueOf(config.getMode()));
            // The session id written here is actionType, whether it came from setSessionId or from
            // applyFrom.
            put(XorDecoder.decode(new byte[]{}, 2), String.valueOf(config.getSessionId()));
            put(StringDecryptor.decrypt2(new byte[]{}, 191), String.valueOf(config.getVersionCode()));
            put(StringDecryptor.decrypt2(new byte[]{}, 217), String.valueOf(config.getRetryCount()));
            // String.valueOf on a null String yields the text "null". The plain puts of channel,
            // userId, token, username and secret would store null itself.
            put(XorDecoder.decode(new byte[]{}, 9), String.valueOf(config.getApiKey()));
            put(StringDecryptor.decrypt2(new byte[]{}, 194), config.getChannel());
            put(StringDecryptor.decrypt2(new byte[]{}, 184), String.valueOf(config.getErrorCode()));
            put(XorDecoder.decode(new byte[]{}, 225), config.getUserId());
            put(XorDecoder.decode(new byte[]{}, 3), String.valueOf(config.getMessage()));
            put(StringDecryptor.decrypt2(new byte[]{}, 94), config.getToken());
            put(StringDecryptor.decrypt2(new byte[]{}, 179), String.valueOf(config.getBufferSize()));
            put(XorDecoder.decode(new byte[]{}, 66), String.valueOf(config.getAlpha()));
            put(StringDecryptor.decrypt2(new byte[]{}, 106), String.valueOf(config.getRatio()));
            put(XorDecoder.decode(new byte[]{}, 136), config.getUsername());
            put(StringDecryptor.decrypt2(new byte[]{}, 144), config.getSecret());
        }};
        // Extras are written after the fixed keys, so an extra that has the same key as a fixed
        // field replaces that field's value in the result.
        for (Map.Entry<String, String> entry : config.getExtras().entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            // Empty or null keys and null values are dropped here, because putExtra does not check
            // for them.
            if (key == null || key.equals("")) {
                continue;
            }
            if (val == null) {
                continue;
            }
            data.put(key, val);
        }
        return data;
    }

    /**
     * Reads actionType. There is no separate session-id field.
     */
    public int getSessionId() {
        return actionType;
    }

    public String getChannel() {
        return channel;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public float getRatio() {
        return ratio;
    }

    public String getUserId() {
        return userId;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Only -1, -2 and -3 replace message with a decoded text. For example, a code of 0 or -4
     * stores the code and leaves message as it was.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        if (errorCode == -1) {
            message = XorDecoder.decode(new byte[]{}, 29);
        } else if (errorCode == -2) {
            message = StringDecryptor.decrypt2(new byte[]{}, 199);
        } else if (errorCode == -3) {
            message = XorDecoder.decode(new byte[]{}, 126);
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setSessionId(int sessionId) {
        this.actionType = sessionId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setUserId(String userId) {
        // A null user id is stored as the empty string so that toMap never writes null for it.
        // setToken and setMessage follow the same rule.
        this.userId = userId == null ? "" : userId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSecret() {
        return secret;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Stores the pair as given, null included, and replaces any earlier value for the key.
     */
    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public String getToken() {
        return token;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Copies the slot's ad type into mode and its slot id into actionType. Other fields keep their
     * values.
     */
    public void applyFrom(AdSlot slot) {
        this.mode = slot.getAdType();
        this.actionType = slot.getSlotId();
    }

    public int getScale() {
        return scale;
    }

    /** The style the pay dialog arranges its message and buttons in (see MessageDialog.setDialogStyle). */
    public int getDialogStyle() {
        return scale;
    }

    public String getUsername() {
        return username;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }
}
