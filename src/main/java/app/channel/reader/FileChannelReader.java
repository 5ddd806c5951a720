/*
 * Gets the APK's zip comment, which serves as the channel, in two ways. readChannel asks ZipFile
 * for it. readFallbackChannel scans the file's tail for the end-of-central-directory record and
 * reads the comment that follows it.
 */
package app.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * Reads the channel that the packaging step writes into the APK as its zip comment.
 */
public final class FileChannelReader {

    /**
     * The record's signature, as an int read little-endian.
     */
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final int END_RECORD_SIZE = 22;

    private FileChannelReader() {
    }

    /** The APK's zip comment, or null when the archive has none or cannot be opened as a zip. */
    public static String readChannel(File apk) {
        try (ZipFile zip = new ZipFile(apk)) {
            return zip.getComment();
        } catch (IOException e) {
            return null;
        }
    }

    /** The comment read straight from the end-of-central-directory record, for archives ZipFile refuses. */
    public static String readFallbackChannel(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // A zip comment is at most 0xffff bytes, so the record cannot start earlier than that
            // far before the last 22 bytes. The scan goes backwards from the latest possible
            // start.
            long stop = Math.max(0, length - END_RECORD_SIZE - 0xffff);
            for (long pos = length - END_RECORD_SIZE; pos >= stop; pos--) {
                file.seek(pos);
                // RandomAccessFile reads big-endian while zip fields are little-endian, hence the
                // byte reversal.
                if (Integer.reverseBytes(file.readInt()) != END_OF_CENTRAL_DIRECTORY) {
                    continue;
                }
                file.seek(pos + END_RECORD_SIZE - 2);
                // The comment length is the record's last two-byte field; the mask keeps lengths
                // above 32767 positive.
                int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
                // The record plus its comment must end exactly where the file ends, which skips
                // signature bytes that happen to occur inside the comment. For example, with a
                // length of 1000 and a comment length of 10, only pos 968 is accepted.
                if (pos + END_RECORD_SIZE + commentLength != length) {
                    continue;
                }
                // Reading the short left the file pointer at pos + 22, which is the first comment
                // byte.
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                return new String(comment, StandardCharsets.UTF_8);
            }
            // Also reached for files shorter than 22 bytes, where the loop does not run at all.
            return null;
        }
    }
}
