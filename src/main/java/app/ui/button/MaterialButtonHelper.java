/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, with a surface-stroke layer at index 0 and the
 * tinted background at index 1, and its mask is a white MaterialShapeDrawable.
 * updateInternalBackground rebuilds the whole stack from the public fields, so those fields must
 * be set before it runs. The getters reach back into that stack by layer index, and
 * updateShapeAppearance and updateStroke push new values into the existing layers without
 * rebuilding them.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MaterialButtonHelper {

    public final MaterialButton button;
    @NonNull
    public ShapeAppearanceModel shapeAppearanceModel;
    @Nullable
    public PorterDuff.Mode tintMode;
    @Nullable
    public ColorStateList backgroundTint;
    @Nullable
    public ColorStateList strokeColor;
    @Nullable
    public ColorStateList rippleColor;
    /**
     * These insets in pixels feed the InsetDrawable around the content, and updatePadding also
     * shifts padding by any change to insetTop or insetBottom.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int strokeWidth;
    /**
     * When true, the index-0 layer is stroked with the theme's colorSurface instead of
     * transparent.
     */
    public boolean shouldDrawSurfaceColorStroke = false;
    public int cornerRadius;
    public boolean isCornerRounded;
    public int elevation;
    public boolean isCompatPadding = false;
    public boolean isCheckable = false;
    @Nullable
    public MaterialShapeDrawable materialShapeDrawable;
    public boolean shouldApplyBackground = true;
    public RippleDrawable rippleDrawable;

    public MaterialButtonHelper(
            MaterialButton button,
            @NonNull ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    @Nullable
    public Shapeable getShapeable() {
        // A ripple built by updateInternalBackground holds two layers, content and mask, so index
        // 1 is the white mask; a third layer, when present, is returned instead.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (rippleDrawable.getNumberOfLayers() > 2) {
                return (Shapeable) rippleDrawable.getDrawable(2);
            }
            return (Shapeable) rippleDrawable.getDrawable(1);
        } else {
            return null;
        }
    }

    @Nullable
    public MaterialShapeDrawable getMaterialShapeDrawable(boolean getStrokeDrawable) {
        // Unwraps layer 0 first as an InsetDrawable and then as a LayerDrawable; true picks index
        // 0, the surface-stroke layer, and false picks index 1, the tinted background.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            LayerDrawable backgroundLayer =
                    (LayerDrawable)
                            ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
            return (MaterialShapeDrawable) backgroundLayer.getDrawable(getStrokeDrawable ? 0 : 1);
        } else {
            return null;
        }
    }

    public void updateShapeAppearance(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;

        // Each layer is updated in place, so tint, stroke and elevation stay as they were; the
        // field is stored first so that a later rebuild also uses the new model.
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getShapeable() != null) {
            getShapeable().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public void updatePadding(@Dimension int topInset, @Dimension int bottomInset) {
        View view = button;
        int paddingStart = ViewCompat.getPaddingStart(view);
        int paddingTop = view.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(view);
        int paddingBottom = view.getPaddingBottom();

        // The old insets are kept so padding moves by the difference: with paddingTop 20 and
        // insetTop going from 6 to 10, the new padding is 24.
        int oldTopInset = this.insetTop;
        int oldBottomInset = this.insetBottom;
        this.insetBottom = bottomInset;
        this.insetTop = topInset;
        // With compat padding on, the current background keeps its old insets and only the padding
        // moves.
        if (!this.isCompatPadding) {
            updateInternalBackground();
        }
        ViewCompat.setPaddingRelative(
                view,
                paddingStart,
                paddingTop + topInset - oldTopInset,
                paddingEnd,
                paddingBottom + bottomInset - oldBottomInset);
    }

    public void updateInternalBackground() {
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        backgroundDrawable.initializeElevationOverlay(button.getContext());
        // The tint list may be null, and the tint mode is only applied when it is set.
        DrawableCompat.setTintList(backgroundDrawable, backgroundTint);
        if (tintMode != null) {
            DrawableCompat.setTintMode(backgroundDrawable, tintMode);
        }
        backgroundDrawable.setStroke(strokeWidth, strokeColor);

        // This layer has a transparent fill and a colorSurface or transparent stroke, and it sits
        // below the tinted layer because it comes first in the LayerDrawable.
        MaterialShapeDrawable rippleMask = new MaterialShapeDrawable(shapeAppearanceModel);
        rippleMask.setTint(Color.TRANSPARENT);
        rippleMask.setStroke(
                strokeWidth, shouldDrawSurfaceColorStroke ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);

        // The white mask limits the ripple to the shape, and it is the layer that getShapeable
        // returns.
        this.materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        DrawableCompat.setTint(this.materialShapeDrawable, Color.WHITE);
        ColorStateList sanitizedRippleColor = RippleUtils.sanitizeRippleDrawableColor(rippleColor);

        Drawable ripple =
                new LayerDrawable(new Drawable[]{rippleMask, backgroundDrawable});
        // Only the content is inset; the mask drawable is passed to the RippleDrawable without a
        // wrapper.
        ripple = new InsetDrawable(ripple, insetLeft, insetTop, insetRight, insetBottom);
        this.rippleDrawable = new RippleDrawable(sanitizedRippleColor, ripple, materialShapeDrawable);
        button.setInternalBackground(rippleDrawable);
        // Elevation and drawable state are applied to the tinted layer after the new ripple is
        // installed, and that layer is read back through the getter.
        MaterialShapeDrawable buttonMaterialDrawable = getMaterialShapeDrawable(false);
        if (buttonMaterialDrawable != null) {
            buttonMaterialDrawable.setElevation(elevation);
            buttonMaterialDrawable.setState(button.getDrawableState());
        }
    }

    public void updateStroke() {
        // Index 1, the tinted background, gets the configured stroke colour, and index 0 gets
        // colorSurface or transparent as in updateInternalBackground. Nothing changes when no
        // ripple stack exists yet.
        MaterialShapeDrawable rippleMaskDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable backgroundDrawable = getMaterialShapeDrawable(true);
        if (rippleMaskDrawable != null) {
            rippleMaskDrawable.setStroke(strokeWidth, strokeColor);

            if (backgroundDrawable != null) {
                int strokeColor =
                        shouldDrawSurfaceColorStroke
                                ? MaterialColors.getColor(button, R.attr.colorSurface)
                                : Color.TRANSPARENT;
                backgroundDrawable.setStroke(strokeWidth, strokeColor);
            }
        }
    }
}
