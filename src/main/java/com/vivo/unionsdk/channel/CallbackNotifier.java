/*
 * A Runnable that delivers a channel result to every callback registered on a ChannelInfoManager
 * and then empties that list. The manager posts it to the main thread.
 */
package com.vivo.unionsdk.channel;

import app.log.AppLog;

import app.crypto.strings.XorDecoder;

public class CallbackNotifier implements Runnable {

	public final ChannelInfoManager manager;
	public final String channel;

	public CallbackNotifier(ChannelInfoManager channelInfoManager, String channel) {
		manager = channelInfoManager;
		this.channel = channel;
	}

	@Override
	public void run() {
		// A null channel is delivered as an empty string, unless status is 1, in which case the
		// manager's stored channel replaces whatever was passed.
		String channel = this.channel != null ? this.channel : "";
		if (ChannelInfoManager.getStatus(manager) == 1) {
			channel = ChannelInfoManager.getChannel(manager);
		}
		for (int i = 0; i < ChannelInfoManager.getCallbacks(manager).size(); i++) {
			ChannelInfoManager.getCallbacks(manager).get(i).onReadResult(channel);
		}

		// Clearing after delivery means each registered callback is notified once per
		// registration.
		ChannelInfoManager.getCallbacks(manager).clear();
		String logCallbacksStr = XorDecoder.decode(new byte[]{}, 7) + channel;
		AppLog.info(XorDecoder.decode(new byte[]{}, 11), logCallbacksStr);
	}
}
