/*
 * Converts between the app's video model and Google Cast media types in both directions.
 * toMediaInfo builds the MediaInfo that the Cast clients load on the device: stream type, MIME
 * type from the screen protocol, display metadata, custom data JSON and media tracks.
 * toVideoStatusMessage maps a MediaStatus reported by the device back into a VideoStatusMessage
 * that the clients feed into onReceive. Two private helpers turn the app's integer track type and
 * subtype codes into MediaTrack constants. Every method is static and keeps no state.
 */
package tv.belsario.cast.client;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoTrackInfo;
import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;

public class CastMediaConverter {

    private static final String TAG = "GCConverter";

    public CastMediaConverter() {

    }

    public static MediaInfo toMediaInfo(AppVideo appVideo) {
        MediaInfo videoInfo = null;

        // The live flag selects STREAM_TYPE_LIVE; every other video is loaded as buffered.
        int streamType = MediaInfo.STREAM_TYPE_BUFFERED;
        if(appVideo.getMetadata().isLive() ) {
            streamType = MediaInfo.STREAM_TYPE_LIVE;
        }

        // Default to MP4 if the streaming protocol is none of the ones listed below
        String contentType ="video/mp4";
        // HLS, Smooth Streaming and DASH each get their own MIME type; any other protocol keeps
        // the MP4 default.
        ScreenType.Protocol streamingProtocol = appVideo.getStreamInfo().getScreenProtocol();
        if(  ScreenType.Protocol.HLS == streamingProtocol) {
            contentType = "application/x-mpegurl";
        } else if( ScreenType.Protocol.SMOOTH_STREAMING == streamingProtocol ) {
            contentType = "application/vnd.ms-sstr+xml";
        } else if( ScreenType.Protocol.DASH == streamingProtocol) {
            contentType = "application/dash+xml";
        }

        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, appVideo.getMetadata().getTitle());
        metadata.putString(MediaMetadata.KEY_SUBTITLE, appVideo.getMetadata().getSubtitle());
        // The image is added with width and height 0, so no image size is stated to the receiver.
        metadata.addImage(new WebImage(Uri.parse(
                appVideo.getMetadata().getImageURL()), 0, 0));

        JSONObject customData = new JSONObject();

        // A JSONException stops filling at the failing key; keys already put stay, and the
        // MediaInfo is still built with this partial object.
        try {
            customData.put("vzbVersion", "6.7.6");
            customData.put("vzbSenderOS", "android");
            customData.put("guid", appVideo.getGuid());
            customData.put("cuepoints", appVideo.getCuePointsJson());

            // DRM type, license URL and DRM custom data are nested under a single drmInfo key.
            JSONObject drmInfo = new JSONObject();
            drmInfo.put("drmType", appVideo.getStreamInfo().getDRM().getValue());
            drmInfo.put("drmLicenseURL", appVideo.getStreamInfo().getDrmLicenseURL());
            drmInfo.put("drmCustomData", appVideo.getStreamInfo().getDrmCustomData());
            customData.put("drmInfo", drmInfo);

            customData.put("customStreamInfo", appVideo.getStreamInfo().getCustomStreamInfo());
            customData.put("customMetadata", appVideo.getMetadata().getCustomMetadata());

        } catch (JSONException e) {
            Logger.w(TAG, e.getLocalizedMessage());
        }

        // A null track list yields an empty list; a track whose builder throws
        // IllegalArgumentException is logged and skipped, and the remaining tracks are kept.
        ArrayList<MediaTrack> mediaTracks = new ArrayList<>();
        List<VideoTrackInfo> videoTracks = appVideo.getStreamInfo().getTracks();
        if (videoTracks != null) {
            for (VideoTrackInfo videoTrack: videoTracks) {
                try {
                    mediaTracks.add(toMediaTrack(videoTrack));
                } catch (IllegalArgumentException e) {
                    Logger.w(TAG, e.getLocalizedMessage());
                }
            }
        }

        String contentId = appVideo.getStreamInfo().getVideoURL();

        // Fall back to the GUID, then to UNKNOWN, when the media URL is empty
        if (TextUtils.isEmpty(contentId)) {
            Logger.w(TAG, "Using guid as contentID because URL is empty");
            contentId = appVideo.getGuid();

            if (TextUtils.isEmpty(contentId)) {
                Logger.w(TAG, "Using UNKNOWN as content ID because URL and GUID are empty");
                contentId = "UNKNOWN";
            }
        }

