/*
 * Reads text lines from a byte stream through an internal buffer. It splits on line feed and drops
 * a carriage return directly before it. readLine scans the buffered bytes first, and a line that
 * runs past the buffer is collected across refills. Both readLine and close lock on the wrapped
 * stream. Because close sets the buffer to null, any later readLine throws.
 */
package com.vivo.mobilead.cache3;

import app.crypto.strings.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    private final InputStream inputStream;
    private final Charset charset;
    private byte[] buffer;
    /**
     * pos is the next unread byte and end is one past the last valid byte; end becomes -1 when the
     * stream runs out in the middle of a line.
     */
    private int pos;
    private int end;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    /**
     * A null stream or charset reaches throw null, which raises NullPointerException. A negative
     * size or any charset other than IoUtils.defaultCharset is rejected.
     */
    public LineReader(InputStream in, int size, Charset charset) {
        if (in != null && charset != null) {
            if (size < 0) {
                throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 105));
            } else if (!charset.equals(IoUtils.defaultCharset)) {
                throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 203));
            } else {
                this.inputStream = in;
                this.charset = charset;
                this.buffer = new byte[size];
            }
        } else {
            throw null;
        }
    }

    public boolean isEndOfStream() {
        return this.end == -1;
    }

    /**
     * End of input is reported as EOFException rather than a return value, so readLine never
     * returns null.
     */
    private void fillBuffer() throws IOException {
        int result = this.inputStream.read(this.buffer, 0, this.buffer.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = result;
        }
    }

    public String readLine() throws IOException {
        synchronized(this.inputStream) {
            if (this.buffer == null) {
                throw new IOException(StringDecryptor.decrypt2(new byte[]{}, 182));
            }

            // Refills only when every buffered byte is used; on the very first call pos and end
            // are both 0.
            if (this.pos >= this.end) {
                this.fillBuffer();
            }

            // Example: with bytes "ab\r\ncd" and pos 0, the line feed is found at i 3, buffer[2]
            // is 13 so length becomes 2, "ab" is returned and pos moves to 4. A line feed at pos
            // itself yields an empty string.
            for(int i = this.pos; i != this.end; ++i) {
                if (this.buffer[i] == 10) {
                    // Drops a carriage return that precedes the line feed.
                    int length = i;
                    if (i != this.pos) {
                        length = i;
                        if (this.buffer[i - 1] == 13) {
                            length = i - 1;
                        }
                    }

                    String result = new String(this.buffer, this.pos, length - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return result;
                }
            }

            // The line is split across buffers here, so a carriage return can end up as the last
            // collected byte; toString strips it at that point instead.
            ByteArrayOutputStream outBuffer = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public String toString() {
                    int length = this.count;
                    if (length > 0 && this.buf[length - 1] == 13) {
                        length = this.count - 1;
                    }

                    try {
                        String line = new String(this.buf, 0, length, LineReader.this.charset.name());
                        return line;
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while(true) {
                outBuffer.write(this.buffer, this.pos, this.end - this.pos);
                // Setting end before the refill means that, if fillBuffer throws EOFException,
                // isEndOfStream reports true. The partial line gathered so far is then not
                // returned.
                this.end = -1;
                this.fillBuffer();

                for(int i = this.pos; i != this.end; ++i) {
                    if (this.buffer[i] == 10) {
                        // A line feed at pos adds no bytes, so the line is whatever was collected
                        // from earlier buffers.
                        if (i != this.pos) {
                            outBuffer.write(this.buffer, this.pos, i - this.pos);
                        }

                        this.pos = i + 1;
                        return outBuffer.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Only the first close closes the stream; later calls see the null buffer and do nothing.
        synchronized(this.inputStream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }

        }
    }
}
