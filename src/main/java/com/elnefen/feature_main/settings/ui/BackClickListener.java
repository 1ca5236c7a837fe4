package com.elnefen.feature_main.settings.ui;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public BackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The companion reference has no effect on the click.
        SettingsActivity.Companion companion = SettingsActivity.Companion;
        // Routes through the activity's back handling rather than finishing directly.
        this.activity.onBackPressed();
    }
}
