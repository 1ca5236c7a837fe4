package tv.belsario.api;

import android.content.Context;

import tv.belsario.utils.ICommandCallback;

/**
 * Implemented by the app: turns its own video objects into what a TV needs, and plays a video on
 * the phone when it is not cast.
 */
public interface ISmartPlayAdapter {

    /** Title, images, duration and so on of the app's video object. */
    void getMetadataFromVideo(Object appVideoObject, ICommandCallback<VideoMetadata> callback);

    /** The stream (URL, protocol, DRM) of the app's video object for the given screen. */
    void getStreamingInfoFromVideo(Object appVideoObject, ScreenType screenType, ICommandCallback<VideoStreamInfo> callback);

    /** The app's video object for a video id (the TV reports what it plays by id). */
    void getVideoInfoByGUID(String guid, ICommandCallback<Object> callback);

    /** Plays the app's video object on the phone. */
    void playOnLocalDevice(Context context, Object appVideoObject, long position, boolean shouldAutoPlay);
}
