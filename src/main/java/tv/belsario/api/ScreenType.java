package tv.belsario.api;

/**
 * The kind of screen a video goes to, named as the config names device types ("roku", "firetv",
 * "chromecast", …), with the stream protocols and DRM systems a screen may take.
 */
public class ScreenType {

    public enum Protocol {
        ANY, HLS, DASH, SMOOTH_STREAMING, PROGRESSIVE
    }

    public enum DRM {
        NONE, WIDEVINE, PLAYREADY, FAIRPLAY
    }

    private final String typeName;

    /** A screen of no particular type. */
    public ScreenType() {
        this("unknown");
    }

    public ScreenType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public String toString() {
        return typeName;
    }
}
