/*
 * Runnable queued by SocialManager.login(int, int) that looks up the agent by type on the
 * singleton and calls loginByType with the stored login type; results go through
 * LoginWithTypeCallback; with no matching agent it does nothing.
 */
package com.torletor.agent;

import com.agentsdk.base.SocialAgent;

public class LoginWithTypeTask implements Runnable {
    public final int agentType;
    public final int loginType;

    public LoginWithTypeTask(SocialManager socialManager, int agentType, int loginType) {
        this.agentType = agentType;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            agent.loginByType(this.loginType, new LoginWithTypeCallback(this));
        }
    }
}
