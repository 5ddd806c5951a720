package app.sdk.bridge;

import android.content.Context;
import android.os.Vibrator;
import androidx.lifecycle.LifecycleObserver;

import com.bridge.TrackingBridge;
import com.reporting.ReportBridge;
import com.torletor.agent.SocialManager;
import com.lanmezo.analytics.AnalyticsDispatcher;

import ad.sdk.manager.AdManager;
import ad.sdk.manager.NativeAdRegistry;
import ad.sdk.model.AdInfo;
import ads.bridge.AdBridge;
import app.common.utils.ConfigReader;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.hub.AdEventHub;
import app.dispatch.hub.callback.ChannelAdCallback;
import app.dispatch.hub.callback.IntegralCallback;
import app.dispatch.hub.callback.NewIntegralCallback;
import app.dispatch.hub.callback.SurveyCallback;
import app.dispatch.hub.handler.ChannelAdManager;
import app.dispatch.hub.handler.ChannelPushInit;
import app.dispatch.hub.handler.IntegralActivityHandler;
import app.dispatch.hub.handler.NewIntegralHandler;
import app.dispatch.hub.handler.OppoPushHelper;
import app.idcard.NoticeDialog;
import app.log.upload.ReportUploader;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// Public entry points that configure the SDK, forward native callbacks to the event bus and show ads.
public class SdkBridge implements LifecycleObserver, BackgroundExecutor {

    private Map<String, Object> natMap=new HashMap<>();
    public Context context;
    public String sceneName;
    public String nodeInfo;
    public boolean keyEnabled = false;
    private ExitCallback exitCallBack = null;
    private HashMap<String, String> mDeeplinkParams;
    public interface ExitCallback {
        void onExit();
    }


    public void setAuthForceClose(boolean forceClose) {
        try {
            NoticeDialog manager = NoticeDialog.getInstance();
            if (manager != null) {
                manager.setForceClose(forceClose);
            } else {
                AppLog.info(StringDecryptor.decrypt(new byte[]{}, 29) , StringDecryptor.decrypt(new byte[]{}, 3));
            }
        } catch (Throwable t) {
            AppLog.info(XorDecoder.decode(new byte[]{}, 233) , XorDecoder.decode(new byte[]{}, 21));
        }
    }

