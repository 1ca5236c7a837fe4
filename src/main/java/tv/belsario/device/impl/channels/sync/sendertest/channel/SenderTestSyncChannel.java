package tv.belsario.device.impl.channels.sync.sendertest.channel;

import androidx.annotation.Nullable;

import tv.belsario.fetch.AppVideo;
import tv.belsario.sync.client.DefaultSyncClient;
import tv.belsario.sync.message.SenderTestGetVideoInfoMessage;
import tv.belsario.utils.BelsarioError;

/**
 * The sync client of the sender test mode: its other end is a test tool, which asks for the info of
 * a video by GUID and gets it (or the error of the fetch) back.
 */
public class SenderTestSyncChannel extends DefaultSyncClient {

    public SenderTestSyncChannel() {
        super();
    }

    /**
     * Answers a test_get_video_info request for guid with the video's info, or with the error when
     * the video could not be fetched.
     */
    public void sendVideoInfo(String guid, @Nullable AppVideo appVideo, @Nullable BelsarioError error) {
        SenderTestGetVideoInfoMessage message = new SenderTestGetVideoInfoMessage();
        // "rsp" marks the message as the response to the test tool's request.
        message.setType("rsp");
        message.setParam(guid);
        message.setGUID(guid);
        // With a null appVideo, title, live flag and URLs stay unset, and only the GUID and error
        // go out.
        if (appVideo != null) {
            message.setTitle(appVideo.getTitle());
            message.setIsLive(appVideo.isLive());
            message.setImageURL(appVideo.getImageUrl());
            // Without stream info the video URL is left unset, while the other fields still go
            // out.
            if (appVideo.getStreamInfo() != null) {
                message.setVideoURL(appVideo.getStreamInfo().getVideoURL());
            }
        }
        // Set even when appVideo is present, so both can go out together.
        message.error = error;
        send(message, null);
    }
}
