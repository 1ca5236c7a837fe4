/*
 * Turns an opaque video object into VideoMetadata by calling getMetadataFromVideo on the adapter
 * that BelsarioContext provides, inside a task started by AsyncManager.runInBackground. Success
 * and failure both pass straight to the callback given to action. Retries and timeout are set by
 * the caller on the Command base class.
 */
package tv.belsario.fetch;

import tv.belsario.api.VideoMetadata;
import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class MetadataCommand extends Command<VideoMetadata>
{
    private Object video;

    public MetadataCommand(Object video) {
        super();
        this.video = video;
    }

    @Override
    public void action(final ICommandCallback<VideoMetadata> callback) {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                BelsarioContext.getInstance().getSmartPlayAdapter().getMetadataFromVideo(
                        MetadataCommand.this.video,
                        new ICommandCallback() {
                            @Override
                            public void onSuccess(Object responseObject) {
                                // The adapter must return a VideoMetadata here; any other type
                                // throws ClassCastException at this cast.
                                callback.onSuccess((VideoMetadata)responseObject);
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
