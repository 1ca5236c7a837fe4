/*
 * Binds the station selection screen's layout: a LinearLayout root holding a back-arrow ImageView,
 * a RecyclerView, a Toolbar and a toolbar title TextView. Both inflate overloads inflate the
 * activity_station_selection layout and delegate to bind, which resolves the four children by id
 * and either returns a fully populated binding or throws naming the first missing one.
 */
package com.elnefen.feature_station_selection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_station_selection.AppResources;

public final class ActivityStationSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appbarBackArrow;

  @NonNull
  public final RecyclerView stationSelectionRecycler;

  @NonNull
  public final Toolbar stationSelectionToolbar;

  @NonNull
  public final TextView stationSelectionToolbarTitle;

  /**
   * Each argument is stored as is; the constructor does no lookups, so it can wrap views found
   * some other way.
   */
  public ActivityStationSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appbarBackArrow, @NonNull RecyclerView stationSelectionRecycler,
      @NonNull Toolbar stationSelectionToolbar, @NonNull TextView stationSelectionToolbarTitle) {
    this.rootView = rootView;
    this.appbarBackArrow = appbarBackArrow;
    this.stationSelectionRecycler = stationSelectionRecycler;
    this.stationSelectionToolbar = stationSelectionToolbar;
    this.stationSelectionToolbarTitle = stationSelectionToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStationSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; with
    // true the inflater would return parent instead.
    View root = inflater.inflate(AppResources.layout.activity_station_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationSelectionBinding bind(@NonNull View rootView) {
    // On a missing child, "id" holds the id that was not found.
    int id;
    // Checks go back arrow, recycler, toolbar, then title; if, for example, the recycler is
    // missing, id holds stationSelectionRecycler when the block is left, and the toolbar and title
    // are never looked up.
    missingId: {
      id = AppResources.id.appbar_back_arrow;
      ImageView appbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (appbarBackArrow == null) {
        break missingId;
      }

      id = AppResources.id.stationSelectionRecycler;
      RecyclerView stationSelectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stationSelectionRecycler == null) {
        break missingId;
      }

      id = AppResources.id.stationSelectionToolbar;
      Toolbar stationSelectionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stationSelectionToolbar == null) {
        break missingId;
      }

      id = AppResources.id.stationSelectionToolbarTitle;
      TextView stationSelectionToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (stationSelectionToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all four children are non-null; the root must be a LinearLayout or the
      // cast throws.
      return new ActivityStationSelectionBinding((LinearLayout) rootView, appbarBackArrow,
          stationSelectionRecycler, stationSelectionToolbar, stationSelectionToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
