/*
 * Holds the descriptive data for one video: id, text fields, image URL, authentication and live
 * flags, cue points in milliseconds and free-form JSON. RemoteButton's MetadataCallback receives
 * it as a fetch result. Setters turn null into empty values, so getters never return null. copy
 * builds a new instance through those setters.
 */
package tv.belsario.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Metadata associated with the video that the user is watching on the mobile device,
 * such as its identifier, title, subtitle, description and image.
 */
public class VideoMetadata {

    //
    // Video identifier
    //
    private String guid;

    //
    // Descriptive information about the video
    //
    private String title;
    /**
     * Like guid and title, these start empty, and their setters replace null with an empty string.
     */
    private String subtitle;
    private String description;
    private String imageUrl;

    //
    // Whether the video requires authentication
    //
    private boolean authenticationRequired;

    //
    // Freeform data passed along with the video
    //
    private JSONObject customMetadata;

    //
    // Live flag and cue points (in milliseconds)
    //
    private boolean live;
    /**
     * Cue points in milliseconds, as a boxed array that is never null.
     */
    private Long[] cuePoints;

    public VideoMetadata() {

        guid = "";
        title = "";
        subtitle = "";
        description = "";
        imageUrl = "";

        authenticationRequired = false;

        live = false;
        // An empty array, so the list and JSON getters return empty results rather than null.
        cuePoints = new Long[]{};

        customMetadata = new JSONObject();
    }


    /**
     * Strings and flags are copied by value. Cue points go through a list into a new array. The
     * custom metadata JSONObject is the same reference, so edits to it show in both copies.
     */
    public VideoMetadata copy() {

        VideoMetadata copyMetadata = new VideoMetadata();
        copyMetadata.setGUID(guid);
        copyMetadata.setTitle(title);
        copyMetadata.setSubtitle(subtitle);
        copyMetadata.setDescription(description);
        copyMetadata.setImageURL(imageUrl);

        copyMetadata.setLive(live);
        copyMetadata.setAuthenticationRequired(authenticationRequired);
        copyMetadata.setCuePoints(getCuePoints());

        copyMetadata.setCustomMetadata(customMetadata);

        return copyMetadata;
    }

    /**
     * ******************
     * Getters and setters
     * ******************
     */

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public String getGUID() {
        return guid;
    }

    /**
     * @param guiD A globally unique ID for the video.
     */
    public void setGUID(String guiD) {
        guid = guiD == null ? "" : guiD;
    }

    public String getImageURL() {
        return imageUrl;
    }

    public void setImageURL(String imageUrl) {
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? "" : subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    /**
     * @param authenticationRequired whether the video needs authentication to be watched
     */
    public void setAuthenticationRequired(boolean authenticationRequired) {
        this.authenticationRequired = authenticationRequired;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public List<Long> getCuePoints() {
        // Arrays.asList returns a fixed-size view backed by the array: set writes through, while
        // add or remove throw UnsupportedOperationException.
        return Arrays.asList(cuePoints);
    }

    private void setCuePoints(List<Long> cuePoints) {
        // toArray copies into a new array, so later changes to the passed list don't affect this
        // instance.
        this.cuePoints = cuePoints.toArray(new Long[cuePoints.size()]);
    }

    public JSONArray getCuePointsJSONArray() {
        JSONArray cuePointsArray = new JSONArray();
        // Puts each Long in order, e.g. {5000, 90000} becomes [5000,90000].
        for (int i = 0; i < cuePoints.length; i++) {
            cuePointsArray.put(cuePoints[i]);
        }
        return cuePointsArray;
    }

    public List<Long> getCuePointsInMilliseconds() {
        return getCuePoints();
    }

    public void setCuePointsInMilliseconds(List<Long> cuePointsInMillis) {
        // A null list is ignored and the previous cue points stay.
        if (cuePointsInMillis == null) return;
        setCuePoints(cuePointsInMillis);
    }

    public void setCuePointsInSeconds(List<Long> cuePointsInSeconds) {
        if (cuePointsInSeconds == null) return;
        List<Long> cuePointsInMillis = new ArrayList<>();
        // Converts each value to milliseconds, e.g. [5, 90] seconds becomes [5000, 90000].
        for (int i = 0; i < cuePointsInSeconds.size(); i++)
            cuePointsInMillis.add(cuePointsInSeconds.get(i) * 1000);

        setCuePointsInMilliseconds(cuePointsInMillis);
    }

    public JSONObject getCustomMetadata() {
        return customMetadata;
    }

    public void setCustomMetadata(JSONObject customMetadata) {
        // A null argument becomes a new empty object, so getCustomMetadata never returns null.
        this.customMetadata = (customMetadata == null ? new JSONObject() : customMetadata);
    }

    @Override
    public String toString() {
        return "[" + guid + " " + title + "]";
    }

}
