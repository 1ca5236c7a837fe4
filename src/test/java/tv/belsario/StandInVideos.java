/*
 * Stands in for the app's video adapter in casting tests: each video is just its id string, and
 * metadata and stream info are built from that id and passed to the callback at once. A lookup by
 * GUID returns the GUID itself as the video, and each play on the phone is recorded so a test can
 * check that nothing fell back to the phone.
 */
package tv.belsario;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.belsario.api.ISmartPlayAdapter;
import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.utils.ICommandCallback;

/** The app's side of the casting tests that play videos: its video objects are their ids; what it played on the phone. */
public final class StandInVideos implements ISmartPlayAdapter {
    /**
     * A copy-on-write list lets the test thread read it while another thread adds to it, with no
     * concurrent-modification error.
     */
    public final List<Object> playedOnPhone = new CopyOnWriteArrayList<>();

    @Override
    public void getMetadataFromVideo(Object video, ICommandCallback<VideoMetadata> callback) {
        VideoMetadata metadata = new VideoMetadata();
        // The cast assumes every video is a String, so any other type throws ClassCastException
        // here and in the stream info.
        metadata.setGUID((String) video);
        metadata.setTitle("News at " + video);
        callback.onSuccess(metadata);
    }

    @Override
    public void getStreamingInfoFromVideo(Object video, ScreenType screenType, ICommandCallback<VideoStreamInfo> callback) {
        VideoStreamInfo info = new VideoStreamInfo();
        info.setGUID((String) video);
        info.setVideoURL("http://127.0.0.1/" + video + ".m3u8");
        callback.onSuccess(info);
    }

    @Override
    public void getVideoInfoByGUID(String guid, ICommandCallback<Object> callback) {
        callback.onSuccess(guid);
    }

    @Override
    public void playOnLocalDevice(Context context, Object video, long position, boolean autoPlay) {
        playedOnPhone.add(video);
    }
}
