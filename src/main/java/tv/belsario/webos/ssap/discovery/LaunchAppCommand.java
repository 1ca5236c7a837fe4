/*
 * Wraps a launch request for the given app id in a LaunchAppStoreCommand and queues it on the
 * WebSocket client, passing the caller's callback straight through so the results arrive there.
 */
package tv.belsario.webos.ssap.discovery;

import tv.belsario.device.metrics.sink.WebSocketCommandClient;
import tv.belsario.webos.command.LaunchAppStoreCommand;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;

public class LaunchAppCommand extends Command {

    private WebSocketCommandClient commandChannel;
    private String appId;

    public LaunchAppCommand(WebSocketCommandClient commandChannel, String appId) {
        this.commandChannel = commandChannel;
        this.appId = appId;
    }

    @Override
    public void action(ICommandCallback callback) {
        // The callback is handed on unchanged, so this class adds no result handling of its own.
        LaunchAppStoreCommand launchAppStoreCommand = new LaunchAppStoreCommand(appId, callback);
        commandChannel.enqueueCommand(launchAppStoreCommand);
    }
}
