/*
 * Holds one event, with its type, id, params and time kept as strings, and turns it into a
 * four-field JSON object for reporting.
 */
package com.vivo.mobilead.cache;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONObject;

public class ReportData {
    private String eventType;
    private String eventId;
    private String eventParams;
    private String eventTime;

    /**
     * Only params and time start as empty strings; type and id stay null until their setters run.
     */
    public ReportData() {
        eventParams =  "";
        eventTime = "";
    }

    public void setEventParams(String eventParams) {
        this.eventParams = eventParams;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Writes the four fields under fixed keys and does no validation of their values.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, 232), eventType);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 152), eventId);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 50), this.eventParams);
            jsonObject.put(XorDecoder.decode(new byte[]{}, 71), this.eventTime);
        } catch (Exception e) {
            String error = StringDecryptor.decrypt(new byte[]{}, 28) + e;
            AppLog.error(StringDecryptor.decrypt(new byte[]{}, 21), error);
            return null;
        }
        return jsonObject;
    }
}
