/*
 * Supplies a fixed set of Compose draw-cache parameters: an unspecified size, left-to-right
 * layout, and a density of 1 with font scale 1. The single shared INSTANCE answers every getter
 * from these constant static fields, so the values never vary between calls.
 */
package app.draw;

import androidx.compose.ui.draw.BuildDrawCacheParams;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;
import androidx.compose.ui.unit.LayoutDirection;

import org.jetbrains.annotations.NotNull;

public final class DefaultDrawCacheParams implements BuildDrawCacheParams {

    @NotNull
    public static final DefaultDrawCacheParams INSTANCE = new DefaultDrawCacheParams();

    /**
     * Size is carried as its packed long value; the unspecified size stands for an unknown size.
     */
    public static final long size = Size.Companion.getUnspecified_NH_jbRc();

    @NotNull
    public static final LayoutDirection layoutDirection = LayoutDirection.Ltr;

    @NotNull
    public static final Density density = DensityKt.Density(1.0f, 1.0f);

    @Override // androidx.compose.ui.draw.BuildDrawCacheParams
    @NotNull
    public final Density getDensity() {
        return density;
    }

    @Override // androidx.compose.ui.draw.BuildDrawCacheParams
    @NotNull
    public final LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }

    @Override // androidx.compose.ui.draw.BuildDrawCacheParams
    public final long getSize_NH_jbRc() {
        return size;
    }
}
