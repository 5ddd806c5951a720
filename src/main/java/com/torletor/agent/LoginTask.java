/*
 * Runnable run by SocialManager.login(int) on the TaskScheduler that finds the agent of the given
 * type through the SocialManager singleton and starts its login, with results reported through
 * LoginCallback.
 */
package com.torletor.agent;

import com.agentsdk.base.SocialAgent;

public class LoginTask implements Runnable {
    public final int agentType;

    public LoginTask(SocialManager socialManager, int agentType) {
        this.agentType = agentType;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(this.agentType);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}
