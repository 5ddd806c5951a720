/*
 * Subclasses map the answer's JSON object to a DataResult and may throw JSONException on a
 * malformed field.
 */
package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON answer of a request made by {@link HttpLoadTask} into a {@link DataResult}.
 */
public abstract class DataParser {
    public abstract DataResult parseData(JSONObject json) throws JSONException;
}
