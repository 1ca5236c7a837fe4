/*
 * Shows the manual install card: it inflates its layout, fills the message and the button from the
 * manualAppInstall card texts in UiConfigManager, and passes a button tap to whatever controller
 * the fragment holds at that moment.
 */
package tv.belsario.ui.presentations.cards.types.pairingintro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.AppResources;
import tv.belsario.ui.config.UiConfigManager;
import tv.belsario.ui.presentations.fragments.BaseFragment;

/**
 * The card that asks the user to install the app on the TV by hand, with a button once done.
 */
public class PairingIntroFragment extends BaseFragment<PairingIntroContract.PairingIntroView>
        implements PairingIntroContract.PairingIntroCard {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(AppResources.layout.vzb_fragment_pairing_intro, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiConfigManager config = UiConfigManager.getInstance();
        ((TextView) view.findViewById(AppResources.id.vzb_pairingIntro_message)).setText(config.manualInstallMessage());
        TextView ok = view.findViewById(AppResources.id.vzb_pairingIntro_okButton);
        ok.setText(config.manualInstallButtonText());
        ok.setOnClickListener(v -> {
            // The controller is looked up when the tap happens. If none is set by then, the tap
            // does nothing instead of failing.
            PairingIntroContract.PairingIntroView listener = getController();
            if (listener != null) {
                listener.onOkButtonTapped();
            }
        });
    }
}
