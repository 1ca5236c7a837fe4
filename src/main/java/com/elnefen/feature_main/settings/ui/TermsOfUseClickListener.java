/*
 * Click listener that forwards a terms-of-use tap to the settings activity's view model. The view
 * model is fetched on each click.
 */
package com.elnefen.feature_main.settings.ui;

import android.view.View;

public final class TermsOfUseClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public TermsOfUseClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getViewModel().termsOfUseClicked();
    }
}
