/*
 * Fills one AppVideo for a GUID by running its three fetches in order: video info, then metadata,
 * then stream info with a default ScreenType. Each step starts only after the previous one reports
 * a non-null result. A failure or a null result at any step becomes a BelsarioError whose code
 * names that operation, and the chain stops there. The caller's callback is held only through a
 * WeakReference and cleared after its first answer, so the caller must keep it reachable, as
 * SenderTestManager does.
 */
package tv.belsario.fetch.sender;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;

import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;
import tv.belsario.fetch.AppVideo;

public class AppVideoFetcher implements VideoFetcher<AppVideo> {

    /**
     * These strings serve both as error codes for BelsarioError.newError and as switch keys in
     * errorFor.
     */
    private static final String VIDEO_INFO_OP = "getVideoInfoByGUID";
    private static final String METADATA_OP = "getMetadataFromVideo";
    private static final String STREAM_OP = "getStreamingInfoFromVideo";

    @NonNull
    private final String guid;

    @NonNull
    private final AppVideo video;

    private WeakReference<ICommandCallback<AppVideo>> callbackRef;

    public AppVideoFetcher(@NonNull String guid) {
        this.guid = guid;
        // The fetch methods store video, metadata and stream info into this AppVideo, so the
        // object passed to a successful callback holds all three.
        this.video = new AppVideo();
    }

    @Override
    public void fetch(@NonNull ICommandCallback<AppVideo> callback) {
        // A second fetch on the same instance replaces this reference, so only the latest callback
        // can be answered.
        this.callbackRef = new WeakReference<>(callback);
        video.fetchVideoInfo(guid, new ICommandCallback<Object>() {
            @Override
            public void onSuccess(Object responseObject) {
                if (responseObject == null) {
                    failWith(errorFor(null, VIDEO_INFO_OP));
                    return;
                }

                startMetadata();
            }

            @Override
            public void onFailure(BelsarioError error) {
                failWith(errorFor(error, VIDEO_INFO_OP));
            }
        });
    }

    private void startMetadata() {
        video.fetchMetadata(new ICommandCallback<VideoMetadata>() {
            @Override
            public void onSuccess(VideoMetadata responseObject) {
                if (responseObject == null) {
                    failWith(errorFor(null, METADATA_OP));
                    return;
                }
                startStreamInfo();
            }

            @Override
            public void onFailure(BelsarioError error) {
                failWith(errorFor(error, METADATA_OP));
            }
        });
    }

    private void startStreamInfo() {
        video.fetchStreamInfo(new ScreenType(), new ICommandCallback<VideoStreamInfo>() {
            @Override
            public void onSuccess(VideoStreamInfo responseObject) {
                if (responseObject == null) {
                    failWith(errorFor(null, STREAM_OP));
                    return;
                }
                succeed();
            }

            @Override
            public void onFailure(BelsarioError error) {
                failWith(errorFor(error, STREAM_OP));
            }
        });
    }

    private void succeed() {
        // If the callback has already been garbage collected, the result is dropped. Clearing
        // after delivery makes later calls find null and do nothing, so each fetch gives at most
        // one answer.
        if (this.callbackRef != null && this.callbackRef.get() != null) {
            this.callbackRef.get().onSuccess(video);
            this.callbackRef.clear();
        }
    }

    private void failWith(BelsarioError error) {
        if (this.callbackRef != null && this.callbackRef.get() != null) {
            this.callbackRef.get().onFailure(error);
            this.callbackRef.clear();
        }
    }

    private boolean hasMessage(BelsarioError error) {
        return error != null && !TextUtils.isEmpty(error.getMessage());
    }

    /**
     * Keeps the original message when it is non-empty and otherwise builds one for the operation;
     * for example, a null error on METADATA_OP with guid "abc" gives code "getMetadataFromVideo"
     * and message "Failed to fetch video metadata for guid: abc".
     */
    private BelsarioError errorFor(BelsarioError originalError, String operation) {
        String message;
        if (hasMessage(originalError)) {
            message = originalError.getMessage();
        } else {
            switch (operation) {
                case VIDEO_INFO_OP:
                    message = "Failed to fetch video info for guid: "+ guid;
                    break;
                case METADATA_OP:
                    message = "Failed to fetch video metadata for guid: "+ guid;
                    break;
                case STREAM_OP:
                    message = "Failed to fetch video stream info for guid: "+ guid;
                    break;
                default:
                    message = "Unknown error";
                    break;
            }
        }

        return BelsarioError.newError(operation, message);
    }

    /**
     * Lets tests pass in the AppVideo to fill instead of a new empty one.
     */
    @VisibleForTesting
    public AppVideoFetcher(@NonNull String guid, @NonNull AppVideo video) {
        this.guid = guid;
        this.video = video;
    }
}
