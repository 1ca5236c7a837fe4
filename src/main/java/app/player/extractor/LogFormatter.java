/*
 * Offers two static string helpers and implements two media3 interfaces. As the extension loader's
 * constructor supplier, it looks up the MIDI extractor class by name and returns its public
 * no-argument constructor. It also implements the ad-insertion stream event listener.
 */
package app.player.extractor;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.ima.ImaServerSideAdInsertionMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;

import java.lang.reflect.Constructor;

public final class LogFormatter implements ImaServerSideAdInsertionMediaSource.StreamEventListener,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

    /**
     * Builds prefix, then the number, then suffix, and returns the builder so the caller can keep
     * appending; for example (3, "n=", ";") gives "n=3;".
     */
    public static StringBuilder buildString(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix).append(value).append(suffix);

        return sb;
    }

    /**
     * The number goes straight after the message with no separator: ("count ", 5) logs "count 5"
     * at warning level under tag.
     */
    public static void logWarning(int i, String message, String tag) {
        StringBuilder msg = new StringBuilder(message).append(i);
        Log.w(tag, msg.toString());
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int[] ignored = DefaultExtractorsFactory.q;
        // The MIDI extractor is an optional module, so it is loaded by name.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class)
                .getConstructor(null);
    }

    @Override
    public void onStreamIdChanged(MediaItem mediaItem, String streamId) {}

}
