/*
 * Picks a playback child from the device connection state when started. It then finishes itself on
 * any child result other than PhonePlaybackState.
 */
package tv.belsario.ui.state.phone.playback;

import tv.belsario.d.cache.lastused.DeviceStateManager;
import tv.belsario.d.cache.lastused.DeviceStateManagerProvider;
import tv.belsario.ui.flow.base.NodeFlow;
import tv.belsario.ui.flow.base.ParentFlow;
import tv.belsario.ui.cards.player.CardRouter;

/**
 * Dispatches to playback states
 *
 * Evaluates the connection state which determines which playback
 * state machine to be forwarded to
 */
public class PlaybackDispatchState extends ParentFlow {
    public PlaybackDispatchState(NodeFlow owner) {
        super(owner);
    }

    @Override
    public boolean handleCardChild(NodeFlow child) {
        // A PhonePlaybackState result starts a new PhonePlaybackState child. Any other result,
        // including null, finishes this dispatcher. Unlike the other flows here,
        // super.handleCardChild is not consulted first.
        if (child != null && child instanceof PhonePlaybackState) {
            startChild(PhonePlaybackState.class);
            return true;
        }

        finish();
        return true;
    }

    @Override
    public boolean start() {
        if (!super.start())
            return false;

        DeviceStateManager.ConnectionState state = DeviceStateManagerProvider.getInstance().getState();
        Class clazz = null;
        // PHONE_CONNECTED routes to PhonePlaybackState and SCREEN_CONNECTED routes to CardRouter.
        // Every other state starts no child, but start still returns true.
        switch (state) {
            case PHONE_CONNECTED:
                clazz = PhonePlaybackState.class;
                break;
            case SCREEN_CONNECTED:
                clazz = CardRouter.class;
                break;
            default:
                break;
        }
        if (clazz != null) {
            startChild(clazz);
        }

        return true;
    }
}
