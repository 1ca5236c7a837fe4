/*
 * Shared click listener whose kind chooses the action on target. Kind 0 resets a flag on the main
 * view model and opens the search screen. Any other kind shows the target as a Material
 * SearchView.
 */
package com.elnefen.feature_main.ui;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchClickListener implements View.OnClickListener {
    /**
     * Typed as KeyEvent.Callback because both activities and views implement it. Each kind casts
     * it to the type it expects.
     */
    public final KeyEvent.Callback target;
    // Selects which of the two shared click bodies runs.
    public final int kind;

    public SearchClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.getMainViewModel().resetSendScreenView(false);
                ((MainNavigator) mainActivity.mainNavigator.getValue()).openSearchScreen();
                return;
            default:
                int i = SearchView.J;
                ((SearchView) this.target).show();
                return;
        }
    }
}
