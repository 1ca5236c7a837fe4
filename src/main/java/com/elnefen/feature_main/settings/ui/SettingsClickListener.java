package com.elnefen.feature_main.settings.ui;

import android.view.View;

import com.elnefen.feature_common.ui.shows.ShowsSeriesDetailViewHolder;

public final class SettingsClickListener implements View.OnClickListener {
    public final Object target;
    // Selects which of the two shared click bodies runs.
    public final int kind;

    public SettingsClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 requires target to be a SettingsActivity; any other kind requires a
        // ShowsSeriesDetailViewHolder, or the cast throws.
        switch (this.kind) {
            case 0:
                ((SettingsActivity) this.target).getViewModel().interestBasedAdsClicked();
                return;
            default:
                ShowsSeriesDetailViewHolder holder = (ShowsSeriesDetailViewHolder) this.target;
                // Passes the holder's current CTA video as it is at click time, not at
                // construction. A click does nothing when the bound item has no CTA video.
                if (holder.currentCtaVideo == null) return;
                holder.onShowsCTAClicked.invoke(holder.currentCtaVideo);
                return;
        }
    }
}
