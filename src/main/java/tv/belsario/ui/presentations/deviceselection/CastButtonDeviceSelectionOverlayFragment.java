package tv.belsario.ui.presentations.deviceselection;

/**
 * The device picker overlay opened from the cast button.
 */
public class CastButtonDeviceSelectionOverlayFragment extends SmartPlayDeviceSelectionOverlayFragment {

    /**
     * Only the returned name differs from the smart play overlay it extends.
     */
    @Override
    public String hideActionBar() {
        return "CAST_BUTTON_DEVICE_SELECTION_OVERLAY_CARD";
    }
}
