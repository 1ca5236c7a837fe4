/*
 * Inflates a card-styled layout in place of the default pairing layout. PinEntryFragment's setup
 * still runs on the returned view and finds its views by id, so this layout must contain the same
 * ids.
 */
package tv.belsario.ui.presentations.pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import tv.belsario.AppResources;

public class PinEntryCardFragment extends PinEntryFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View card = inflater.inflate(AppResources.layout.vzb_fragment_styleable_pairing_card, container, false);
        return card;
    }
}
