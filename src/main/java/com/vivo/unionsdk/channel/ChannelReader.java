/*
 * Reads the app's channel from its installed package file on a TaskExecutor thread and reports it
 * to a ChannelInfoCallback. The package's mode picks which reader supplies the result. When no
 * valid channel is found, or any step throws, the lookup falls back to NetChannelReader with the
 * same callback.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import app.log.AppLog;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;

public class ChannelReader {

	public static void readChannel(final Context context, ChannelInfoCallback channelInfoCallback) {
		TaskExecutor.execute(new ChannelReadTask(context, context.getPackageName(), channelInfoCallback));
	}

	public static class ChannelReadTask implements Runnable {

		private final Context context;
		private final String packageName;
		private final ChannelInfoCallback callback;

		public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
			this.context = context;
			this.packageName = packageName;
			this.callback = callback;
		}

		@Override
		public void run() {
			try {
				// Without a callback there is no one to report to, so nothing is read.
				if (callback == null) {
					return;
				}
				ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(packageName, 0);
				File source = new File(appinfo.sourceDir);
				// The general reader's result stands unless the mode is 1 or 2, which replace it
				// with the matching reader's result.
				int apkVersion = ChannelReaderUtil.getMode(source, packageName);
				ChannalInfo channalInfo = ChannelReaderUtil.readChannel(source, packageName);
				if (apkVersion == 1) {
					channalInfo = V1ChannelReader.readChannel(source, packageName);
				} else if (apkVersion == 2) {
					channalInfo = V2ChannelReader.readChannl(source, packageName);
				}
				// Only a valid result is delivered directly. An invalid one logs its exception, if
				// it has one, and hands off to the network lookup.
				if (channalInfo.isRight()) {
					String channel = channalInfo.getChannel();
					AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 97),
							XorDecoder.decode(new byte[]{}, 101) + channel);
					callback.onReadResult(channel);
				} else {
					Exception e = channalInfo.mException;
					if (e == null) {
						AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 100),
								StringDecryptor.decrypt2(new byte[]{}, 115));
					} else {
						AppLog.error(XorDecoder.decode(new byte[]{}, 236),
								StringDecryptor.decrypt2(new byte[]{}, 205), e);
					}
					NetChannelReader.getChannelInfo(context, packageName, callback);
				}
			} catch (Exception e) {
				// Any exception here, whether from the package lookup or a reader, also falls back
				// to the network lookup.
				AppLog.warn(XorDecoder.decode(new byte[]{}, 75),
						XorDecoder.decode(new byte[]{}, 117), e);
				NetChannelReader.getChannelInfo(context, packageName, callback);
			}
		}
	}
}
