/*
 * Handles a tap on one season entry: it closes the season selector fragment, then hands the
 * entry's season to the adapter's selection callback.
 */
package com.elnefen.feature_main.ui.shows;

import android.view.View;

import com.elnefen.feature_main.domain.shows.model.Season;

public final class SeasonItemClickListener implements View.OnClickListener {
    public final SeasonSelectorModalFragment fragment;
    public final SeasonSelectorModalFragment.SeasonAdapter adapter;
    public final Season season;

    public SeasonItemClickListener(SeasonSelectorModalFragment fragment, SeasonSelectorModalFragment.SeasonAdapter adapter, Season season) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.season = season;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal comes first, so the selector is already closing when the callback reacts to
        // the chosen season.
        fragment.dismiss();
        adapter.getOnSeasonSelected().invoke(season);
    }
}
