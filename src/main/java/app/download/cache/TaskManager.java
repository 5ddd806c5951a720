/*
 * A single instance, holding the application context, maps each running url to its Task. submit
 * claims the url and hands runTask to the thread pool; runTask picks the target file, calls
 * download, and in a finally frees the url and deletes an unfinished file. cancelByUrl sets the
 * task's volatile flag and cancels its okhttp Call, which download checks before the request and
 * between reads.
 */
package app.download.cache;

import android.content.Context;
import android.os.Environment;

import app.common.utils.FileUtils;
import app.common.utils.TaskScheduler;
import app.config.HttpClient;
import app.log.AppLog;
import app.notification.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files, one task per url, on the background pool through the app's okhttp client. A task with a tag
 * shows its progress in a notification titled by the tag ({@link NotificationHelper}; tapping the finished
 * notification hands the file to DownloadReceiver). A task's listener hears of the progress, the finished file and
 * a failure on the main thread.
 */
public class TaskManager {

    private static final String TAG = "TaskManager";

    private static TaskManager instance;

    private final Context context;
    /**
     * Keyed by url; an entry is a task's claim on its url, so at most one task per url runs.
     */
    private final Map<String, Task> running = new ConcurrentHashMap<>();

    private TaskManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    /** What the download of a task tells: progress in percent, then the finished file or a failure. */
    public interface Listener {
        void onProgress(int percent);

        void onCompleted(File file);

        void onFailed();
    }

    /**
     * Fields are set before submit; cancelled and call are volatile because the download thread
     * and cancelByUrl each write one and read the other.
     */
    public static class Task {
        final String url;
        String tag;
        String extra;
        Listener listener;
        volatile boolean cancelled;
        volatile Call call;

        public Task(String url) {
            this.url = url;
        }

        /** The title of the task's notification; a task without a tag shows none. */
        public void setTag(String tag) {
            this.tag = tag;
        }

        /** Where the file goes: an absolute path, or a file name in the app's download folder. */
        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }
    }

    /** Starts the task, unless a task for its url is running. */
    public void submit(final Task task) {
        // putIfAbsent checks and claims in one atomic step, so two submits of one url start a
        // single download; the later task is dropped with no callback.
        if (task.url == null || running.putIfAbsent(task.url, task) != null) {
            return;
        }
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        });
    }

    /** Stops the url's task (its partial file is deleted) and removes the url's notification. */
    public void cancelByUrl(String url) {
        if (url == null) {
            return;
        }
        // Removing first frees the url at once, so a new submit for it may start before the old
        // thread notices the cancel.
        Task task = running.remove(url);
        if (task != null) {
            task.cancelled = true;
            Call call = task.call;
            if (call != null) {
                call.cancel();
            }
        }
        NotificationHelper.getInstance(context).cancel(url);
    }

    private File targetFile(Task task) {
        // An absolute extra is used as is; a relative one such as "a.apk" lands in the Download
        // folder, and a missing or empty one takes its name from the url through
        // FileUtils.buildFilePath.
        if (task.extra != null && new File(task.extra).isAbsolute()) {
            return new File(task.extra);
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (task.extra == null || task.extra.isEmpty()) {
            return new File(FileUtils.buildFilePath(dir.getPath(), task.url, ""));
        }
        return new File(dir, task.extra);
    }

    private void runTask(final Task task) {
        final File file = targetFile(task);
        NotificationHelper helper = task.tag == null ? null : NotificationHelper.getInstance(context);
        // done stays false if download throws an unchecked exception, so the finally still frees
        // the url and removes the partial file.
        boolean done = false;
        try {
            if (helper != null) {
                // type 2: the progress layout; 1: tapping the finished notification installs the file
                helper.show(task.tag, file.getName(), task.url, 1, 2);
            }
            done = download(task, file, helper);
        } finally {
            // The two-argument remove drops the entry only while it still maps to this task, so a
            // newer task for the url, submitted after a cancel, keeps its claim.
            running.remove(task.url, task);
            if (!done) {
                file.delete();
            }
        }
        if (done) {
            if (helper != null) {
                helper.showCompleted(file, task.url);
            }
        } else if (helper != null) {
            helper.cancel(task.url);
        }
        final boolean completed = done;
        // A cancelled unfinished task gets no callback; a plain failure gets onFailed; a finished
        // download gets onCompleted even if a cancel came after download returned.
        if (task.listener != null && (completed || !task.cancelled)) {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    if (completed) {
                        task.listener.onCompleted(file);
                    } else {
                        task.listener.onFailed();
                    }
                }
            });
        }
    }

    /** Writes the url's body to file, telling each new percent; false when it failed or was cancelled. */
    private boolean download(final Task task, File file, NotificationHelper helper) {
        try {
            Call call = HttpClient.getInstance().client.newCall(new Request.Builder().url(task.url).build());
            // The call is published before cancelled is read: a racing cancelByUrl either sees
            // this call and cancels it or sets the flag this check sees, so no cancel is lost.
            task.call = call;
            if (task.cancelled) {
                return false;
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    AppLog.warn(TAG, "download of " + task.url + " answered " + response.code());
                    return false;
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // contentLength is -1 when the server sends no length; every percent is then 0
                // until the forced 100 after the loop.
                long total = body.contentLength();
                long read = 0;
                int shown = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        // Checked before each write, so a cancel is noticed within one 8 KB buffer
                        // even if the read itself is not interrupted.
                        if (task.cancelled) {
                            return false;
                        }
                        out.write(buffer, 0, n);
                        read += n;
                        // Example: 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 =
                        // 25; the product is a long, so large files do not overflow, and the
                        // division rounds down.
                        int percent = total > 0 ? (int) (read * 100 / total) : 0;
                        if (percent != shown) {
                            shown = percent;
                            progress(task, helper, percent);
                        }
                    }
                }
                if (shown != 100) {
                    progress(task, helper, 100);
                }
                // A cancel that arrives after the last read still turns the result into a failure.
                return !task.cancelled;
            }
        } catch (IOException | IllegalArgumentException e) {
            AppLog.warn(TAG, "download of " + task.url + " failed: " + e);
            return false;
        }
    }

    private void progress(final Task task, NotificationHelper helper, final int percent) {
        if (helper != null) {
            helper.updateProgress(percent, task.url);
        }
        if (task.listener != null) {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    task.listener.onProgress(percent);
                }
            });
        }
    }
}
