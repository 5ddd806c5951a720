/*
 * A process-wide singleton that obtains the app's channel, either from stored config or by an
 * asynchronous read, and serves it to registered callbacks. A read result passes through
 * onReadResult, which stores and reports it and, when callbacks are waiting, asks ConfigLoader for
 * a status. ResultHandler records that status and dispatches, and CallbackNotifier delivers on the
 * main thread. resultReady, status and the callback list are shared by these steps. init must run
 * first, because it sets the context they use.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.account.InitManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {

	public interface ResultCallback {
		void onChannelResult(int resultStatus, String channel);
	}

	// lazy init instance
	public static class InstanceHolder {
		private static final ChannelInfoManager instance = new ChannelInfoManager();

		public static ChannelInfoManager getInstance() {
			return instance;
		}
	}

	public static ChannelInfoManager getInstance() {
		return InstanceHolder.getInstance();
	}

	private Context context;
	private String channel;
	private AtomicBoolean resultReady = new AtomicBoolean(false); // 是否已获取到渠道号
	/**
	 * Status is 0 initially and after an unrecognized query result, 1 when the config query
	 * returns 1, and 2 when it returns 0. Status 1 makes CallbackNotifier deliver the stored
	 * channel.
	 */
	private int status = 0; // 渠道查询的结果状态
	private String pendingChannel = null;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Vector gives synchronized add, get and clear, since callbacks may be added by callers while
	 * delivery runs on the main thread.
	 */
	private List<ChannelInfoCallback> callbacks = new Vector<ChannelInfoCallback>();

	private ChannelInfoManager() {
	}

	/**
	 * These static accessors let ResultHandler and CallbackNotifier read and change private state.
	 */
	public static int getStatus(ChannelInfoManager manager) {
		return manager.status;
	}

	public static String getChannel(ChannelInfoManager manager) {
		return manager.channel;
	}

	public static List<ChannelInfoCallback> getCallbacks(ChannelInfoManager manager) {
		return manager.callbacks;
	}

	public static int setStatus(ChannelInfoManager manager, int status) {
		manager.status = status;
		return status;
	}

	public static Context getContext(ChannelInfoManager manager) {
		return manager.context;
	}

	public static void dispatchResult(ChannelInfoManager manager, String channel) {
		manager.notifyCallbacks(channel);
	}

	@Override
	public void onReadResult(String channel) {
		String logCallbacksStr = XorDecoder.decode(new byte[]{}, 166) + callbacks.size();
		AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 5), logCallbacksStr);
		// Only the first result is processed; later reads are logged and ignored.
		if (resultReady.get()) {
			AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 178),
					StringDecryptor.decrypt2(new byte[]{}, 5));
			return;
		}

		resultReady.set(true);
		this.channel = channel;
		ConfigManager.getInstance(context).saveChannel(this.channel);
		sendChannelInfo();
		// With no callbacks waiting, the status query is deferred until addCallback.
		if (callbacks.size() > 0) {
			queryChannel();
		}
	}

	public String getChannel() {
		return channel;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		channel = ConfigManager.getInstance(this.context).getChannel();
		// No stored channel starts a background read whose result comes back through onReadResult.
		// A stored channel is ready at once, together with its stored status.
		if (TextUtils.isEmpty(channel)) {
			ChannelReader.readChannel(this.context, this);
		} else {
			AppLog.info(XorDecoder.decode(new byte[]{}, 53),
					StringDecryptor.decrypt2(new byte[]{}, 94));
			resultReady.set(true);
			status = ConfigManager.getInstance(this.context).getStatus();
		}
	}

	public void addCallback(ChannelInfoCallback cb) {
		callbacks.add(cb);
		// Before a result exists, the callback just waits in the list and is served after
		// onReadResult queries the status.
		if (resultReady.get()) {
			if (status == 1) {
				notifyCallbacks(pendingChannel);
			} else {
				queryChannel();
			}

		} else {
			AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 73),
					StringDecryptor.decrypt2(new byte[]{}, 183));
		}
	}

	/**
	 * 查询渠道配置
	 */
	private void queryChannel() {
		if (TextUtils.isEmpty(channel)) {
			// With no channel, callbacks still get a result: CallbackNotifier delivers the stored
			// channel when status is 1, and otherwise an empty string.
			notifyCallbacks(null);
			return;
		}
		ConfigLoader.load(context.getPackageName(), channel, new ResultHandler(this));
	}

	/**
	 * 在主线程通知已注册的回调
	 */
	private void notifyCallbacks(String channel) {
		// Nothing is posted when no callback is waiting.
		if (callbacks.size() == 0) {
			return;
		}

		mainHandler.post(new CallbackNotifier(this, channel));
	}

	private void sendChannelInfo() {
		// Only a non-empty channel is sent, and it is not sent when InitManager reports global
		// mode.
		if (!TextUtils.isEmpty(channel) && !InitManager.getInstance().isGlobal()) {
			SendChannelInfoCommand sendCommand = new SendChannelInfoCommand();
			sendCommand.setParams(channel);
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), sendCommand);
			AppLog.info(XorDecoder.decode(new byte[]{}, 219),
					XorDecoder.decode(new byte[]{}, 242) + channel);
		}
	}
}
