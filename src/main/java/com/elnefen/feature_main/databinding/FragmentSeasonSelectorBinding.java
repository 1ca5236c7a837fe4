/*
 * Holds typed references to the season selector layout's coordinator root, its bottom-sheet
 * container and its season list. Both inflate overloads end in bind, which resolves every required
 * child before building an instance; a layout lacking either child fails at once with a
 * NullPointerException naming the missing id.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.R;

public final class FragmentSeasonSelectorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout seasonSelectorBottomSheet;

  @NonNull
  public final RecyclerView seasonsList;

  public FragmentSeasonSelectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout seasonSelectorBottomSheet, @NonNull RecyclerView seasonsList) {
    this.rootView = rootView;
    this.seasonSelectorBottomSheet = seasonSelectorBottomSheet;
    this.seasonsList = seasonsList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater take layout params from the
    // parent without adding the root; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_season_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so leaving this block reports the view that was not
    // found; with both children missing, only seasonSelectorBottomSheet is named because it is
    // checked first.
    missingId: {
      id = R.id.seasonSelectorBottomSheet;
      LinearLayout seasonSelectorBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (seasonSelectorBottomSheet == null) {
        break missingId;
      }

      id = R.id.seasonsList;
      RecyclerView seasonsList = ViewBindings.findChildViewById(rootView, id);
      if (seasonsList == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, otherwise this cast throws ClassCastException
      // instead of the missing-view error.
      return new FragmentSeasonSelectorBinding((CoordinatorLayout) rootView,
          seasonSelectorBottomSheet, seasonsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
