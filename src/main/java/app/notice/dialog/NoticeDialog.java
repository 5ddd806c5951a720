/*
 * Turns a JSON list of notice entries into AppConfig records, orders their integer codes from
 * highest to lowest, and shows the notices one at a time in a dialog that cannot be cancelled.
 * parseNotices fills the shared items map and priorities array once per instance. advanceQueue
 * takes the largest remaining code, picks the AppConfig whose app id equals it, removes both, and
 * uses stored preferences to decide whether to show it after one second or skip to the next.
 * showNotice builds the dialog, and its button either ends the app's tasks and process or calls
 * advanceQueue again, so each tap moves the queue forward by one notice.
 */
package app.notice.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;

import ads.bridge.AdBridge;
import app.common.utils.ConfigReader;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.hub.AdEventHub;
import app.dispatch.hub.handler.EventReporter;
import app.manifest.xml.SplashManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance holds the parsed entries, the pending code queue and the dialog currently on
 * screen, and every method reads or changes that state.
 */
public class NoticeDialog {
    public Dialog dialog;
    public TextView messageView;
    public TextView titleView;
    public Button confirmButton;
    /**
     * Keyed by the string also stored with setServerUrl, so advanceQueue can remove an entry by
     * getServerUrl; a repeated key keeps only the last entry parsed.
     */
    public HashMap<String, AppConfig> items = new HashMap<>();
    /**
     * Holds one parsed code per array element in input order until advanceQueue replaces it with
     * the sorted codes that remain.
     */
    public List<Integer> codes = new ArrayList<>();
    public Object[] rawCodes;
    /**
     * Sorted copy of the codes, largest first; advanceQueue consumes it from the front and
     * shortens it by one on each call.
     */
    public Integer[] priorities;
    /**
     * Set after the first parseNotices call even when the input is empty or lacks the marker, so
     * later calls never parse again.
     */
    public boolean parsed;

    public static NoticeDialog instance;

    public static String TAG = XorDecoder.decode(
            new byte[] {
            }, 0x16
    );

