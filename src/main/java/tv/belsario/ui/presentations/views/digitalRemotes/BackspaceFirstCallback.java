/*
 * Handles the result of the first BACKSPACE sent after the leading UP, reaching the sender and the
 * caller's callback through the BackspaceUpCallback it holds. On success it sends a second
 * BACKSPACE only while the sender's secondBackspaceSent flag is false; otherwise, or on failure,
 * it ends the chain by reporting to the caller.
 */
package tv.belsario.ui.presentations.views.digitalRemotes;

import tv.belsario.device.controller.RemoteKey;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

class BackspaceFirstCallback implements ICommandCallback<Boolean> {
    final BackspaceUpCallback upCallback;

    public BackspaceFirstCallback(BackspaceUpCallback upCallback) {
        this.upCallback = upCallback;
    }

    @Override
    public void onSuccess(Boolean success) {
        Logger.i(upCallback.sender.tag, "Sent keycode = BACKSPACE first time");
        // After a second BACKSPACE has succeeded the flag is true, and this branch reports success
        // straight away instead of sending another key.
        if (! upCallback.sender.secondBackspaceSent) {
            upCallback.sender.delegate.sendKey(RemoteKey.KEY_CODE_BACKSPACE,
                    new BackspaceSecondCallback(this));
        }
        else if (upCallback.callback != null) {
            upCallback.callback.onSuccess(Boolean.TRUE);
        }
    }

    @Override
    public void onFailure(BelsarioError error) {
        Logger.w(upCallback.sender.tag, "Could not send keycode = BACKSPACE first time");
        if (upCallback.callback != null) {
            // The incoming error is not passed on; the caller gets a fresh COMMAND_FAILED error.
            upCallback.callback.onFailure(
                    BelsarioError.newError(
                            "COMMAND_FAILED",
                            "Could not send keycode"));
        }
    }
}
