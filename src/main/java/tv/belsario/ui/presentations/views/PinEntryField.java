/*
 * Wraps a single EditText, inflated from a layout into this FrameLayout, so the PIN row can read
 * and write one value per field. The text field is looked up once in initView, which each
 * constructor calls, and every other method relies on it being set.
 */
package tv.belsario.ui.presentations.views;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import tv.belsario.R;

public class PinEntryField extends FrameLayout {

    private EditText editText;
    private View underline;
    private Animator cursorAnimator;

    public PinEntryField(Context context) {
        super(context);
        initView();
    }

    public PinEntryField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinEntryField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(21)
    public PinEntryField(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vzb_view_pairing_entry_field, this, true);

        editText = view.findViewById(R.id.pin_text_field);
    }

    public void activate() {
    }

    public void deactivate() {
    }

    /**
     * The placeholder is a literal dash, so getText returns "-" for a reset field and
     * PinCodeView.getPinCode includes it.
     */
    public void showPlaceholder() {
        editText.setText("-");
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence value) {
        editText.setText(value);
    }


}