    /**
     * Created on the first call and returned unchanged afterwards, so all callers share the same
     * queue and dialog.
     */
    public static NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }


    /**
     * Runs at most once per instance and is the only place that fills items, codes and priorities,
     * so advanceQueue calls it before reading them.
     */
    public final void parseNotices(final String jsonStr) {
        if (parsed) {
            return;
        }

        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObject;
            JSONObject dataObj;
            JSONArray contentArr;

            try {
                jsonObject = new JSONObject(jsonStr);

                // Everything below depends on the serialized JSON containing a marker string;
                // without it nothing is stored, but parsed still becomes true.
                if (jsonObject.toString()
                        .contains(StringDecryptor.decrypt2(
                                new byte[] {
                                        0x44, 0x47, 0x4D, 0x45,
                                        0x62, 0x51, 0x4E, 0x4E,
                                        0x49, 0x6C, 0x59, 0x2F,
                                        0x58, 0x44, 0x6B, 0x3D,
                                        0x0A
                                }, 0x60
                        ))) {
                    dataObj = jsonObject.optJSONObject(XorDecoder.decode(
                            new byte[] {
                            }, 0xc5
                    ));
                    contentArr = dataObj.optJSONArray(StringDecryptor.decrypt2(
                            new byte[] {
                            }, 0x53
                    ));

                    AppLog.d(TAG, XorDecoder.decode(
                            new byte[] {
                            }, 0xc4
                    ) + contentArr.length());

                    // Each array element becomes one AppConfig, and each element adds exactly one
                    // code.
                    for (int ix = 0; ix < contentArr.length(); ix++) {
                        String appCode,
                                channelTxt,
                                titleTxt,
                                appKeyTxt,
                                backUpCode,
                                serverUrl;
                        int timeoutVal, sampleRate;

                        JSONObject dataObj2;
                        AppConfig appConfig;

                        appConfig = new AppConfig();
                        dataObj2 = contentArr.optJSONObject(ix);

                        channelTxt = dataObj2.optString(StringDecryptor.decrypt2(
                                new byte[] {
                                }, 0xe4
                        ), StringDecryptor.decrypt2(
                                new byte[] {
                                }, 0x4c
                        ));

                        // The value held in channelTxt becomes the title that showNotice puts into
                        // titleView.
                        appConfig.setTitle(channelTxt);


                        titleTxt = dataObj2.optString(StringDecryptor.decrypt2(
                                new byte[] {
                                }, 0x37
                        ), "");

                        appConfig.setChannel(titleTxt);


                        appKeyTxt = dataObj2.optString(StringDecryptor.decrypt2(
                                new byte[] {
                                }, 0x69
                        ), XorDecoder.decode(
                                new byte[] {
                                }, 0x42
                        ));

                        // The value held in appKeyTxt becomes the description that showNotice
                        // shows in messageView.
                        appConfig.setDescription(appKeyTxt);


                        appCode = dataObj2.optString(StringDecryptor.decrypt2(
                                new byte[] {
                                }, 0x62
                        ), XorDecoder.decode(
                                new byte[] {
                                }, 0xaa
                        ));
                        // Integer.parseInt throws NumberFormatException on non-numeric text, and
                        // the catch below handles only JSONException, so such an exception leaves
                        // the method before parsed is set.
                        appConfig.setAppId(Integer.parseInt(appCode));


                        // This value picks the display rule in advanceQueue: 1001 uses a stored
                        // flag, 1002 a stored day of the year and 1003 a stored counter; any other
                        // value shows nothing.
                        timeoutVal = Integer.parseInt(dataObj2.optString(StringDecryptor.decrypt2(
                                new byte[] {
                                }, 0xbb
                        ), StringDecryptor.decrypt2(
                                new byte[] {
                                }, 0xc
                        )));

                        appConfig.setTimeout(timeoutVal);


                        // Only the 1003 rule reads retryCount, so other entries leave it unset.
                        if (timeoutVal == 1003) {
                            appConfig.setRetryCount(Integer.parseInt(dataObj2.optString(StringDecryptor.decrypt2(
                                    new byte[] {
                                    }, 0x84
                            ), XorDecoder.decode(
                                    new byte[] {
                                    }, 0xfe
                            ))));
                        }

                        // This value drives the button: 1 sets one label and exits the app on tap,
                        // 2 sets another and advances the queue, and any other value keeps the
                        // layout's label and only closes the dialog.
                        sampleRate = Integer.parseInt(dataObj2.optString(StringDecryptor.decrypt2(
                                new byte[] {
                                }, 0x22
                        ), XorDecoder.decode(
                                new byte[] {
                                }, 0x11
                        )));

                        appConfig.setSampleRate(sampleRate);

                        backUpCode = dataObj2.optString(XorDecoder.decode(
                                new byte[] {
                                }, 0xa0
                        ), XorDecoder.decode(
                                new byte[] {
                                }, 0xb7
                        ));

                        // The same string is the map key and the server URL, which lets
                        // advanceQueue remove the entry through selectedItem.getServerUrl().
                        items.put(backUpCode, appConfig);
                        appConfig.setServerUrl(backUpCode);

                        serverUrl = dataObj2.optString(XorDecoder.decode(
                                new byte[] {
                                }, 0x8a
                        ), XorDecoder.decode(
                                new byte[] {
                                }, 0x38
                        ));

                        // advanceQueue matches these codes against getAppId, so an entry is only
                        // ever selected when some code equals its app id.
                        codes.add(Integer.parseInt(serverUrl));
                    }


                    rawCodes = codes.toArray();
                    // toArray yields Object[], so the values are cast back to Integer for the
                    // in-place sort below.
                    priorities = toIntegerArray(rawCodes);

                    AppLog.d(TAG, XorDecoder.decode(
                            new byte[] {
                            }, 0x79
                    ) + rawCodes.length + StringDecryptor.decrypt2(
                            new byte[] {
                            }, 0x75
                    ) + priorities.length);

                    // 排序：按优先级降序 (priority 数字越大，优先级越高)
                    // Sort: priority descending (higher number = higher priority)
                    for (int x = 0; x < priorities.length; x++) {
                        // Exchange sort: for [2, 5, 3], x=0 swaps 2 and 5 to give [5, 2, 3], then
                        // x=1 swaps 2 and 3 to give [5, 3, 2], largest first.
                        for (int y = x + 1; y < priorities.length; y++) {
                            if (priorities[x] < priorities[y]) {
                                int temp = priorities[x];
                                priorities[x] = priorities[y];
                                priorities[y] = temp;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Only JSON syntax errors land here; execution then falls through and parsed is
                // set to true.
                e.printStackTrace();
            }
        }

        parsed = true;
    }

    /**
     * Returns true only when the JSON contains the marker and items still holds entries. Because
     * advanceQueue removes each entry it selects, this turns false once every entry has been
     * consumed, which ends the chain.
     */
    public boolean hasValidNotices(final String jsonStr) {
        boolean isValid;
        JSONObject jsonObject;
        isValid = false;

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                jsonObject = new JSONObject(jsonStr);

                if (jsonObject.toString()
                        .contains(StringDecryptor.decrypt2(
                                new byte[] {
                                }, 0xf4
                        ))) {
                    if (!items.isEmpty()) {
                        isValid = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Empty input only logs a warning and the result stays false.
            AppLog.w(TAG, StringDecryptor.decrypt2(
                    new byte[] {
                    }, 0x5d
            ));
        }
        return isValid;
    }

    /**
     * Set by advanceQueue and read later by the scheduled runnables through getSelectedItem, which
     * return the field's value at the time they run.
     */
    public AppConfig selectedItem;

    /**
     * Shows one notice. The button either ends the app or calls advanceQueue with the same JSON,
     * and advanceQueue may then call this method again.
     */
    public void showNotice(final AppConfig item, final String jsonStr) {
        Activity activity;
        SplashManager splashManager;
        RelativeLayout.LayoutParams layoutParams;
        AdBridge adBridge;
        HashMap<String, String> eventData;
        LinearLayout layout;
        RelativeLayout container;
        int layoutStyle;

        adBridge = AdBridge.instance();
        activity = adBridge.getCurrentActivity();

        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices skip the
        // notice, as do activities that are missing, finishing or destroyed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }


        // The event payload carries the entry's server URL plus one fixed pair, and it is sent
        // each time a notice is about to be built.
        eventData = new HashMap<>();
        eventData.put(XorDecoder.decode(
                new byte[] {
                }, 0x33
        ), item.getServerUrl());

        eventData.put(StringDecryptor.decrypt2(
                new byte[] {
                }, 0x11
        ), StringDecryptor.decrypt2(
                new byte[] {
                }, 0x41
        ));

        reportEvent(activity, eventData);
        splashManager = SplashManager.getInstance();
        splashManager.hideSystemUi(activity);


        // Replaces the dialog field, so advanceQueue and the button listener act on the most
        // recently shown dialog.
        dialog = new Dialog(activity, R.style.y1j);

        // Back presses and outside taps are ignored, so the button is the only way to close the
        // notice.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        layoutStyle = SplashManager.getInstance().getLayoutStyle();

        // Style 0 picks one layout and any other value the other; both must contain the title,
        // message, button and ll_container ids looked up below.
        if (layoutStyle == 0) {
            container = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.bt3, null);
        } else {
            container = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.c0e, null);
        }

        titleView = container.findViewById(R.id.zcn);
        messageView = container.findViewById(R.id.b6z);
        confirmButton = container.findViewById(R.id.gar);

        titleView.setText(item.getTitle());
        messageView.setText(item.getDescription());
        // Only the title gets scrolling; a long message depends on the layout's own sizing.
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (item.getSampleRate() == 1) {
            confirmButton.setText(R.string.zaw);
        } else if (item.getSampleRate() == 2) {
            confirmButton.setText(R.string.vg7);
        }


        // For sampleRate 1, clearTasksAndExit ends in System.exit(0), so the cancel call is never
        // reached. For 2, advanceQueue has already dismissed this dialog and any next one appears
        // only after a one-second delay, so cancel still targets this dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getSampleRate() == 1) {
                    exitApplication(NoticeDialog.this);
                } else if (item.getSampleRate() == 2) {
                    advanceQueue(jsonStr);
                }
                getDialog(NoticeDialog.this).cancel();
            }
        });

        // -1 is MATCH_PARENT, so the content fills the dialog window.
        dialog.setContentView(container, new FrameLayout.LayoutParams(-1, -1));

        layout = container.findViewById(R.id.ll_container);

        // Full width and wrap-content height; rule 13 is RelativeLayout.CENTER_IN_PARENT, which
        // centers the notice box on the screen.
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);

        layoutParams.height = -2;
        layoutParams.addRule(13);

        layout.setLayoutParams(layoutParams);

        dialog.show();
    }

    /**
     * Each element is cast to Integer, so a non-Integer element throws ClassCastException; callers
     * pass only arrays built from Integer lists.
     */
    public Integer[] toIntegerArray(Object[] values) {
        Integer[] integers = new Integer[values.length];

        for (int index = 0; index < values.length; index++) {
            integers[index] = (Integer) values[index];
        }

        return integers;
    }

    /**
     * Does nothing when no EventReporter has been registered in AdEventHub.
     */
    public static void reportEvent(Context context, HashMap<String, String> data) {
        EventReporter reporter;
        reporter = AdEventHub.eventReporter;
        if (reporter != null) {
            reporter.report(context, StringDecryptor.decrypt2(
                    new byte[] {
                    }, 0xc3
            ), data);
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors let the anonymous listener and runnables read the current field values.
     */
    public static Dialog getDialog(NoticeDialog noticeDialog) {
        return noticeDialog.dialog;
    }

    /**
     * Moves to the next notice: it closes the current dialog, selects the entry for the largest
     * remaining code and applies that entry's display rule. A skipped entry leads to a recursive
     * call, so one call may consume several entries.
     */
    public void advanceQueue(final String jsonStr) {
        if (null != dialog) {
            dialog.dismiss();
        }

        // Parses only on the first call; later calls reuse the queue and the shrinking items map.
        parseNotices(jsonStr);

        // hasValidNotices is checked first, and items is only filled in the branch that also
        // assigns priorities, so priorities is non-null whenever this test reaches it.
        if (hasValidNotices(jsonStr) && priorities.length > 0) {
            // Because priorities is sorted, element 0 is the largest remaining code.
            codes = new ArrayList<>(Arrays.asList(priorities));
            selectedItem = null;

            // The loop does not stop at a match, so if several entries share the app id, the last
            // one in HashMap iteration order wins.
            for (Map.Entry<String, AppConfig> entry : items.entrySet()) {
                AppConfig appConfig = entry.getValue();
                if (appConfig.getAppId() == codes.get(0)) {
                    selectedItem = appConfig;
                }
            }

            AppLog.d(TAG, StringDecryptor.decrypt2(
                    new byte[] {
                    }, 0x6
            ) + codes);

            // The head is removed whether or not an entry matched; for [5, 3, 2] this call works
            // on 5 and leaves [3, 2] for the next call.
            codes.remove(0);
            priorities = toIntegerArray(codes.toArray());

            AppLog.d(TAG, StringDecryptor.decrypt2(
                    new byte[] {
                    }, 0x96
            ) + priorities);

            // When nothing matched, this call schedules nothing, and the queue only moves again on
            // a later advanceQueue call.
            if (null != selectedItem) {
                // Removing the entry shrinks items, so hasValidNotices returns false after the
                // last one.
                items.remove(selectedItem.getServerUrl());
                AppLog.d(TAG, XorDecoder.decode(
                        new byte[] {
                        }, 0x7
                ) + selectedItem.getServerUrl() + StringDecryptor.decrypt2(
                        new byte[] {
                        }, 0xa9
                ) + selectedItem.getTimeout());

                // The rule runs on the main thread because it may build a dialog through
                // showNotice.
                TaskScheduler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (getSelectedItem(NoticeDialog.this).getTimeout()) {
                            // Rule 1001 shows the notice when the flag read for this entry's
                            // server URL is false, writing true first; otherwise it moves straight
                            // to the next code.
                            case 1001:
                                if (ConfigReader.getBoolean(getTag(), XorDecoder.decode(
                                        new byte[] {
                                        }, 0xaa
                                ) + getSelectedItem(NoticeDialog.this).getServerUrl(), false) == false) {
                                    ConfigReader.putBoolean(getTag(), StringDecryptor.decrypt2(
                                            new byte[] {
                                            }, 0xa3
                                    ) + getSelectedItem(NoticeDialog.this).getServerUrl(), true);
                                    // The notice appears one second after the preference write.
                                    TaskScheduler.schedule(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(NoticeDialog.getSelectedItem(NoticeDialog.this), jsonStr);
                                        }
                                    }, 1000);
                                } else {
                                    advanceQueue(jsonStr);
                                }
                                break;
                            // Rule 1002 compares the stored day of the year with today, with -1
                            // meaning nothing stored. For example, stored 45 and today 45 skips to
                            // the next code, while today 46 writes 46 and shows. Only the day
                            // number is compared, so the same date in another year counts as
                            // already shown.
                            case 1002:
                                int dateVal = ConfigReader.getInt(getTag(), StringDecryptor.decrypt2(
                                        new byte[] {
                                        }, 0xe1
                                ) + getSelectedItem(NoticeDialog.this).getServerUrl(), -1);

                                int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                if (dateVal == -1 || dateVal != now) {
                                    ConfigReader.putInt(getTag(), XorDecoder.decode(
                                            new byte[] {
                                            }, 0x55
                                    ) + getSelectedItem(NoticeDialog.this).getServerUrl(), now);
                                    // This log reads a key without the server URL suffix,
                                    // defaulting to 0.
                                    AppLog.d(getTag(), XorDecoder.decode(
                                            new byte[] {
                                            }, 0x14
                                    ) + ConfigReader.getInt(getTag(), StringDecryptor.decrypt2(
                                            new byte[] {
                                            }, 0x4d
                                    ), 0));
                                    TaskScheduler.schedule(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(NoticeDialog.getSelectedItem(NoticeDialog.this), jsonStr);
                                        }
                                    }, 1000);
                                } else {
                                    advanceQueue(jsonStr);
                                }
                                break;
                            // Rule 1003 reads a per-entry counter that defaults to 0 and shows the
                            // notice while it is below retryCount, writing the counter plus one;
                            // with retryCount 0 it always skips to the next code.
                            case 1003:
                                int methodVal = ConfigReader.getInt(getTag(), XorDecoder.decode(
                                        new byte[] {
                                        }, 0x46
                                ) + getSelectedItem(NoticeDialog.this).getServerUrl(), 0);

                                if (methodVal < getSelectedItem(NoticeDialog.this).getRetryCount()) {
                                    ConfigReader.putInt(getTag(), StringDecryptor.decrypt2(
                                            new byte[] {
                                            }, 0x50
                                    ) + getSelectedItem(NoticeDialog.this).getServerUrl(), methodVal + 1);
                                    AppLog.d(getTag(), StringDecryptor.decrypt2(
                                            new byte[] {
                                            }, 0x46
                                    ) + ConfigReader.getInt(getTag(), XorDecoder.decode(
                                            new byte[] {
                                            }, 0xa9
                                    ) + getSelectedItem(NoticeDialog.this).getServerUrl(), 0));
                                    TaskScheduler.schedule(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNotice(NoticeDialog.getSelectedItem(NoticeDialog.this), jsonStr);
                                        }
                                    }, 1000);
                                } else {
                                    advanceQueue(jsonStr);
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    public static AppConfig getSelectedItem(NoticeDialog noticeDialog) {
        return noticeDialog.selectedItem;
    }

    /**
     * Static bridge that lets the button listener end the app.
     */
    public static void exitApplication(NoticeDialog noticeDialog) {
        noticeDialog.clearTasksAndExit();
    }

    /**
     * Finishes and removes every task of this app (getAppTasks needs API 21), then finishes the
     * current activity if it is still running, and finally calls System.exit(0), so control never
     * returns to the caller.
     */
    public final void clearTasksAndExit() {
        Activity activity;
        ActivityManager activityManager;
        AdBridge adBridge;
        List<ActivityManager.AppTask> appTasks;

        adBridge = AdBridge.instance();
        activity = adBridge.getCurrentActivity();
        activityManager = (ActivityManager) adBridge.getContext().getSystemService(StringDecryptor.decrypt2(
                new byte[] {
                }, 0xac
        ));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appTasks = activityManager.getAppTasks();

            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    AppLog.d(TAG, StringDecryptor.decrypt2(
                            new byte[] {
                            }, 0x5b
                    ) + task.getTaskInfo());

                    task.finishAndRemoveTask();
                }
            }
        }
        // The activity is finished directly as well, because on older devices no tasks were
        // removed above.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        // Ends the process unconditionally, even when no activity or task was found.
        System.exit(0);
    }
}
