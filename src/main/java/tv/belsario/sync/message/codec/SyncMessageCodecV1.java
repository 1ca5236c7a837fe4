/*
 * One shared, stateless instance turns messages into the JSON shape described below and back.
 * encode writes the version, the header and the common fields. It then adds a "video" object for
 * video info messages, an "error" entry for a test message that carries one, and an "event" object
 * for events. decode first builds an empty message of the class picked by name and type. It then
 * lays the header, the common fields and the video or event parts over it, and fills absent keys
 * with defaults.
 */
package tv.belsario.sync.message.codec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import tv.belsario.sync.message.ClosedCaptionsMessage;
import tv.belsario.sync.message.ExitMessage;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.LaunchAppletMessage;
import tv.belsario.sync.message.OllehMessage;
import tv.belsario.sync.message.PauseMessage;
import tv.belsario.sync.message.PlayMessage;
import tv.belsario.sync.message.SeekMessage;
import tv.belsario.sync.message.SenderTestGetVideoInfoMessage;
import tv.belsario.sync.message.StartMessage;
import tv.belsario.sync.message.StopMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.SyncMessageEvent;
import tv.belsario.sync.message.SyncMessageHeader;
import tv.belsario.sync.message.SyncTextTrack;
import tv.belsario.sync.message.SyncTextTrackStatus;
import tv.belsario.sync.message.VideoInfoMessage;
import tv.belsario.sync.message.VideoStatusMessage;

/**
 * Version 1 of the sync wire format, one JSON object a message:
 * <pre>
 * {"version": 1,
 *  "header": {"msgId", "senderId", "senderType", "ss", "ssInfo": {…}, "timestamp"},
 *  "type": "req" | "rsp" | "video" | "event", "namespace", "name", "param", "status",
 *  "video": {"guid", "title", "subtitle", "url", "live", "image", "description", "cuepoints": [ms…],
 *            "customMetadata", "protocol", "drm", "drmLicenseURL", "drmCustomData",
 *            "customStreamInfo", "status", "position", "duration", "volume", "capabilities",
 *            "inProgress", "captions": {"currentTextTrack", "availableTextTracks"},
 *            "ad": {"id", "status", "position", "duration", "quartile"}},
 *  "event": {"name", "data"}}
 * </pre>
 * The message class follows the name (hello, olleh, start_video, play, pause, seek, stop, exit,
 * cc, launch_applet, event, test_get_video_info); any other "video" message is a video status.
 */
public class SyncMessageCodecV1 implements ISyncMessageCodec {

    /**
     * Written into each encoded message; SyncCodecFactory hands out this codec only for JSON whose
     * version equals this value.
     */
    public static final int VERSION = 1;

    /**
     * Built eagerly; the codec keeps no per-call state, so one instance serves all callers.
     */
    private static final SyncMessageCodecV1 sInstance = new SyncMessageCodecV1();

    public static SyncMessageCodecV1 getInstance() {
        return sInstance;
    }

    @Override
    public JSONObject encode(SyncMessage message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("version", VERSION);
        SyncMessageHeader header = message.getHeader();
        JSONObject headerJson = new JSONObject();
        // With org.json, a null value such as a missing sender id or subtype leaves its key out
        // rather than writing a JSON null.
        headerJson.put("msgId", header.msgID);
        headerJson.put("senderId", header.senderID);
        headerJson.put("senderType", header.senderType);
        headerJson.put("ss", header.ss);
        headerJson.put("ssInfo", header.ssInfo);
        headerJson.put("timestamp", header.timestamp);
        json.put("header", headerJson);
        json.put("type", message.getType());
        json.put("namespace", message.getNamespace());
        json.put("name", message.getName());
        // A null param or status leaves the key out; decode then falls back to the param the
        // constructor set, or to null for status.
        json.put("param", message.getParam());
        json.put("status", message.getStatus());
        // These are separate checks rather than else-if, so each applies to any message of that
        // class or a subclass.
        if (message instanceof VideoInfoMessage) {
            json.put("video", encodeVideo((VideoInfoMessage) message));
        }
        // The error entry is written only when the test message carries one; decode does not read
        // "error" back.
        if (message instanceof SenderTestGetVideoInfoMessage && ((SenderTestGetVideoInfoMessage) message).error != null) {
            json.put("error", ((SenderTestGetVideoInfoMessage) message).encodeError());
        }
        if (message instanceof SyncMessageEvent) {
            SyncMessageEvent event = (SyncMessageEvent) message;
            // Event data goes in as is; decode replaces missing data with an empty object.
            json.put("event", new JSONObject().put("name", event.getEventName()).put("data", event.getEventData()));
        }
        return json;
    }

