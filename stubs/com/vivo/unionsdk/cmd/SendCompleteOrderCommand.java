package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that reports the orders the game has delivered.
 */
public class SendCompleteOrderCommand extends BaseCommand {

    public SendCompleteOrderCommand() {
        super(50118);
    }

    public void setParams(String orderNumbers) {
        addParam("orderNumbers", orderNumbers);
    }
}
