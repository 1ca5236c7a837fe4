/*
 * Behaves like DeviceSelectionFragment but inflates another layout, which must contain every view
 * id and type that the parent's onViewCreated looks up and casts.
 */
package tv.belsario.ui.presentations.deviceselection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import tv.belsario.AppResources;

public class StyleableDeviceSelectionFragment extends DeviceSelectionFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.vzb_fragment_styleable_device_selection, container, false);
    }
}
