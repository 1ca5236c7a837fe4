/*
 * Shared click listener whose kind chooses the action. Kind 0 resets a flag on the main view model
 * and opens settings. Any other kind reports a city-change tap to the market selection activity's
 * view model. activity must be the subclass its kind casts to.
 */
package com.elnefen.feature_main.ui;

import android.view.View;

import com.elnefen.feature_common.framework.BaseActivity;
import com.elnefen.feature_onboarding.ui.OnboardingSelectMarketActivity;

public final class MainClickListener implements View.OnClickListener {
    // Selects which of the two shared click bodies runs.
    public final int kind;
    public final BaseActivity activity;

    public MainClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                // Calls resetSendScreenView(false) before leaving the screen, as the search path
                // in SearchClickListener does.
                mainActivity.getMainViewModel().resetSendScreenView(false);
                mainActivity.settingsNavigator.getValue().openSettings();
                return;
            default:
                ((OnboardingSelectMarketActivity) this.activity).getViewModel().onCityChangeClicked();
                return;
        }
    }
}