        videoInfo = new MediaInfo.Builder(contentId)
                .setStreamType(streamType)
                .setContentType(contentType)
                .setMetadata(metadata)
                .setCustomData(customData)
                .setMediaTracks(mediaTracks)
                .build();

        return videoInfo;
    }

    private static MediaTrack toMediaTrack(VideoTrackInfo videoTrack) throws IllegalArgumentException {
        // The track ID and mapped type go to the builder constructor; the subtype passes through
        // getTrackSubtype, which gives -1 for codes outside 0 to 5.
        return new MediaTrack.Builder(videoTrack.getId(), getTrackType(videoTrack))
                .setContentId(videoTrack.getContentId())
                .setContentType(videoTrack.getContentType())
                .setCustomData(videoTrack.getCustomData())
                .setLanguage(videoTrack.getLanguage())
                .setName(videoTrack.getName())
                .setSubtype(getTrackSubtype(videoTrack))
                .build();
    }

    public static VideoStatusMessage toVideoStatusMessage(MediaStatus status) {
        // Allocated before the null check, so an ignored status returns null rather than this
        // message.
        VideoStatusMessage message = new VideoStatusMessage();

        // Statuses without media info or content ID are ignored
        if (status == null || status.getMediaInfo() == null || status.getMediaInfo().getContentId() == null) {
            return null;
        }

        // The GUID stays empty when custom data is absent or when org.json's getString throws, for
        // example because there is no guid key.
        String guid = "";
        try {
            JSONObject customData = status.getMediaInfo().getCustomData();
            if (customData != null) {
                guid = customData.getString("guid");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        message.setGUID(guid);
        message.setVideoURL(status.getMediaInfo().getContentId());

        // Only live streams set the flag; for other streams it keeps the message's default.
        int streamType = status.getMediaInfo().getStreamType();
        if (MediaInfo.STREAM_TYPE_LIVE == streamType) {
            message.setIsLive(true);
        }

        // Position and duration are copied from the Cast status unchanged, in the milliseconds the
        // Cast SDK reports.
        message.setVideoPosition(status.getStreamPosition());
        message.setVideoDuration(status.getMediaInfo().getStreamDuration());

        int playerState = status.getPlayerState();
        switch (playerState) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                message.setVideoStatus("PLAYING");
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                // A paused player is always reported as paused by the user.
                message.setVideoStatus("PAUSED_BY_USER");
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                message.setVideoStatus("BUFFERING");
                break;
            case MediaStatus.PLAYER_STATE_IDLE: {
                // An idle player with no reason maps to UNKNOWN and one that finished maps to
                // FINISHED; any other idle reason, such as cancelled or error, is reported as
                // INTERRUPTED.
                switch (status.getIdleReason()) {
                    case MediaStatus.IDLE_REASON_NONE:
                        message.setVideoStatus("UNKNOWN");
                        break;

                    case MediaStatus.IDLE_REASON_FINISHED:
                        message.setVideoStatus("FINISHED");
                        break;

                    default:
                        message.setVideoStatus("INTERRUPTED");
                        break;
                }
                break;
            }
            case MediaStatus.PLAYER_STATE_UNKNOWN:
                message.setVideoStatus("UNKNOWN");
                break;

            default:
                message.setVideoStatus("UNKNOWN");
                break;
        }

        return message;
    }

    private static int getTrackType(VideoTrackInfo videoTrack) {
        // App codes 1, 2 and 3 become text, audio and video tracks; any other code becomes
        // TYPE_UNKNOWN.
        switch(videoTrack.getType()) {
            case 1:
                return MediaTrack.TYPE_TEXT;
            case 2:
                return MediaTrack.TYPE_AUDIO;
            case 3:
                return MediaTrack.TYPE_VIDEO;
            default:
                return MediaTrack.TYPE_UNKNOWN;
        }
    }

    private static int getTrackSubtype(VideoTrackInfo videoTrack) {
        // App codes 0 to 5 map in order to none, subtitles, captions, descriptions, chapters and
        // metadata; other codes return -1.
        switch(videoTrack.getSubtype()) {
            case 0:
                return MediaTrack.SUBTYPE_NONE;
            case 1:
                return MediaTrack.SUBTYPE_SUBTITLES;
            case 2:
                return MediaTrack.SUBTYPE_CAPTIONS;
            case 3:
                return MediaTrack.SUBTYPE_DESCRIPTIONS;
            case 4:
                return MediaTrack.SUBTYPE_CHAPTERS;
            case 5:
                return MediaTrack.SUBTYPE_METADATA;
            default:
                return -1;
        }
    }

}
