/*
 * Static shims that cast an object to MediaParser.InputReader and set system-bar appearance bit
 * 16.
 */
package app.media.compat;

import android.media.MediaParser;
import android.view.WindowInsetsController;

public final class InputReaderWindowHelper {

    public static MediaParser.InputReader castToInputReader(Object reader) {
        return (MediaParser.InputReader) reader;
    }

    public static void setLightSystemBars(WindowInsetsController controller) {
        // Mask 16 limits the change to that one bit, so every other appearance flag keeps its
        // state.
        controller.setSystemBarsAppearance(16, 16);
    }
}
