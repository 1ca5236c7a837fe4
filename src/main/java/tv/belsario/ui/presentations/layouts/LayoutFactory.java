/*
 * Base factory for card presentations. Each instance holds the layouts config given at
 * construction and a UiConfigSource set afterwards, and the default createLayout returns null so
 * that subclasses do the actual building.
 */
package tv.belsario.ui.presentations.layouts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.card.UiConfigSource;
import tv.belsario.ui.presentations.fragments.CardPresentation;

public class LayoutFactory {

    protected UiConfigSource handler;
    protected LayoutsConfig config;

    private LayoutFactory() {
        //Don't allow this to be accessed
    }

    /**
     * ReflectiveLayoutFactory looks up exactly this one-argument LayoutsConfig constructor on the
     * factories it maps to.
     */
    public LayoutFactory(LayoutsConfig inConfig) {
        config = inConfig;
    }

    @Nullable
    public CardPresentation createLayout(String name) {
        return null;
    }

    public void setHandler(@NonNull UiConfigSource cardHandler) {
        handler = cardHandler;
    }
}
