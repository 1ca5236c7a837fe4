/*
 * Click listener that forwards a send-feedback tap to the settings activity's view model. The view
 * model is fetched on each click.
 */
package com.elnefen.feature_main.settings.ui;

import android.view.View;

public final class SendFeedbackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SendFeedbackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getViewModel().sendFeedbackClicked();
    }
}
