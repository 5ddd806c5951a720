/*
 * A plain mutable holder with no checks. Until a parser sets them, data and value are null and
 * getCode gives 0.
 */
package com.vivo.unionsdk.net;

/**
 * What a {@link DataParser} makes of a server answer: the parsed data, and the answer's value and code.
 */
public class DataResult {
    /**
     * Typed as Object, so a reader casts it to whatever its parser stored.
     */
    private Object data;
    private String value;
    private int code;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
