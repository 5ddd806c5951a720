package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that asks for the signed-in account's real-name info (answered through
 * SdkManager.onRealNameInfo).
 */
public class GetRealNameInfoCommand extends BaseCommand {

    public GetRealNameInfoCommand() {
        super(50113);
    }
}
