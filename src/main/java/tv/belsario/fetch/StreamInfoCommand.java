/*
 * Requests stream info for an opaque video object and a screen type through
 * getStreamingInfoFromVideo on the context's adapter, run as a task started by
 * AsyncManager.runInBackground. Both outcomes pass straight to the callback given to action, and
 * the caller sets retries and timeout on the Command base class.
 */
package tv.belsario.fetch;

import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class StreamInfoCommand extends Command<VideoStreamInfo>
{
    private Object video;
    private ScreenType screenType;

    public StreamInfoCommand(Object video, ScreenType screenType) {
        super();
        this.video = video;
        // Passed to the adapter unchanged; AppVideoFetcher always supplies a default-constructed
        // ScreenType.
        this.screenType = screenType;
    }

    @Override
    public void action(final ICommandCallback<VideoStreamInfo> callback) {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                BelsarioContext.getInstance().getSmartPlayAdapter().getStreamingInfoFromVideo(
                        StreamInfoCommand.this.video,
                        StreamInfoCommand.this.screenType,
                        new ICommandCallback() {
                            @Override
                            public void onSuccess(Object responseObject) {
                                // The adapter must return a VideoStreamInfo, or this cast throws
                                // ClassCastException.
                                callback.onSuccess((VideoStreamInfo)responseObject);
                            }

                            @Override
                            public void onFailure(BelsarioError error) {
                                callback.onFailure(error);
                            }
                        });
            }
        });

    }
}