    /**
     * Writes the fields shared by all video info messages, then the extras of the subclass at
     * hand; each key here must match the one decodeVideo reads.
     */
    private static JSONObject encodeVideo(VideoInfoMessage info) throws JSONException {
        JSONObject video = new JSONObject();
        video.put("guid", info.getGUID());
        video.put("title", info.getTitle());
        video.put("subtitle", info.getSubTitle());
        video.put("url", info.getVideoURL());
        video.put("live", info.isLive());
        video.put("image", info.getImageURL());
        video.put("description", info.getVideoDescription());
        JSONArray cuepoints = new JSONArray();
        // A null list is written as an empty array, so the "cuepoints" key is always present.
        if (info.getCuepoints() != null) {
            for (Long cuepoint : info.getCuepoints()) {
                cuepoints.put(cuepoint);
            }
        }
        video.put("cuepoints", cuepoints);
        video.put("customMetadata", info.getCustomMetadata());
        video.put("protocol", info.getProtocolType());
        video.put("drm", info.getDrmType());
        video.put("drmLicenseURL", info.getDrmLicenseURL());
        video.put("drmCustomData", info.getDrmCustomData());
        video.put("customStreamInfo", info.getCustomStreamInfo());
        // Playback state, captions and ad data go only with video status messages.
        if (info instanceof VideoStatusMessage) {
            VideoStatusMessage status = (VideoStatusMessage) info;
            video.put("status", status.getVideoStatus());
            video.put("position", status.getVideoPosition());
            video.put("duration", status.getVideoDuration());
            video.put("volume", status.getVolumeLevel());
            video.put("capabilities", status.getCapabilities());
            // Always present for a status, because encodeCaptions returns an empty object for null
            // captions.
            video.put("captions", encodeCaptions(status.getClosedCaptions()));
            // decode restores hasAd from whether the "ad" object is present.
            if (status.hasAd()) {
                video.put("ad", new JSONObject().put("id", status.getAdID()).put("status", status.getAdStatus())
                        .put("position", status.getAdPosition()).put("duration", status.getAdDuration())
                        .put("quartile", status.getAdQuartile()));
            }
        }
        // A hello keeps its in-progress flag inside the "video" object.
        if (info instanceof HelloMessage) {
            video.put("inProgress", ((HelloMessage) info).isVideoInProgress());
        }
        return video;
    }

    /**
     * Null captions give an empty object. A missing current track gives an empty currentTextTrack
     * object while the available tracks are still listed. Both use the screenTrackId and
     * languageCode keys.
     */
    private static JSONObject encodeCaptions(SyncTextTrackStatus captions) throws JSONException {
        JSONObject json = new JSONObject();
        if (captions == null) {
            return json;
        }
        JSONObject current = new JSONObject();
        if (captions.getCurrentTextTrack() != null) {
            current.put("screenTrackId", captions.getCurrentTextTrack().getTrackId())
                    .put("languageCode", captions.getCurrentTextTrack().getLanguageCode());
        }
        json.put("currentTextTrack", current);
        JSONArray available = new JSONArray();
        for (SyncTextTrack track : captions.getAvailableTracks()) {
            available.put(new JSONObject().put("screenTrackId", track.getTrackId()).put("languageCode", track.getLanguageCode()));
        }
        json.put("availableTextTracks", available);
        return json;
    }

    @Override
    public SyncMessage decode(JSONObject json) throws JSONException {
        // Both name and type are needed to pick a class, so JSON that lacks either is not a
        // message of this codec and yields null.
        String name = json.optString("name", null);
        String type = json.optString("type", null);
        if (name == null || type == null) {
            return null;
        }
        // The param goes to the constructor because closed captions and launch applet messages
        // take it there; an absent param passes an empty string.
        SyncMessage message = newMessage(name, type, json.optString("param", ""));
        // newMessage returns null for an unknown name whose type is not "video".
        if (message == null) {
            return null;
        }
        JSONObject headerJson = json.optJSONObject("header");
        if (headerJson != null) {
            SyncMessageHeader header = message.getHeader();
            // An absent msgId or timestamp keeps the value the message's own header already holds,
            // while sender id, type, subtype and info become null when absent.
            header.msgID = headerJson.optString("msgId", header.msgID);
            header.senderID = headerJson.optString("senderId", null);
            header.senderType = headerJson.optString("senderType", null);
            header.ss = headerJson.optString("ss", null);
            header.ssInfo = headerJson.optJSONObject("ssInfo");
            header.timestamp = headerJson.optLong("timestamp", header.timestamp);
        }
        // Type comes from the JSON because newMessage picks by name. Namespace and param fall back
        // to what the constructor set. For example, a seek with param "42" is built as
        // SeekMessage(0) with param "0" and then gets "42"; without a param it keeps "0".
        message.setType(type);
        message.setNamespace(json.optString("namespace", message.getNamespace()));
        message.setParam(json.optString("param", message.getParam()));
        // An absent status becomes null, not the constructor's value.
        message.setStatus(json.optString("status", null));
        JSONObject video = json.optJSONObject("video");
        // A "video" object is read only into video info messages and ignored for other classes.
        if (video != null && message instanceof VideoInfoMessage) {
            decodeVideo(video, (VideoInfoMessage) message);
        }
        JSONObject event = json.optJSONObject("event");
        if (event != null && message instanceof SyncMessageEvent) {
            ((SyncMessageEvent) message).setEventName(event.optString("name", null));
            // Missing data becomes an empty object, so getEventData stays non-null as the
            // constructor leaves it.
            JSONObject data = event.optJSONObject("data");
            ((SyncMessageEvent) message).setEventData(data == null ? new JSONObject() : data);
        }
        return message;
    }

