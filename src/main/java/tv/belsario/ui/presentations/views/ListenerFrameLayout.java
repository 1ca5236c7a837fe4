/*
 * Abstract FrameLayout base that holds one optional listener with a single no-argument callback.
 * Subclasses must supply setup and setContentView. Here the listener is only stored and returned;
 * calling onEvent is left to subclasses.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public abstract class ListenerFrameLayout extends FrameLayout {

    public interface Listener {
        void onEvent();
    }

    /**
     * Null until set; setListener replaces any earlier listener, and passing null clears it.
     */
    private Listener listener;


    public ListenerFrameLayout(Context context) {
        this(context, null);
    }

    public ListenerFrameLayout(Context context, @Nullable AttributeSet attrs) {
        // A default style attribute of 0 applies no theme default style.
        this(context, attrs, 0);
    }

    public ListenerFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setup();

    @Nullable
    public Listener getListener() {
        return listener;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public abstract void setContentView(@LayoutRes int resId);
}
