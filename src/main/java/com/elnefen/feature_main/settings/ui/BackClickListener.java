/*
 * Click listener that makes the view it is set on act as a back button, calling the settings
 * activity's onBackPressed on each click.
 */
package com.elnefen.feature_main.settings.ui;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public BackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
