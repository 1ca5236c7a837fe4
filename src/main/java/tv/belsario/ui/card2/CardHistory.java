/*
 * Answers how long ago a card was last shown, using timestamps that markShown writes to
 * BelsarioStorage. Each card's key is its enum name. Every mark writes both the card's own key and
 * the ANY key, and also sets an in-memory flag. The hour and day queries fall back to fixed limits
 * when no time is stored.
 */
package tv.belsario.ui.card2;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Date;

import tv.belsario.storage.BelsarioStorage;

/**
 * Records in BelsarioStorage when each card was last shown, in epoch milliseconds. ANY tracks the
 * most recent card of any kind.
 */
public class CardHistory {
    private static final int HOURS_LIMIT = 876000; // 100 years
    private static final int DAYS_LIMIT = 36500; // 100 years

	// --------
	// DATA

    public boolean anyShown = false;

	// --------
	// INTERFACE

    @VisibleForTesting
    public void clearAll() {
        // Removes the stored key of each card listed here, ANY included, so wasShown no longer
        // sees a positive time for them.
        BelsarioStorage.remove(Card.ANY.name());
        BelsarioStorage.remove(Card.CAST_INTRODUCTION.name());
        BelsarioStorage.remove(Card.SMART_INSTALL.name());
        BelsarioStorage.remove(Card.FINDING_DEVICE.name());
        BelsarioStorage.remove(Card.DEVICE_SELECTION.name());
        BelsarioStorage.remove(Card.PAIRING.name());
        BelsarioStorage.remove(Card.MANUAL_APP_INSTALL.name());
        BelsarioStorage.remove(Card.GUIDED_APP_INSTALL.name());
        BelsarioStorage.remove(Card.APP_INSTALL.name());
        BelsarioStorage.remove(Card.DEVICE_STATUS.name());
        BelsarioStorage.remove(Card.PLAYER.name());
        BelsarioStorage.remove(Card.UNEXTENDED_PLAYER.name());
    }

    public void markShown(@NonNull Card card) {
        if (card != null) {
            anyShown = true;
            // The ANY key and the card's own key are each written with a separate clock read, so
            // the two values can differ by a few milliseconds.
            BelsarioStorage.putLong(Card.ANY.name(), new Date().getTime());
            BelsarioStorage.putLong(card.name(), new Date().getTime());
        }
    }

    public boolean wasShown(@NonNull Card card) {
        // Only a positive stored value counts as shown.
        return BelsarioStorage.getLong(card.name()) > 0;
    }

    public long hoursSinceShown(@NonNull Card card) {
        // A null card, or one with no stored time, reports HOURS_LIMIT instead of zero.
        long result = HOURS_LIMIT;
        if (card != null) {
            long stored = BelsarioStorage.getLong(card.name());
            if (stored != 0) {
                // Integer division truncates toward zero. A card shown 150 minutes ago gives
                // 9,000,000 ms / 3,600,000 = 2 hours.
                result = (new Date().getTime() - stored) / (1000 * 60 * 60);
            }
        }
        return result;
    }

    public long daysSinceShown(@NonNull Card card) {
        long result = DAYS_LIMIT;
        if (card != null) {
            long stored = BelsarioStorage.getLong(card.name());
            if (stored != 0) {
                // Same rule in whole days: a card shown 36 hours ago gives 1. The divisor
                // 86,400,000 still fits in an int.
                result = (new Date().getTime() - stored) / (1000 * 60 * 60 * 24);
            }
        }
        return result;
    }
}
