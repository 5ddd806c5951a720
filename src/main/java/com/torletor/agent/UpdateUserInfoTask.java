/*
 * Runnable queued by SocialManager.updateUserInfo that looks up the agent by type on the
 * singleton; a retryCount of 0 calls updateUserInfo with UpdateUserInfoCallback, any other value
 * passes the count to updateUserInfoWithRetry with UpdateUserInfoRetryCallback.
 */
package com.torletor.agent;

import com.agentsdk.base.SocialAgent;

public class UpdateUserInfoTask implements Runnable {
    public final int agentType;
    public final int retryCount;

    public UpdateUserInfoTask(SocialManager socialManager, int agentType, int retryCount) {
        this.agentType = agentType;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialManager.getInstance().getAgent(this.agentType);
        // No registered agent of that type means no update and no callback.
        if (agent != null) {
            int count = this.retryCount;
            if (count == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            } else {
                agent.updateUserInfoWithRetry(new UpdateUserInfoRetryCallback(this), count);
            }
        }
    }
}
