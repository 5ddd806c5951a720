/*
 * Subclasses read one reply's JSON and either return its result or throw to report the failure.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a reply's JSON into the request's result.
 */
public abstract class ResponseParser {
    public abstract Object parse(JSONObject json) throws RequestException, JSONException;
}
