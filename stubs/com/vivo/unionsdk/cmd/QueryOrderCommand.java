package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that asks for the game's missed orders, which the host would send back through
 * SdkManager.sendMissOrder; the stand-in host keeps none and does not answer.
 */
public class QueryOrderCommand extends BaseCommand {

    public QueryOrderCommand() {
        super(50117);
    }
}
