package tv.belsario.config.api.applet;

/**
 * An extension shown by an applet: its type, its place in the order and its config.
 */
public class AppletExtension {

    /** An extension's config. */
    public static class Config {

        private String imageUrl;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    private String type;
    /**
     * It is 0 when unset. setOrder does not check for duplicates or negatives.
     */
    private int order;
    private Config config;

    public void setType(String type) {
        this.type = type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
