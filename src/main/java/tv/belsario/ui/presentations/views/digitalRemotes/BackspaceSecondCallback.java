/*
 * Ends the backspace chain after the second BACKSPACE, reporting to the caller's callback held by
 * the BackspaceUpCallback that BackspaceFirstCallback refers to.
 */
package tv.belsario.ui.presentations.views.digitalRemotes;

import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

class BackspaceSecondCallback implements ICommandCallback<Boolean> {
    final BackspaceFirstCallback firstCallback;

    public BackspaceSecondCallback(BackspaceFirstCallback firstCallback) {
        this.firstCallback = firstCallback;

    }

    @Override
    public void onSuccess(Boolean success) {
        // The flag is set before the caller is notified, so any later first-BACKSPACE success,
        // including one started from the caller's callback, reports at once instead of sending a
        // second BACKSPACE.
        firstCallback.upCallback.sender.secondBackspaceSent = true;
        Logger.i(firstCallback.upCallback.sender.tag, "Sent keycode = BACKSPACE second time");
        if (firstCallback.upCallback.callback != null) {
            firstCallback.upCallback.callback.onSuccess(Boolean.TRUE);
        }
    }

    @Override
    public void onFailure(BelsarioError error) {
        // The flag stays unchanged on failure, so the next UP-prefixed chain tries the second
        // BACKSPACE again.
        Logger.w(firstCallback.upCallback.sender.tag, "Could not send keycode = BACKSPACE second time");
        if (firstCallback.upCallback.callback != null) {
            firstCallback.upCallback.callback.onFailure(
                    BelsarioError.newError(
                            "COMMAND_FAILED",
                            "Could not send keycode"));
        }
    }
}
