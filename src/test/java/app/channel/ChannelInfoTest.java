/*
 * Tests ChannelInfo reading the channel from the app's APK. appWithApk writes a small zip with one
 * entry and, optionally, an archive comment. It then points the application's sourceDir at that
 * file so ChannelInfo reads it as the installed APK. The cases cover a channel with a trailing
 * number, no comment at all, and a comment ChannelInfo rejects.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application appWithApk(String comment) throws Exception {
        // Each call gets a new file from the temporary folder, so tests never share an APK.
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                // The channel is written as the zip archive comment, at the end of the file.
                zip.setComment(comment);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // The shared application's sourceDir is redirected so ChannelInfo reads this file in place
        // of a real APK.
        app.getApplicationInfo().sourceDir = apk.getPath();
        return app;
    }

    @Test
    public void channelStoredInTheApkIsReadAndItsNumberDropped() throws Exception {
        ChannelInfo info = new ChannelInfo();

        // "vivo_3" resolves to "vivo": the trailing "_3" is dropped, while rawChannel keeps the
        // full comment.
        assertEquals("vivo", info.resolveChannel(appWithApk("vivo_3")));
        assertEquals("vivo_3", info.rawChannel);
    }

    @Test
    public void apkWithoutChannelOrWithAnOverlongOneGivesNone() throws Exception {
        // With no archive comment, the channel comes back as an empty string, not null.
        assertEquals("", new ChannelInfo().getChannel(appWithApk(null)));
        // "channel_name_12" is rejected as too long and also gives an empty string; the exact
        // length limit is not pinned here.
        assertEquals("", new ChannelInfo().resolveChannel(appWithApk("channel_name_12")));
    }
}
