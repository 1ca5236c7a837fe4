/*
 * Click listener that reports a change-location tap to the settings activity's view model. The
 * view model is fetched at click time, not at construction.
 */
package com.elnefen.feature_main.settings.ui;

import android.view.View;

public final class ChangeLocationClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public ChangeLocationClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getViewModel().changeLocationClicked();
    }
}
