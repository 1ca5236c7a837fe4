package tv.belsario.api;

/**
 * Told when the cast bar shows or hides.
 */
public interface CastBarVisibilityListener {

    /**
     * The bar has become visible on the app's screen.
     */
    void onCastBarShown();

    /**
     * The bar is no longer visible on the app's screen.
     */
    void onCastBarHidden();
}
