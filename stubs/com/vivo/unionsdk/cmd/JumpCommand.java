package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the host command that opens one of the host's screens from the game's activity: the jump type
 * says which (2 sign-in, 3/27/39/40/45 pay, 13 recharge, 25 the client check before a sign-in or pay, 31 exit, ...)
 * and the params carry the request (a pay's are VivoPayInfo.toMapParams).
 */
public class JumpCommand extends BaseCommand {
    private final Activity activity;
    private final int jumpType;

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(50101);
        this.activity = activity;
        this.jumpType = jumpType;
        addParam("jumpType", String.valueOf(jumpType));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public int getJumpType() {
        return jumpType;
    }
}
