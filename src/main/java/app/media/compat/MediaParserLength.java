/*
 * Forwards to InputReader.getLength and returns the reader's reported length unchanged.
 */
package app.media.compat;

import android.media.MediaParser;

public final class MediaParserLength {

    public static long getReaderLength(MediaParser.InputReader reader) {
        return reader.getLength();
    }
}
