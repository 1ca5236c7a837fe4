package tv.belsario.api;

/**
 * The kind of screen a video goes to, named as the config names device types ("roku", "firetv",
 * "chromecast", …), with the stream protocols and DRM systems a screen may take.
 */
public class ScreenType {

    public enum Protocol {
        ANY, HLS, DASH, SMOOTH_STREAMING, PROGRESSIVE;

        /** The protocol as the receiver names it ("hls", "smooth_streaming", …). */
        public String getValue() {
            // Locale.US keeps the names the same in every device language, so SMOOTH_STREAMING
            // always gives "smooth_streaming".
            return name().toLowerCase(java.util.Locale.US);
        }
    }

    public enum DRM {
        NONE, WIDEVINE, PLAYREADY, FAIRPLAY;

        /** The DRM system as the receiver names it ("none", "widevine", …). */
        public String getValue() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }

    private final String typeName;

    /** A screen of no particular type. */
    public ScreenType() {
        // "unknown" is the type name used when no type is given.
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
