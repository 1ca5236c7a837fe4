package tv.belsario.ui.presentations.deviceselection;

/**
 * The device picker card opened from the cast button: the smart play card, headed by the video
 * playing, if any, since no video was asked for.
 */
public class CastButtonDeviceSelectionCardFragment extends SmartPlayDeviceSelectionCardFragment {
}
