/*
 * Receives the outcome of the channel config query, maps it to a ChannelInfoManager status and
 * then dispatches the channel.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.report.ReportHelper;

import app.crypto.strings.XorDecoder;

public class ResultHandler implements ChannelInfoManager.ResultCallback {

	public final ChannelInfoManager manager;

	public ResultHandler(ChannelInfoManager channelInfoManager) {
		manager = channelInfoManager;
	}

	@Override
	public void onChannelResult(int resultStatus, String channel) {
		// Result 1 becomes status 1 and is persisted, and 0 becomes status 2. Any other code
		// resets status to 0 and is reported as an event carrying that code; for example, 3 is
		// sent as "3".
		switch (resultStatus) {
			case 0:
				ChannelInfoManager.setStatus(manager, 2);
				break;
			case 1:
				ChannelInfoManager.setStatus(manager, 1);
				ConfigManager.getInstance(ChannelInfoManager.getContext(manager)).setStatus(1);
				break;
			default:
				ChannelInfoManager.setStatus(manager, 0);
				ReportHelper.reportEvent(ChannelInfoManager.getContext(manager),
						XorDecoder.decode(new byte[]{}, 105), new String[]{String.valueOf(resultStatus)});
		}

		// Dispatch happens in every case, so callbacks are notified whatever the result.
		ChannelInfoManager.dispatchResult(manager, channel);
	}
}
