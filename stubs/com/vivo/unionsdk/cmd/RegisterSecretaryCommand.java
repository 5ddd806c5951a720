package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that registers the game for the host's assistant messages.
 */
public class RegisterSecretaryCommand extends BaseCommand {

    public RegisterSecretaryCommand() {
        super(50114);
    }
}
