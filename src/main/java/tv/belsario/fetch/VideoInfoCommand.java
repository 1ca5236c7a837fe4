/*
 * Looks up an opaque video object by GUID through the context adapter's getVideoInfoByGUID, inside
 * a task started by AsyncManager.runInBackground. The response is passed on untyped as Object, so
 * AppVideo stores it as it comes.
 */
package tv.belsario.fetch;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class VideoInfoCommand extends Command<Object>
{
    private String guid;

    public VideoInfoCommand(String guid) {
        super();
        this.guid = guid;
    }

    @Override
    public void action(final ICommandCallback<Object> callback) {
        AsyncManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                BelsarioContext.getInstance().getSmartPlayAdapter().getVideoInfoByGUID(VideoInfoCommand.this.guid, new ICommandCallback<Object>() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        callback.onSuccess(responseObject);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        callback.onFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Only delegates to Command.execute and adds no behaviour of its own.
     */
    @Override
    public void execute(ICommandCallback<Object> callback) {
        super.execute(callback);
    }
}
