/*
 * Turns a JSON object of steps into one text view per step, rebuilt on each bindInstructions call.
 * Keys are parsed as integers and sorted numerically, and keys that are not numbers are skipped.
 * When a device is given, a TextEnricher fills the device's screen placeholders in each step's
 * text. Each step is shown prefixed with its number.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tv.belsario.device.filter.DeviceInstance;
import tv.belsario.ui.card.TextEnricher;

/**
 * The numbered steps for installing the app on a TV by hand.
 */
public class GuidedInstructionsView extends LinearLayout {

    public GuidedInstructionsView(Context context) {
        this(context, null);
    }

    public GuidedInstructionsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidedInstructionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * @param steps step texts keyed by their numbers ("1", "2", ...)
     */
    public void bindInstructions(@Nullable DeviceInstance device, @Nullable JSONObject steps) {
        // Old steps are removed first, so a null steps object leaves the view empty rather than
        // showing the previous steps.
        removeAllViews();
        if (steps == null) {
            return;
        }
        List<Integer> numbers = new ArrayList<>();
        for (Iterator<String> keys = steps.keys(); keys.hasNext(); ) {
            try {
                // A key that does not parse as an integer, such as "title", throws here and is
                // left out of the steps.
                numbers.add(Integer.parseInt(keys.next()));
            } catch (NumberFormatException ignored) {
                // not a step
            }
        }
        // The sort is numeric, so keys 2, 10 and 1 show as 1, 2, 10, where a string sort would
        // give 1, 10, 2.
        Collections.sort(numbers);
        TextEnricher enricher = new TextEnricher(getContext());
        for (Integer number : numbers) {
            String text = steps.optString(String.valueOf(number));
            if (device != null) {
                // Placeholders are filled only when a device is known; otherwise the step text is
                // shown as stored.
                text = enricher.fillScreenPlaceholders(text, device);
            }
            BelsarioTextView step = new BelsarioTextView(getContext());
            // Number 3 with the text "Open settings" shows as "3. Open settings".
            step.setText(number + ". " + text);
            addView(step, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
