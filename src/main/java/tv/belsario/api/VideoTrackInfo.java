package tv.belsario.api;

import java.util.Locale;

import org.json.JSONObject;

/**
 * This is the class to be used for supplying Text/Audio and Video
 * track metadata to facilitate casting of
 * multi-language/multi-resolution/multi-DRM videos
 */
public class VideoTrackInfo {

    /**
     * Values accepted for the track type passed to the Builder.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * Values accepted for the track subtype. Unknown is -1, while 0 means no subtype.
     */
    public static final int SUBTYPE_UNKNOWN = -1;
    public static final int SUBTYPE_NONE = 0;
    public static final int SUBTYPE_SUBTITLES = 1;
    public static final int SUBTYPE_CAPTIONS = 2;
    public static final int SUBTYPE_DESCRIPTIONS = 3;
    public static final int SUBTYPE_CHAPTERS = 4;
    public static final int SUBTYPE_METADATA = 5;

    private long id;
    private int type;
    private int subtype;

    private String contentId;
    private String contentType;
    private String language;
    private String name;

    private JSONObject customData;


    /**
     * Instances are only created through Builder. Strings stay null until they are set, and
     * customData starts as an empty object.
     */
    private VideoTrackInfo() {
        customData = new JSONObject();
    }


    /**
     * ******************
     * Getters and setters
     * ******************
     */

    public String getContentId() {
        return contentId;
    }

    private void setContentId(String str) {
        contentId = str;
    }

    public String getContentType() {
        return contentType;
    }

    private void setContentType(String str) {
        contentType = str;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    private void setCustomData(JSONObject obj) {
        customData = obj;
    }

    public long getId() {
        return id;
    }

    private void setId(long id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    private void setLanguage(String str) {
        language = str;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets the name of the track.
     */
    private void setName(String str) {
        name = str;
    }

    public int getSubtype() {
        return subtype;
    }

    private void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    /**
     * These static setters change an existing instance in place. The instance setters they call
     * are private.
     */
    public static void setLanguage(VideoTrackInfo info, String language) {
        info.setLanguage(language);
    }

    public static void setName(VideoTrackInfo info, String name) {
        info.setName(name);
    }

    public static void setSubtype(VideoTrackInfo info, int subtype) {
        info.setSubtype(subtype);
    }

    public static void setContentType(VideoTrackInfo info, String contentType) {
        info.setContentType(contentType);
    }

    public static void setType(VideoTrackInfo info, int type) {
        info.setType(type);
    }

    public static void setId(VideoTrackInfo info, long id) {
        info.setId(id);
    }

    public static void setContentId(VideoTrackInfo info, String contentId) {
        info.setContentId(contentId);
    }

    public static void setCustomData(VideoTrackInfo info, JSONObject customData) {
        info.setCustomData(customData);
    }

    /**
     * build() returns the same instance every time. Calling a setter after build() changes tracks
     * that were already built.
     */
    public static class Builder {
        private final VideoTrackInfo track = new VideoTrackInfo();

        /**
         * Constructs a new VideoTrackInfo builder.
         *
         * @param trackId - a numeric identifier for the track.
         * @param type    - the type of the track, one of the TYPE_* constants.
         */
        public Builder(long trackId, int type) {
            // Id and type are fixed at construction. The Builder has no setters for them.
            VideoTrackInfo.setId(track, trackId);
            VideoTrackInfo.setType(track, type);
        }

        /**
         * Builds a VideoTrackInfo object.
         */
        public VideoTrackInfo build() {
            return track;
        }

        /**
         * Sets the content ID for the track.
         */
        public Builder setContentId(String contentId) {
            VideoTrackInfo.setContentId(track, contentId);
            return this;
        }

        /**
         * Sets the content type for the track.
         */
        public Builder setContentType(String contentType) {
            VideoTrackInfo.setContentType(track, contentType);
            return this;
        }

        /**
         * Sets custom JSON data for the track.
         */
        public Builder setCustomData(JSONObject customData) {
            VideoTrackInfo.setCustomData(track, customData);
            return this;
        }

        /**
         * Sets the language of the track.
         *
         * @param language the language code.
         */
        public Builder setLanguage(String language) {
            VideoTrackInfo.setLanguage(track, language);
            return this;
        }

        /**
         * Sets the language of the track.
         *
         * @param locale the Locale for the language.
         */
        public Builder setLanguage(Locale locale) {
            // Only the language code is kept. For example, Locale.FRANCE stores "fr".
            VideoTrackInfo.setLanguage(track, locale.getLanguage());
            return this;
        }


        /**
         * Sets the name of the track.
         *
         * @param name the name of the track.
         */
        public Builder setName(String name) {
            VideoTrackInfo.setName(track, name);
            return this;
        }

        /**
         * Sets the subtype of the track.
         *
         * @param subtype the subtype of the track.
         */
        public Builder setSubtype(int subtype) {
            VideoTrackInfo.setSubtype(track, subtype);
            return this;
        }
    }
}
