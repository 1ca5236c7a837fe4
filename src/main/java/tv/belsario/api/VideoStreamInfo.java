package tv.belsario.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Logger;

/**
 * This is the class to be used for supplying URL and DRM metadata to
 * facilitate casting of HLS/MPEG-DASH/MP4 videos
 */
public class VideoStreamInfo {

    private static final String TAG = "VideoStreamInfo";

    //
    // Video identifier
    //
    private String guid;

    //
    // This is the video URL that the TV player will receive which can be HLS, DASH or Direct MP4 stream
    //
    private String videoUrl;


    //
    // Streaming protocol of the video
    //
    private ScreenType.Protocol protocol;

    //
    // List of tracks available in video (Text/Audio/Video)
    //
    private List<VideoTrackInfo> tracks;

    //
    // ******************************************** DRM information ********************************************
    //
    //
    // DRM protection of the video
    //
    private ScreenType.DRM drm;
    // A URL of the DRM license server
    //
    private String drmLicenseUrl;
    // Any DRM related custom data to send to the DRM license server other than URL
    //
    private String drmCustomData;
    // Any custom stream data you need to pass to your receiver/playout on the TV
    //
    private JSONObject customStreamInfo;

    /**
     * Every field starts non-null. Protocol defaults to ANY and DRM to NONE.
     */
    public VideoStreamInfo() {
        guid = "";
        videoUrl = "";
        protocol = ScreenType.Protocol.ANY;
        tracks = new ArrayList<>();

        drm = ScreenType.DRM.NONE;
        drmLicenseUrl = "";
        drmCustomData = "";
        customStreamInfo = new JSONObject();
    }

    /**
     * The track list is a new list, but it holds the same VideoTrackInfo objects. The custom
     * stream info is deep-copied by serializing it and parsing it back.
     */
    public VideoStreamInfo copy() {

        VideoStreamInfo copyMedia = new VideoStreamInfo();
        copyMedia.setGUID(guid);
        copyMedia.setVideoURL(videoUrl);
        copyMedia.setTracks(new ArrayList<>(tracks));
        copyMedia.setScreenProtocol(protocol);

        copyMedia.setDRM(drm);
        copyMedia.setDrmLicenseURL(drmLicenseUrl);
        copyMedia.setDrmCustomData(drmCustomData);
        try {
            JSONObject copyCustomStreamInfo = new JSONObject(customStreamInfo.toString());
            copyMedia.setCustomStreamInfo(copyCustomStreamInfo);
        } catch (JSONException e) {
            Logger.w(TAG, e.getLocalizedMessage());
        }

        return copyMedia;
    }

    /**
     * ******************
     * Getters and setters
     * ******************
     */

    public String getGUID() {
        return guid;

    }

    /**
     * @param guiD A globally unique ID for the video.
     */
    public void setGUID(String guiD) {
        guid = guiD == null ? "" : guiD;
    }

    public String getVideoURL() {
        return videoUrl;
    }

    public void setVideoURL(String videoUrl) {
        this.videoUrl = videoUrl == null ? "" : videoUrl;
    }

    public ScreenType.Protocol getScreenProtocol() {
        return protocol;
    }

    public void setScreenProtocol(ScreenType.Protocol protocol) {
        // A null protocol becomes ANY instead of being stored.
        this.protocol = protocol == null ? ScreenType.Protocol.ANY : protocol;

    }

    public List<VideoTrackInfo> getTracks() {
        return tracks;
    }

    /**
     * Unlike the other setters, this one stores the given list as-is, including null.
     */
    public void setTracks(List<VideoTrackInfo> tracks) {
        this.tracks = tracks;
    }

    public ScreenType.DRM getDRM() {
        return drm;
    }

    public void setDRM(ScreenType.DRM drm) {
        // A null DRM becomes NONE.
        this.drm = drm == null ? ScreenType.DRM.NONE : drm;
    }

    public String getDrmLicenseURL() {
        return drmLicenseUrl;
    }

    public void setDrmLicenseURL(String drmLicenseUrl) {
        this.drmLicenseUrl = drmLicenseUrl == null ? "" : drmLicenseUrl;

    }

    public String getDrmCustomData() {
        return drmCustomData;
    }

    public void setDrmCustomData(String customData) {
        drmCustomData = customData == null ? "" : customData;
    }

    public JSONObject getCustomStreamInfo() {
        return customStreamInfo;
    }

    public void setCustomStreamInfo(JSONObject customStreamInfo) {
        this.customStreamInfo = customStreamInfo == null ? new JSONObject() : customStreamInfo;
    }

    @Override
    public String toString() {
        return "[" + guid + " " + videoUrl + "]";
    }
}
