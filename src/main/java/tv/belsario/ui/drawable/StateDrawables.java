/*
 * Turns layout attributes into a StateListDrawable for button backgrounds and list selectors.
 * buildStateDrawable reads colours from VZBBackgroundStateStyle and shape values from VZBButton
 * into a StateDrawableBuilder. The builder's build makes one GradientDrawable per state entry.
 * applyBackground and applySelector build that drawable and attach it to a View or a ListView.
 * Attributes absent from the layout, style and theme keep the builder's zero defaults.
 */
package tv.belsario.ui.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

import tv.belsario.AppResources.styleable;

public class StateDrawables {

    public static StateListDrawable buildStateDrawable(View view, AttributeSet attrs, int defStyle, int defStyleRes) {
        StateDrawableBuilder stateBuilder = new StateDrawableBuilder();

        Context context = view.getContext();
        Resources.Theme theme = context.getTheme();

        // Passing defStyle and defStyleRes lets style and theme values fill attributes the layout
        // leaves unset. getIndex visits only indexes that actually have values.
        TypedArray attributes = theme.obtainStyledAttributes(attrs, styleable.VZBBackgroundStateStyle, defStyle, defStyleRes);
        for (int i = 0, count = attributes.getIndexCount(); i < count; i++) {
            int attr = attributes.getIndex(i);
            if (styleable.VZBBackgroundStateStyle_vzb_backgroundEnabled == attr) {
                // The vzb_backgroundEnabled value becomes the default (unpressed) colour, while
                // vzb_backgroundSelected below becomes the pressed colour.
                stateBuilder.setDefaultColor(attributes.getColor(attr, 0));
            } else if (styleable.VZBBackgroundStateStyle_vzb_backgroundDisabled == attr) {
                stateBuilder.setDisabledColor(attributes.getColor(attr, 0));
            } else if (styleable.VZBBackgroundStateStyle_vzb_backgroundSelected == attr) {
                stateBuilder.setEnabledColor(attributes.getColor(attr, 0));
            }
        }

        // Each TypedArray is recycled before the next one is obtained.
        attributes.recycle();

        attributes = theme.obtainStyledAttributes(attrs, styleable.VZBButton, defStyle, defStyleRes);

        for (int i = 0, count = attributes.getIndexCount(); i < count; i++) {
            int attr = attributes.getIndex(i);
            if (styleable.VZBButton_vzb_cornerRadius == attr) {
                stateBuilder.setCornerRadius(attributes.getDimension(attr, 0));
            } else if (styleable.VZBButton_vzb_strokeSize == attr) {
                stateBuilder.setStrokeSize(attributes.getDimension(attr, 0));
            } else if (styleable.VZBButton_vzb_strokeColor == attr) {
                stateBuilder.setStrokeColor(attributes.getColor(attr, 0));
            } else if (styleable.VZBButton_vzb_strokeShape == attr) {
                // The value goes to GradientDrawable.setShape unchanged, where 0 means RECTANGLE.
                stateBuilder.setStrokeShape(attributes.getInt(attr,0));
            }
        }

        attributes.recycle();

        return stateBuilder.build();
    }

    public static StateListDrawable applyBackground(View view, AttributeSet attrs, int defStyle, int defStyleRes) {
        StateListDrawable stateListDrawable = buildStateDrawable(view, attrs,defStyle, defStyleRes);
        // ViewCompat.setBackground calls the background setter that suits the running API level.
        ViewCompat.setBackground(view, stateListDrawable);
        return stateListDrawable;
    }

    public static void applySelector(ListView listView, AttributeSet attrs, int defStyle, int defStyleRes) {
        StateListDrawable stateListDrawable = buildStateDrawable(listView, attrs, defStyle, defStyleRes);
        listView.setSelector(stateListDrawable);
    }

    public static class StateDrawableBuilder {

        /**
         * All fields start at 0, so an unset colour is fully transparent and an unset shape is a
         * rectangle.
         */
        int defaultColor = 0;
        int disabledColor = 0;
        int enabledColor = 0;
        float cornerRadius = 0f;

        float strokeSize = 0f;
        int strokeColor = 0;
        int strokeShape = 0;

        public StateDrawableBuilder setDefaultColor(int defaultColor) {
            this.defaultColor = defaultColor;
            return this;
        }

        public StateDrawableBuilder setDisabledColor(int disabledColor) {
            this.disabledColor = disabledColor;
            return this;
        }

        public StateDrawableBuilder setEnabledColor(int enabledColor) {
            this.enabledColor = enabledColor;
            return this;
        }

        public StateDrawableBuilder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public StateDrawableBuilder setStrokeSize(float strokeSize) {
            this.strokeSize = strokeSize;
            return this;
        }

        public StateDrawableBuilder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public StateDrawableBuilder setStrokeShape(int strokeShape) {
            this.strokeShape = strokeShape;
            return this;
        }

        private GradientDrawable createDrawable(int _backgroundColor, int _strokeColor, float _strokeSize, float _cornerRadius, int _strokeShape) {
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] {_backgroundColor, _backgroundColor });
            // Both gradient stops use the same colour, which gives a solid fill. The stroke width
            // is truncated to whole pixels and raised to at least 1: 0.6 becomes 1 and 2.9 becomes
            // 2.
            int strokeWidth = (int)_strokeSize;
            if (strokeWidth <= 0) {
                strokeWidth = 1;
            }
            gradientDrawable.setStroke(strokeWidth, _strokeColor);
            gradientDrawable.setCornerRadius(_cornerRadius);
            gradientDrawable.setShape(_strokeShape);
            return gradientDrawable;
        }

        public StateListDrawable build() {
            StateListDrawable sld = new StateListDrawable();

            /*
             * Order is important to the match: the enabled and pressed state comes first,
             * and the default (empty set) is the one used if nothing else matches.
             */
            GradientDrawable enabledDrawable = createDrawable(this.enabledColor,
                    this.strokeColor, this.strokeSize, this.cornerRadius, this.strokeShape);
            // StateListDrawable picks the first entry whose states the view all has. This
            // pressed-and-enabled entry must therefore come before the empty catch-all set.
            sld.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed}, enabledDrawable);

            GradientDrawable disabledDrawable = createDrawable(this.disabledColor,
                    this.strokeColor, this.strokeSize, this.cornerRadius, this.strokeShape);

            GradientDrawable defaultDrawable = createDrawable(this.defaultColor,
                    this.strokeColor, this.strokeSize, this.cornerRadius, this.strokeShape);
            // The empty set matches every state, so any entry added after it would never be
            // chosen.
            sld.addState(new int[] { }, defaultDrawable);

            return sld;
        }

    }

}
