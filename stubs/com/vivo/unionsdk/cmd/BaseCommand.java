package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the account/pay host's command: a command number and string params, sent to the host by
 * {@link CommandClient#sendCommandToServer} (or as key and JSON by the host service). The numbers of the commands in
 * this package are the stand-in's own.
 */
public abstract class BaseCommand {
    private final int commandKey;
    private final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    protected void addParam(String key, String value) {
        params.put(key, value);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getCommandKey() {
        return String.valueOf(commandKey);
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + commandKey + ") " + params;
    }
}
