/*
 * Handles the UP sent ahead of a backspace and starts the BACKSPACE step, carrying the sender and
 * the caller's callback that the later callbacks read through it.
 */
package tv.belsario.ui.presentations.views.digitalRemotes;

import tv.belsario.device.controller.RemoteKey;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

class BackspaceUpCallback implements ICommandCallback<Boolean> {
    final BackspaceKeycodeSender sender;
    final ICommandCallback<Boolean> callback;
    public BackspaceUpCallback(BackspaceKeycodeSender sender, ICommandCallback<Boolean> callback) {
        this.sender = sender;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean success) {
        Logger.i(sender.tag, "Sent keycode = UP before backspace");
        // The delegate is used without a null check here; sendBackspace checked it before sending
        // the UP that led to this callback.
        sender.delegate.sendKey(RemoteKey.KEY_CODE_BACKSPACE,
                new BackspaceFirstCallback(this));
    }

    @Override
    public void onFailure(BelsarioError error) {
        Logger.w(sender.tag, "Could not send keycode = UP before backspace");
        // The caller's callback may be null, in which case the failure is only logged.
        if (callback != null) {
            callback.onFailure(
                    BelsarioError.newError(
                            "COMMAND_FAILED",
                            "Could not send keycode"));
        }
    }
}
