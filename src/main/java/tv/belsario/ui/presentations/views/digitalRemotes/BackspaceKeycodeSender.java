/*
 * Wraps another KeycodeSender and adds UP presses around keys, choosing them by the previous key
 * it was asked to send. BACKSPACE after any other key becomes the chain UP, BACKSPACE and possibly
 * a second BACKSPACE, run by BackspaceUpCallback, BackspaceFirstCallback and
 * BackspaceSecondCallback, which read this object's tag, delegate and secondBackspaceSent. A key
 * other than SELECT sent right after SELECT is preceded by UP. Each step starts from the previous
 * step's success callback, so the keys go out in order, and a failure at any step stops the chain
 * and reports COMMAND_FAILED to the caller.
 */
package tv.belsario.ui.presentations.views.digitalRemotes;

import tv.belsario.device.controller.RemoteKey;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

class BackspaceKeycodeSender extends KeycodeSender {

    protected final String tag = getClass().getSimpleName();

    /**
     * Must be set before sending; while it is null, both send paths log a warning and return
     * without calling the caller's callback.
     */
    public KeycodeSender delegate;
    /**
     * Previous key passed to sendKey; it starts as HOME, so the first BACKSPACE counts as
     * following another key and gets the UP prefix.
     */
    RemoteKey lastKeyCode = RemoteKey.KEY_CODE_HOME;
    /**
     * Set by BackspaceSecondCallback after a second BACKSPACE succeeds; while it is false, a
     * UP-prefixed backspace chain adds a second BACKSPACE.
     */
    boolean secondBackspaceSent = false;

    @Override
    public void sendKey(RemoteKey key, ICommandCallback<Boolean> callback) {
        if (RemoteKey.KEY_CODE_BACKSPACE == key) {
            sendBackspace(callback);
        }
        else {
            sendKeyAfterSelect(key, callback);
        }

        // Recorded as soon as the send is started, not when it completes, and even when the
        // delegate is missing, so the next call's choice depends on the requested key even if this
        // one failed.
        lastKeyCode = key;
    }

    private void sendKeyAfterSelect(final RemoteKey key, final ICommandCallback<Boolean> callback) {
       if (null == delegate) {
           Logger.w(tag, "Sender not provided");
           return;
       }

        // Example: SELECT then 5 sends UP followed by 5, while SELECT then SELECT sends a single
        // SELECT because the key equals the previous one.
        if (lastKeyCode == RemoteKey.KEY_CODE_SELECT && key != lastKeyCode) {
            delegate.sendKey(
                    RemoteKey.KEY_CODE_UP,
                    new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean success) {
                            Logger.i(tag, "Sent keycode = UP before key");
                            // The real key is sent only from UP's success callback, so it always
                            // goes out after the UP.
                            delegate.sendKey(
                                    key,
                                    new ICommandCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean success) {
                                            Logger.i(tag, "Sent keycode = " + key);
                                            if (callback != null) {
                                                callback.onSuccess(Boolean.TRUE);
                                            }
                                        }

                                        @Override
                                        public void onFailure(BelsarioError error) {
                                            Logger.w(tag, "Could not send keycode = " + key);
                                            if (callback != null) {
                                                callback.onFailure(
                                                        BelsarioError.newError(
                                                                "COMMAND_FAILED",
                                                                "Could not send keycode"));
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            Logger.w(tag, "Could not send keycode = UP before key");
                            if (callback != null) {
                                callback.onFailure(
                                        BelsarioError.newError(
                                                "COMMAND_FAILED",
                                                "Could not send keycode"));
                            }
                        }
                    });
        }
        else {
            // Just send the key
            delegate.sendKey(
                    key,
                    new ICommandCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean success) {
                            Logger.i(tag, "Sent keycode = " + key);
                            if (callback != null) {
                                callback.onSuccess(Boolean.TRUE);
                            }
                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            Logger.w(tag, "Could not send keycode = " + key);
                            if (callback != null) {
                                callback.onFailure(
                                        BelsarioError.newError(
                                                "COMMAND_FAILED",
                                                "Could not send keycode"));
                            }
                        }
                    });
        };

    }

    /**
     * Sends UP before a backspace that does not follow another backspace;
     * a backspace following a backspace is sent once.
     * @param callback
     */
    private void sendBackspace(final ICommandCallback<Boolean> callback) {
        if (null == delegate) {
            Logger.w(tag, "Sender not provided");
            return;
        }

        // Example: HOME then BACKSPACE goes through UP and BackspaceUpCallback, while BACKSPACE
        // then BACKSPACE takes the else branch below.
        if (lastKeyCode != RemoteKey.KEY_CODE_BACKSPACE) {
            delegate.sendKey(
                    RemoteKey.KEY_CODE_UP,
                    new BackspaceUpCallback(this, callback));
        }
        else {
            // This single BACKSPACE uses an inline callback; only the UP-prefixed path goes
            // through the separate callback classes.
            delegate.sendKey(RemoteKey.KEY_CODE_BACKSPACE, new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    Logger.i(tag, "Sent keycode = BACKSPACE only once");
                    if (callback != null) {
                        callback.onSuccess(Boolean.TRUE);
                    }
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.w(tag, "Could not send keycode = BACKSPACE only once");
                    if (callback != null) {
                        callback.onFailure(
                                BelsarioError.newError(
                                        "COMMAND_FAILED",
                                        "Could not send keycode"));
                    }
                }
            });
        }
    }
}
