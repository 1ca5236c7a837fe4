/*
 * Wraps one object and hands it on in one of two ways, depending on which interface is called: as
 * Tracks to a player listener, or as a card view to BaseFeedCardView.h. The stored object must
 * match the role used.
 */
package app.cards;

import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;

import com.braze.models.cards.ICardListener;
import com.braze.ui.feed.view.BaseFeedCardView;

public final class CardEventListener implements ICardListener, ListenerSet.Event {
    public final Object data;

    public CardEventListener(Object data) {
        this.data = data;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        ((Player.Listener) listener).onTracksChanged((Tracks) data);
    }

    @Override // com.braze.models.cards.ICardListener
    public void onCardUpdate() {
        BaseFeedCardView.h((BaseFeedCardView)data);
    }
}
