/*
 * Click listener that reports a California privacy tap to the settings activity's view model. The
 * view model is looked up on each click.
 */
package com.elnefen.feature_main.settings.ui;

import android.view.View;

public final class CaliforniaPrivacyClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public CaliforniaPrivacyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getViewModel().californiaPrivacyClicked();
    }
}