    public void setCommonParameter(final String jsonStr) {
        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 164) ,
                XorDecoder.decode(new byte[]{}, 167) + jsonStr);
        if (jsonStr != null && !jsonStr.isEmpty()) {
            HashMap<String, String> paramsMap = ConfigReader.parseParams(jsonStr);
            AnalyticsDispatcher.getInstance().trackCommonParameter(paramsMap);
        }
    }


    public void setConsumeOrderSwitch(boolean b) {
        AppLog.info(XorDecoder.decode(new byte[]{}, 235) , XorDecoder.decode(new byte[]{}, 204));
    }


    public void setDeeplinkParams(HashMap<String, String> params) {
        this.mDeeplinkParams = params;
    }


    public void setDomainType(int type) {
        com.domain.NativeBridge.setDomainType(type);
    }


    public void setExitCallBack(ExitCallback callback) {
        AppLog.warn(XorDecoder.decode(new byte[]{}, 96) , XorDecoder.decode(new byte[]{}, 7));
        this.exitCallBack = callback;
    }


    public void setForceUpdate(boolean forceUpdate) {
        TrackingBridge.setEnabled(forceUpdate);
    }

    public void setGameName(String gameName) {
        TrackingBridge.setGameName(gameName);
    }


    public void setGameSystemUrl(String gameVersionUrl) {
        AdBridge.instance().setSystemUrl(gameVersionUrl);
    }


    public void setHideAdFlag(int flag) {
        ConfigReader.putInt(StringDecryptor.decrypt(new byte[]{}, 90) ,
                XorDecoder.decode(new byte[]{}, 99), flag);
    }


    public void setIntegralCallBack() {
        IntegralActivityHandler handler = AdEventHub.integralHandler;
        if (handler != null) {
            handler.setCallback(new IntegralCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_COMPLETE, trackId));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_SHOW, trackId));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_LOAD, trackId));
                }
            });
        }
    }

    public void setJniCallBack() {
        XyxConfig.getInstance().setCallback(new XyxConfig.Callback() {
            @Override
            public void onSetInfo(int result, String resultJson) {
                EventBus.getDefault().post(new StatusEvent(StatusEvent.INFO_ACTIVITY_SIGN_TIME, result, resultJson));
            }

            @Override
            public void onSetProduct(int result, String resultJson) {
                EventBus.getDefault().post(new StatusEvent(StatusEvent.INFO_ACTIVITY_SIGN, result, resultJson));
            }
        });
        InstanceHolder.getInstance().setListener(new InstanceHolder.StateListener() {
            @Override
            public void onStateChanged(boolean state) {
                EventBus.getDefault().post(new StatusEvent(27, state));
            }
        });
        AdBridge.instance().registerListener(new TrackingBridge.CodeResponseCallback() {
            @Override
            public void onResponse(String data, int result) {
                EventBus.getDefault().post(new StatusEvent(4, data, result));
            }
        });

        AdBridge.instance().registerEventListener(new com.domain.NativeBridge.EventCallback() {
            @Override
            public void onEvent(String data, int code, int result) {
                EventBus.getDefault().post(new StatusEvent(5, result, code, data));
            }
        });
        AdBridge.instance().registerExitListener(new com.app.nativebridge.NativeBridge.LogCallback() {
            @Override
            public void onLog(int result, String value, String data) {
                EventBus.getDefault().post(new StatusEvent(7, result, value, data));
            }
        });

        AdBridge.instance().registerInAppListener(new com.inapp.NativeBridge.LogListener() {
            @Override
            public void onLog(int result, String value, String data) {
                EventBus.getDefault().post(new StatusEvent(8, result, value, data));
            }
        });

        AdBridge.instance().registerNetworkListener(new TrackingBridge.EventCallback() {
            @Override
            public void onEvent(int result, String value, String data) {
                EventBus.getDefault().post(new StatusEvent(12, result, value, data));
            }
        });

        AdBridge.instance().registerReportListener(new ReportBridge.ReportListener() {
            @Override
            public void onReport(int result, String value, String data) {
                EventBus.getDefault().post(new StatusEvent(15, result, value, data));
            }
        });
        AdBridge.instance().registerLogListener(new TrackingBridge.ResponseCallback() {
            @Override
            public void onResponse(String msg) {
                EventBus.getDefault().post(new StatusEvent(17, msg));
            }
        });
        AdBridge.instance().setBannerListener(new TrackingBridge.StatusCallback() {
            @Override
            public void onStatus(String msg, int code, String body) {
                SdkBridge.getInstance().CallNoticeConfigListener(msg, code, body);
                EventBus.getDefault().post(new StatusEvent(23, msg, code, body));
            }
        });
        ReportUploader.setCallback(new ReportUploader.ResultCallback() {
            @Override
            public void onIdentity(String jsonData, String ip, String title) {
                EventBus.getDefault().post(new StatusEvent(14, ip, jsonData, title));
            }
        });
        NewIntegralHandler newHandler = AdEventHub.newIntegralHandler;
        if (newHandler != null) {
            newHandler.setCallback(new NewIntegralCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_COMPLETE, trackId));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_SHOW, trackId));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_LOAD, trackId));
                }
            });
        }
        ChannelAdManager channelHandler = AdEventHub.channelAdManager;
        if (channelHandler != null) {
            channelHandler.setCallback(new ChannelAdCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_COMPLETE, trackId));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_SHOW, trackId));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_LOAD, trackId));
                }
            });
        }
    }




    public void setKeyEnable(final boolean enable, long delay) {
        AppLog.warn(XorDecoder.decode(new byte[]{}, 68) ,
                StringDecryptor.decrypt(new byte[]{}, 103) + enable + StringDecryptor.decrypt(new byte[]{}, 26) + keyEnabled);
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnabled = enable;
                AppLog.warn(StringDecryptor.decrypt(new byte[]{}, 49) ,
                        XorDecoder.decode(new byte[]{}, 106) + keyEnabled);
            }
        }, delay);
    }


    public void setLogFlag(boolean flag) {
        TrackingBridge.setLogFlag(flag ? 1 : 0);
    }


    public void setNodeInfo(String nodeInfo) {
        StatusEvent event = new StatusEvent(19,nodeInfo);
        EventBus.getDefault().post(event);
        this.nodeInfo = nodeInfo;
    }


    public void setPayWxFirst() {
        ConfigReader.putInt(StringDecryptor.decrypt(new byte[]{}, 229) ,
                StringDecryptor.decrypt(new byte[]{}, 78), 0);
    }


    public void setPayZfbFirst() {
        ConfigReader.putInt(StringDecryptor.decrypt(new byte[]{}, 219) ,
                StringDecryptor.decrypt(new byte[]{}, 185), 1);
    }


    public void setQuestionnaire_survey(String surveyId, String questionnaireNo) {
        ChannelPushInit push = AdEventHub.channelPushInit;
        if (push != null) {
            push.setCallback(new SurveyCallback() {

                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_COMPLETE, result, trackId, eventType));
                }

                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_SHOW, result, trackId, eventType));
                }

                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_LOAD, result, trackId, eventType));
                }
            });
        }
    }


    public void setSceneName(String sceneName) {
        StatusEvent event = new StatusEvent(10, sceneName);
        EventBus.getDefault().post(event);
        this.sceneName = sceneName;
    }


    public void setSurveyCallBack() {
        ChannelPushInit push = AdEventHub.channelPushInit;
        if (push != null) {
            push.setCallback(new SurveyCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_COMPLETE, result, trackId, eventType));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_SHOW, result, trackId, eventType));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_LOAD, result, trackId, eventType));
                }
            });
        }
    }



    public void setSurveyProductCallBack() {
        OppoPushHelper oppoPushHelper = AdEventHub.SurveyManager;
        if (oppoPushHelper != null) {
            oppoPushHelper.setCallback(new SurveyCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_COMPLETE, result, trackId, eventType));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_SHOW, result, trackId, eventType));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_LOAD, result, trackId, eventType));
                }
            });
        }
    }

    public void setTjParameter(final String jsonStr) {
        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 126) ,
                StringDecryptor.decrypt(new byte[]{}, 206) + jsonStr);
        AnalyticsDispatcher.getInstance().trackCustomParameter(jsonStr);
    }

    public void setTrackArtifact(String i) {
        if (0 < i.length()) {
            String lastPutItemsStr = ConfigReader.getString(XorDecoder.decode(new byte[]{}, 236) ,
                    StringDecryptor.decrypt(new byte[]{}, 157) , "");
            // Merge the stored parameters with the new ones; new values win.
            if (0 < lastPutItemsStr.length()) {
                HashMap<String, String> inputMap = ConfigReader.parseParams(i);
                HashMap<String, String> lastPutItemsMap = ConfigReader.parseParams(lastPutItemsStr);
                Map<String, String> result = new HashMap<>();
                result.putAll(lastPutItemsMap);
                result.putAll(inputMap);
                JSONObject json = new JSONObject(result);
                i = json.toString();
            }
            ConfigReader.putString(XorDecoder.decode(new byte[]{}, 88) ,
                    XorDecoder.decode(new byte[]{}, 201), i);
            i = XorDecoder.decode(new byte[]{}, 168) + i + StringDecryptor.decrypt(new byte[]{}, 104) ;
            AppLog.info(XorDecoder.decode(new byte[]{}, 176) ,
                    XorDecoder.decode(new byte[]{}, 99) + i);

            AnalyticsDispatcher.getInstance().trackCustomParameter(i);
        }
    }


    public void share(HashMap<String, String> args) {
        SocialManager.getInstance().share(args);
    }





    public void shockPhone() {
        Vibrator vibrator = (Vibrator) context.getSystemService(XorDecoder.decode(new byte[]{}, 252));
        vibrator.vibrate(100L);

    }


    public void shockPhoneTime(long timeMillis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 108));
        vibrator.vibrate(timeMillis);
    }



    public void showMsgAD(final String msg, final String msg_title) {
        mHandler.sendEmptyMessage(0);
        // Reuse a cached ad for this key, otherwise look it up and cache it.
        if (natMap==null||natMap.isEmpty()||natMap.get(msg)==null){
            final AdInfo embeddedAd = NativeAdRegistry.shared().getEmbeddedAd(msg);

            if (embeddedAd != null) {
                natMap.put(msg,embeddedAd);
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().handleAdPayload(embeddedAd,msg_title);
                    }
                });
            }
        }else {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().handleAdPayload((AdInfo) natMap.get(msg),msg_title);
                }
            });
        }

    }
}
