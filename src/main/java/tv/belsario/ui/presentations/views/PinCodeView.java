/*
 * Collects a PIN one digit at a time into a horizontal row of PinEntryField children, with
 * pinIndex marking the next field to fill. setPinLength creates the fields, and inputDigit,
 * deleteDigit and clear then work on whatever children exist. refreshFocus keeps only the field at
 * pinIndex activated. When the last field is filled, the listener receives getPinCode, which joins
 * the text of every field.
 */
package tv.belsario.ui.presentations.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tv.belsario.utils.Logger;

public class PinCodeView extends LinearLayout {

    private static final String TAG = "s";

    /**
     * Index of the next field to fill, kept within 0..getChildCount(); a value equal to
     * getChildCount() means every field is filled and no field is active.
     */
    private int pinIndex = 0;
    private OnEntryCompletedListener completionListener;

    public PinCodeView(Context context) {
        super(context);
        setup();
    }

    public PinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public PinCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PinCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    private void setup() {
        setOrientation(HORIZONTAL);
        // Outside the layout editor no fields exist until setPinLength is called; the editor
        // preview gets four.
        if (isInEditMode()) {
            for (int i = 0; i < 4; i++) {
                addEntryField();
            }
        }
    }

    private void addEntryField() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        PinEntryField entryField = new PinEntryField(getContext());
        entryField.setLayoutParams(layoutParams);
        addView(entryField);
    }

    private PinEntryField getEntryField(int index) {
        return (PinEntryField) getChildAt(index);
    }

    public void inputDigit(int digit) {
        Logger.v(TAG, "Input value | index: " + pinIndex + "/" + getChildCount());
        // Once pinIndex reaches the field count, further digits are ignored until deleteDigit or
        // clear moves it back.
        if (pinIndex <= getChildCount() - 1) {
            PinEntryField entryField = getEntryField(pinIndex);
            entryField.setText(String.valueOf(digit));

            pinIndex++;
            refreshFocus();

            // Fires on the input that fills the last field; with 4 fields that is the fourth
            // digit, which leaves pinIndex at 4.
            if (pinIndex == getChildCount()) {
                Logger.v(TAG, "Submit!");
                completionListener.onCompleted(getPinCode());
            }
        }
    }

    public void deleteDigit() {
        Logger.v(TAG, "Delete value | index: " + pinIndex + "/" + getChildCount());
        // From 4 of 4 this steps to 3 and resets field 3 to its placeholder; at 0 the index stays
        // put and field 0 is reset again.
        if (pinIndex > 0 && pinIndex <= getChildCount())
            pinIndex--;

        if (pinIndex >= 0 && pinIndex <= getChildCount() - 1) {
            getEntryField(pinIndex).showPlaceholder();
        }
        refreshFocus();
    }

    private void refreshFocus() {
        deactivateAll();
        if (pinIndex < getChildCount()) {
            PinEntryField entryField = getEntryField(pinIndex);
            entryField.activate();
        }
    }

    public void clear() {
        for (int i = 0; i < getChildCount(); i++) {
            getEntryField(i).showPlaceholder();
            getEntryField(i).deactivate();
        }
        pinIndex = 0;
        refreshFocus();
    }

    private void deactivateAll() {
        for (int i = 0; i < getChildCount(); i++) {
            getEntryField(i).deactivate();
        }
    }

    public String getPinCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            sb.append(getEntryField(i).getText());
        }

        return sb.toString();
    }

    public void setOnEntryCompletedListener(OnEntryCompletedListener listener) {
        completionListener = listener;
    }

    /**
     * Appends to any fields already present, so two calls with 4 give 8 fields; 0 or a negative
     * length adds nothing and leaves focus untouched.
     */
    public void setPinLength(int _length) {
        for (int i = 0; i < _length; i++) {
            addEntryField();
        }
        if (_length > 0)
            refreshFocus();
    }

    public interface OnEntryCompletedListener {
        public void onCompleted(String pinCode);
    }

}
