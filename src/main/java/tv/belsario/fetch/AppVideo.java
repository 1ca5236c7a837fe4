/*
 * Holds one playable item as three parts, an opaque video object, its VideoMetadata and its
 * VideoStreamInfo, and fills them in through asynchronous commands. fetchVideoInfo, fetchMetadata
 * and fetchStreamInfo each run a command with the shared retry count and timeout. Each stores its
 * result on this instance before it calls the caller's callback. The metadata and stream steps
 * read the stored video object, so fetchVideoInfo has to succeed first; loadVideo chains the first
 * two steps in that order. Metadata getters return empty values when metadata is null, and the
 * metadata setters create it on demand.
 */
package tv.belsario.fetch;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppVideo implements Parcelable {

    private static final String TAG = "d";
    /**
     * Used by all three fetch commands: 3 retries and a timeout of 10 * 1000 = 10000 ms.
     */
    private final static int MAX_RETRIES = 3;
    private final static long TIMEOUT_MS = 10 * 1000L;

    /**
     * Opaque handle from VideoInfoCommand that MetadataCommand and StreamInfoCommand take as
     * input; it stays null until fetchVideoInfo succeeds or setVideo/storeVideo sets it.
     */
    private Object video;
    private VideoMetadata metadata;
    private VideoStreamInfo streamInfo;

    public Object getVideo() {
        return video;
    }

    public VideoMetadata getMetadata() {
        return metadata;
    }

    /**
     * Starts with fresh metadata and stream info objects but a null video, so isComplete is false
     * until a video is set.
     */
    public AppVideo() {
        this.metadata = new VideoMetadata();
        this.streamInfo = new VideoStreamInfo();
    }

    public AppVideo(String guid, String title, String imageUrl, boolean isLive) {
        this.metadata = new VideoMetadata();
        this.metadata.setGUID(guid);
        this.metadata.setTitle(title);
        this.metadata.setImageURL(imageUrl);
        this.setLive(isLive);
        this.streamInfo = new VideoStreamInfo();

    }

    /**
     * The copy shares the same video handle, while metadata and stream info are replaced by the
     * results of their own copy() calls; null parts stay null.
     */
    public AppVideo copy() {
        AppVideo copy = new AppVideo();
        copy.video = this.video;
        copy.metadata = this.metadata != null ? this.metadata.copy() : null;
        copy.streamInfo = this.streamInfo != null ? this.streamInfo.copy() : null;
        return copy;
    }

    /**
     * Paired with the synchronized setStreamInfo, which fetchStreamInfo's callback calls; video
     * and metadata are read and written without a lock.
     */
    public synchronized VideoStreamInfo getStreamInfo() {
        return streamInfo;
    }

    // Nothing is read back from the parcel.
    private AppVideo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds through the Parcel constructor, which sets no fields, so an unparcelled AppVideo
     * has null video, metadata and stream info; its getters then return "" and isLive returns
     * false.
     */
    public static final Creator<AppVideo> CREATOR = new Creator<AppVideo>() {
        @Override
        public AppVideo createFromParcel(Parcel in) {
            return new AppVideo(in);
        }

        @Override
        public AppVideo[] newArray(int size) {
            return new AppVideo[size];
        }
    };

    public static String getTag() {
        return TAG;
    }

    /**
     * These getters return "" (or false, or an empty JSONArray) when metadata is null; otherwise
     * they return whatever the metadata holds.
     */
    public String getGuid() {
        return metadata != null ? metadata.getGUID() : "";
    }

    public boolean isLive() {
        return metadata != null && metadata.isLive();
    }

    public String getTitle() {
        return metadata != null ? metadata.getTitle() : "";
    }

    public String getSubtitle() {
        return metadata != null ? metadata.getSubtitle() : "";
    }

    public String getImageUrl() {
        return metadata != null ? metadata.getImageURL() : "";
    }

    public JSONArray getCuePointsJson() {
        return metadata != null ? metadata.getCuePointsJSONArray() : new JSONArray();
    }

    /**
     * Checks whether this video has a video object, a title and an image URL.
     * @return true if complete and ready, false otherwise.
     */
    public boolean isComplete() {
        // Needs a non-null video plus a non-empty title and image URL; for example, a video with
        // title "News" and image URL "" is not complete.
        return (video != null && metadata != null && (!metadata.getTitle().isEmpty()) && (!metadata.getImageURL().isEmpty()));
    }

    /**
     * Each setter here creates metadata first when it is null, so it also works after
     * setMetadata(null) or on an unparcelled instance.
     */
    public void setLive(boolean live) {
        if (metadata == null) {
            metadata = new VideoMetadata();
        }
        metadata.setLive(live);
    }

    public void setCuePointsMs(List<Long> cuePoints) {
        if (metadata == null) {
            metadata = new VideoMetadata();
        }
        metadata.setCuePointsInMilliseconds(cuePoints);
    }

    /**
     * Differs from setCuePointsMs only in the unit that VideoMetadata is told the list uses.
     */
    public void setCuePointsSeconds(List<Long> cuePoints) {
        if (metadata == null) {
            metadata = new VideoMetadata();
        }
        metadata.setCuePointsInSeconds(cuePoints);
    }

    public void setGuid(String guid) {
        if (metadata == null) {
            metadata = new VideoMetadata();
        }
        metadata.setGUID(guid);
    }

    @Override
    public String toString() {
        if(metadata != null) {
            return "[GUID: "+metadata.getGUID()+ " TITLE: "+metadata.getTitle()+" IMAGE: "+metadata.getImageURL()+" LIVE: "+metadata.isLive()+"]";
        }
        // Without metadata this falls back to Object.toString, which gives the class name and hash
        // code.
        return super.toString();
    }

    /**
     * The static setters return the value they store, so the fetch callbacks can store and assign
     * in one expression.
     */
    public static Object storeVideo(AppVideo appVideo, Object video) {
        appVideo.video = video;
        return video;
    }

    public static VideoMetadata storeMetadata(AppVideo appVideo, VideoMetadata metadata) {
        appVideo.metadata = metadata;
        return metadata;
    }

    public void setVideo(Object video) {
        this.video = video;
    }

    public void setMetadata(VideoMetadata metadata) {
        this.metadata = metadata;
    }

    public synchronized void setStreamInfo(VideoStreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }

    /**
     * Fetches video info from name/guid, with retries and a timeout.
     * @param guid The name/guid of AppVideo to fetch.
     * @param callback The success/failure callback.
     */
    public void fetchVideoInfo(String guid,final ICommandCallback<Object> callback) {
        Logger.d(TAG, "Fetching AppVideo for GUID="+guid);
        new VideoInfoCommand(guid).setRetries(MAX_RETRIES).setTimeout(TIMEOUT_MS).execute(
                new ICommandCallback() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        Logger.d(getTag(), "Fetched AppVideo!");
                        // The video is stored before callback.onSuccess runs, so a caller that
                        // starts fetchMetadata from inside its callback sees the new handle; a
                        // failure leaves the earlier video unchanged.
                        AppVideo.this.video = AppVideo.storeVideo(AppVideo.this, responseObject);
                        callback.onSuccess(responseObject);
                    }
                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.d(getTag(), "Failed to fetch AppVideo: "+error.getMessage());
                        callback.onFailure(error);
                    }
        });
    }

    /**
     * Fetch video metadata from video info, with retries and a timeout.
     * @param callback Success/failure callback method.
     */
    public void fetchMetadata(final ICommandCallback<VideoMetadata> callback) {
        Logger.d(TAG, "Fetching Metadata");
        // Reads the video field as it is at call time; it is null if fetchVideoInfo has not
        // succeeded.
        new MetadataCommand(video).setRetries(MAX_RETRIES).setTimeout(TIMEOUT_MS).execute(
                new ICommandCallback() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        Logger.d(getTag(), "Fetched Metadata!");
                        // The response must be a VideoMetadata; it replaces any metadata set
                        // earlier, including values written through the setters.
                        AppVideo.this.metadata = AppVideo.storeMetadata(AppVideo.this, (VideoMetadata)responseObject);
                        callback.onSuccess((VideoMetadata)responseObject);
                    }
                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.d(getTag(), "Failed to fetch metadata: "+error.getMessage());
                        callback.onFailure(error);
                    }
        });
    }

    /**
     * Requests stream info for the stored video and the given screen type; a success goes through
     * setStreamInfo, so the write takes the same lock as getStreamInfo.
     */
    public void fetchStreamInfo(ScreenType screenType, final ICommandCallback<VideoStreamInfo> callback) {
        Logger.d(TAG, "Fetching StreamInfo");
        new StreamInfoCommand(video, screenType).setRetries(MAX_RETRIES).setTimeout(TIMEOUT_MS).execute(
                new ICommandCallback<VideoStreamInfo>() {
                    @Override
                    public void onSuccess(VideoStreamInfo responseObject) {
                        Logger.d(getTag(), "Fetched stream info!");
                        AppVideo.this.setStreamInfo(responseObject);
                        callback.onSuccess(responseObject);
                    }
                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.d(getTag(), "Failed to fetch stream info: "+error.getMessage());
                        callback.onFailure(error);
                    }
        });
    }

    /**
     * Runs fetchVideoInfo and then fetchMetadata, which both update this instance too, and then
     * gives the caller a separate new AppVideo holding the fetched video and metadata with empty
     * stream info. A failure at the first step skips the metadata step; either failure goes
     * straight to callback.onFailure.
     */
    public void loadVideo(String guid, final ICommandCallback<AppVideo> callback) {
        fetchVideoInfo(guid, new ICommandCallback<Object>() {
            @Override
            public void onSuccess(final Object fetchedVideo) {
                // fetchMetadata reads this.video, which fetchVideoInfo stored just before it
                // called back here.
                fetchMetadata(new ICommandCallback<VideoMetadata>() {
                    @Override
                    public void onSuccess(VideoMetadata responseObject) {
                        AppVideo appVideo = new AppVideo();
                        appVideo.setVideo(fetchedVideo);
                        appVideo.setMetadata(responseObject);
                        callback.onSuccess(appVideo);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        callback.onFailure(error);
                    }
                });
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Merges missing metadata from the provided AppVideo into this one.
     * @param other AppVideo we want to merge missing values from
     */
    public void mergeFrom(AppVideo other) {
        if(other != null) {
            // Merges only when both GUIDs match as getGuid returns them; for example, "a1" against
            // "a2" leaves this instance unchanged.
            if (other.metadata != null && this.getGuid().equals(other.getGuid())) {
                VideoMetadata otherMetadata = other.metadata;
                if (this.metadata == null) {
                    // With no metadata of its own, this adopts the other's metadata object itself,
                    // so the checks below compare it with itself and change nothing, and later
                    // edits through either AppVideo show in both.
                    this.metadata = otherMetadata;
                }
                // A field is filled only when this value is empty and the other's is not; with
                // titles "" and "News" the result is "News", while "Live" stays "Live".
                // TextUtils.isEmpty treats null and "" alike.
                if(TextUtils.isEmpty(this.metadata.getGUID()) && !TextUtils.isEmpty(otherMetadata.getGUID())) {
                    this.metadata.setGUID(otherMetadata.getGUID());
                }
                if(TextUtils.isEmpty(this.metadata.getTitle()) && !TextUtils.isEmpty(otherMetadata.getTitle())) {
                    this.metadata.setTitle(otherMetadata.getTitle());
                }
                if(TextUtils.isEmpty(this.metadata.getSubtitle()) && !TextUtils.isEmpty(otherMetadata.getSubtitle())) {
                    this.metadata.setSubtitle(otherMetadata.getSubtitle());
                }
                if(TextUtils.isEmpty(this.metadata.getImageURL()) && !TextUtils.isEmpty(otherMetadata.getImageURL())) {
                    this.metadata.setImageURL(otherMetadata.getImageURL());
                }
                if(TextUtils.isEmpty(this.metadata.getDescription()) && !TextUtils.isEmpty(otherMetadata.getDescription())) {
                    this.metadata.setDescription(otherMetadata.getDescription());
                }
                // Custom metadata is taken as a whole, and only when this one has length 0 and the
                // other's length is above 0.
                if(this.metadata.getCustomMetadata().length() == 0 && otherMetadata.getCustomMetadata().length() > 0) {
                    this.metadata.setCustomMetadata(otherMetadata.getCustomMetadata());
                }
            }
        }
    }
}