    /**
     * Known names pick the class by name alone, so "play" with type "rsp" still becomes a
     * PlayMessage, whose type decode then overwrites. Only unknown names consult the type.
     */
    private static SyncMessage newMessage(String name, String type, String param) {
        switch (name) {
            case "hello":
                return new HelloMessage();
            case "olleh":
                return new OllehMessage();
            case "start_video":
                return new StartMessage();
            case "play":
                return new PlayMessage();
            case "pause":
                return new PauseMessage();
            case "seek":
                // The real position arrives through the param that decode sets afterwards.
                return new SeekMessage(0);
            case "stop":
                return new StopMessage();
            case "exit":
                return new ExitMessage();
            case "cc":
                // Both get the param at construction; decode sets it again from the same key.
                return new ClosedCaptionsMessage(param);
            case "launch_applet":
                return new LaunchAppletMessage(param);
            case "event":
                return new SyncMessageEvent();
            case "test_get_video_info":
                return new SenderTestGetVideoInfoMessage();
            default:
                // Any other name under type "video" becomes a video status that keeps the received
                // name.
                if ("video".equals(type)) {
                    VideoStatusMessage status = new VideoStatusMessage();
                    status.setName(name);
                    return status;
                }
                return null;
        }
    }

    /**
     * Sets every field, so values from the constructor are replaced; absent keys give null or the
     * defaults below, and the GUID falls back to empty.
     */
    private static void decodeVideo(JSONObject video, VideoInfoMessage info) {
        info.setGUID(video.optString("guid", ""));
        info.setTitle(video.optString("title", null));
        info.setSubTitle(video.optString("subtitle", null));
        info.setVideoURL(video.optString("url", null));
        info.setIsLive(video.optBoolean("live", false));
        info.setImageURL(video.optString("image", null));
        info.setVideoDescription(video.optString("description", null));
        ArrayList<Long> cuepoints = new ArrayList<>();
        JSONArray array = video.optJSONArray("cuepoints");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optLong gives 0 for an entry that is not a number, so the list keeps the array's
                // length.
                cuepoints.add(array.optLong(i));
            }
        }
        info.setCuepoints(cuepoints);
        info.setCustomMetadata(video.optJSONObject("customMetadata"));
        info.setProtocolType(video.optString("protocol", null));
        info.setDrmType(video.optString("drm", null));
        info.setDrmLicenseURL(video.optString("drmLicenseURL", null));
        info.setDrmCustomData(video.optString("drmCustomData", null));
        info.setCustomStreamInfo(video.optJSONObject("customStreamInfo"));
        if (info instanceof VideoStatusMessage) {
            VideoStatusMessage status = (VideoStatusMessage) info;
            status.setVideoStatus(video.optString("status", ""));
            status.setVideoPosition(video.optLong("position", 0));
            status.setVideoDuration(video.optLong("duration", 0));
            // An absent volume means 100; absent capabilities mean 0, with no flag bit set.
            status.setVolumeLevel(video.optInt("volume", 100));
            status.setCapabilities(video.optInt("capabilities", 0));
            // A new captions status is always set, even when the key is absent, so
            // getClosedCaptions is non-null after decode.
            status.setClosedCaptions(new SyncTextTrackStatus(video.optJSONObject("captions")));
            JSONObject ad = video.optJSONObject("ad");
            status.setHasAd(ad != null);
            // Without an ad object, the ad fields keep the values the new status already had.
            if (ad != null) {
                status.setAdID(ad.optString("id", ""));
                status.setAdStatus(ad.optString("status", ""));
                status.setAdPosition(ad.optLong("position", 0));
                status.setAdDuration(ad.optLong("duration", 0));
                // A quartile of -1 marks an ad object that carries no quartile.
                status.setAdQuartile(ad.optInt("quartile", -1));
            }
        }
        // Only hellos read the in-progress flag; it is false when absent.
        if (info instanceof HelloMessage) {
            ((HelloMessage) info).setVideoInProgress(video.optBoolean("inProgress", false));
        }
    }
}
