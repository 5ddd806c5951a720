/*
 * Stores the key as the ComponentSpec name, so getKey and getName agree; the value is stored as
 * given and may be null.
 */
package com.vivo.unionsdk.check;

/**
 * A meta-data entry that the integration spec asks for: its key and, if set, the value it must have.
 */
public class BundleKey extends ComponentSpec {
    private final String value;

    public BundleKey(String key, String value) {
        super(key);
        this.value = value;
    }

    public String getKey() {
        return getName();
    }

    public String getValue() {
        return value;
    }
}
