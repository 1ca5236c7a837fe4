/*
 * Makes a view act as a back button for SearchActivity by calling its onBackPressed, whichever
 * view was clicked.
 */
package com.elnefen.feature_search.ui;

import android.view.View;

public final class SearchBackClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchBackClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
