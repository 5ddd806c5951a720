package app.sdk.bridge;

import androidx.lifecycle.LifecycleObserver;
import com.twiyun.onyurs;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager;
import ad.sdk.manager.AdRequest;
import ad.sdk.manager.ReportData;
import ads.bridge.AdBridge;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EventFilter implements LifecycleObserver, BackgroundExecutor {

    private boolean isOpenBanner;
    private Map<String, Object> natMap = new HashMap<>();
    public int bannerCount = 0;

    public void setAdCallback() {
        // SDK 加载状态回调
        onyurs.setListener(new com.twiyun.Listener() {
            @Override
            public void onEvent(int what) {
                AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 160), XorDecoder.decode(new byte[]{}, 193) + what);
            }

            @Override
            public void onLoaded() {
                AppLog.d(XorDecoder.decode(new byte[]{}, 215), XorDecoder.decode(new byte[]{}, 156));
                AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 116), XorDecoder.decode(new byte[]{}, 72) + isOpenBanner);//是否需要弹出Banner
                adConfigLoaded();
            }
        });

            // 广告事件回调，转成事件发送给 EventBus
            AdManager.getInstance().registerEventListener(new AdManager.AdEventListener() {
                @Override
                public void onAdClosed(AdItem i) {
                    if (i != null) {
                        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 125), XorDecoder.decode(new byte[]{}, 53) + i.getType());
                        if (i.getType().equals(StringDecryptor.decrypt2(new byte[]{}, 251))) {
                            closeAd(i.getAdKey());
                        }
                        RequestConfig requestConfig = new RequestConfig(i.getAdKey(), i.getPlacement(), i.getTitle(), i.getSource(), i.getStage(),
                                i.getType(), 0, 0, i.getPrice(), i.getExtra(), i.isCached());
                        EventBus.getDefault().post(requestConfig);
                    }
                }

                @Override
                public void onAdStatus(AdItem i, int status) {
                    if (i != null) {
                        AppLog.d(XorDecoder.decode(new byte[]{}, 224), StringDecryptor.decrypt2(new byte[]{}, 158) + status + XorDecoder.decode(new byte[]{}, 202) + i.getType() + XorDecoder.decode(new byte[]{}, 11) + i);
                        if (status == AdItem.STATUS_SHOWN && (i.getType().equals(XorDecoder.decode(new byte[]{}, 122)) || i.getType().equals(XorDecoder.decode(new byte[]{}, 229)))) {
                            if (bannerCount > 0) {
                                mHandler.sendEmptyMessage(1);
                            }
                            if(i.getType().equals(StringDecryptor.decrypt2(new byte[]{}, 24))&&isSameAdParam(i)){
                                Map<String, Object> map = new HashMap<>();
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 241), i.getAdKey());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 64), i.getPlacement());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 229), i.getTitle());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 203), i.getSource());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 185), i.getStage());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 7), i.getType());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 52), 0);
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 134), 3);
                                map.put(XorDecoder.decode(new byte[]{}, 43), i.getPrice());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 84), i.getExtra());
                                map.put(XorDecoder.decode(new byte[]{}, 43), i.isCached() ? 0 : 1);
                                map.put(XorDecoder.decode(new byte[]{}, 152), i.getTimestamp());
                                RequestConfig requestConfig = new RequestConfig(map);
                                natMap.remove(i.getAdKey());
                                EventBus.getDefault().post(new StatusEvent(21, requestConfig.toString()));
                            }
                        }
                    }
                }

                @Override
                public void onAdEventType(AdItem i, AdRequest ty, ReportData reportData) {
                    if (i != null) {
                        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 32), StringDecryptor.decrypt2(new byte[]{}, 56) + i.getAdType() + XorDecoder.decode(new byte[]{}, 29) + i.getAdKey() + StringDecryptor.decrypt2(new byte[]{}, 60) + ty);
                        if (ty == AdRequest.BANNER) {
                            if (i.getType().equals(XorDecoder.decode(new byte[]{}, 112)) || i.getType().equals(XorDecoder.decode(new byte[]{}, 173))) {
                                closeBanner();
                            }
                            Map<String, Object> map = new HashMap<>();
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 61), i.getAdKey());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 158), i.getPlacement());
                            map.put(XorDecoder.decode(new byte[]{}, 238), i.getTitle());
                            map.put(XorDecoder.decode(new byte[]{}, 202), i.getSource());
                            map.put(XorDecoder.decode(new byte[]{}, 93), i.getStage());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 204), i.getType());
                            map.put(XorDecoder.decode(new byte[]{}, 24), 0);
                            map.put(XorDecoder.decode(new byte[]{}, 238), 3);
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 211), i.getPrice());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 3), i.getExtra());
                            map.put(XorDecoder.decode(new byte[]{}, 150), i.isCached() ? 0 : 1);
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 177), i.getTimestamp());
                            RequestConfig requestConfig = new RequestConfig(map);
                            EventBus.getDefault().post(requestConfig);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 159), i.getAdKey());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 96), i.getPlacement());
                            map.put(XorDecoder.decode(new byte[]{}, 86), i.getTitle());
                            map.put(XorDecoder.decode(new byte[]{}, 248), i.getSource());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 66), i.getStage());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 40), i.getType());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 228), 1);
                            map.put(XorDecoder.decode(new byte[]{}, 10), 3);
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 106), i.getPrice());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 237), i.getExtra());
                            map.put(XorDecoder.decode(new byte[]{}, 226), i.isCached() ? 0 : 1);
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 29), i.getTimestamp());
                            RequestConfig requestConfig = new RequestConfig(map);
                            requestConfig.setRequestUrl(reportData.getContent());
                            EventBus.getDefault().post(requestConfig);
                        }
                    }
                }

                @Override
                public void onAdStarted(AdItem i) {
                    if (i != null) {
                        RequestConfig requestConfig = new RequestConfig(i.getAdKey(), i.getPlacement(), i.getTitle(), i.getSource(), i.getStage(),
                                i.getType(), 0, 2, i.getPrice(), i.getExtra(), i.isCached());
                        EventBus.getDefault().post(requestConfig);
                    }
                }
            });
        // 广告状态回调，以类型 25 的事件转发
        AdManager.getInstance().registerAdCallback(new AdManager.AdCallback() {
            @Override
            public void onAdOpened() {
                AppLog.i(XorDecoder.decode(new byte[]{}, 131), StringDecryptor.decrypt2(new byte[]{}, 110));
                EventBus.getDefault().post(new StatusEvent(25, XorDecoder.decode(new byte[]{}, 203), StringDecryptor.decrypt2(new byte[]{}, 53)));
            }
            @Override
            public void onAdFailed() {
                AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 96), StringDecryptor.decrypt2(new byte[]{}, 136));
                EventBus.getDefault().post(new StatusEvent(25, StringDecryptor.decrypt2(new byte[]{}, 154), StringDecryptor.decrypt2(new byte[]{}, 104)));
            }

            @Override
            public void onAdProgress(int progress) {
                AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 208), StringDecryptor.decrypt2(new byte[]{}, 49) + progress);
                EventBus.getDefault().post(new StatusEvent(25, XorDecoder.decode(new byte[]{}, 38), "" + progress));
            }

            @Override
            public void onAdShow() {
                AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 190), StringDecryptor.decrypt2(new byte[]{}, 195));
                EventBus.getDefault().post(new StatusEvent(25, XorDecoder.decode(new byte[]{}, 131), XorDecoder.decode(new byte[]{}, 91)));
            }
        });
        // 配置已存在时延迟发送消息 2
        if(AdBridge.instance().getConfig() != null){
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }

    }

}
