package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/**
 * Stand-in for the host command that opens one of the host's pages (forum, assistant).
 */
public class JumpIndirectCommand extends BaseCommand {

    public JumpIndirectCommand() {
        super(50102);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        addParam("jumpType", jumpType.name());
    }
}
