/*
 * Binds one station row of the row_selectable_station layout, exposing the station's name and
 * location TextViews and a checkmark ImageView under a ConstraintLayout root. The inflate
 * overloads and bind follow the same path as the activity bindings: inflate without attaching,
 * optionally add to the parent, then look up each child by id.
 */
package com.elnefen.feature_station_selection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_station_selection.AppResources;

public final class RowSelectableStationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView stationLocationTV;

  @NonNull
  public final TextView stationNameTV;

  @NonNull
  public final ImageView stationSelectedCheckmark;

  /**
   * Parameters come in a different order from the fields: checkmark, location, name, then root
   * last, so positional calls must follow this signature rather than the field list.
   */
  public RowSelectableStationBinding(@NonNull ImageView stationSelectedCheckmark,
      @NonNull TextView stationLocationTV, @NonNull TextView stationNameTV,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.stationLocationTV = stationLocationTV;
    this.stationNameTV = stationNameTV;
    this.stationSelectedCheckmark = stationSelectedCheckmark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectableStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectableStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout parameters from that parent
    // without adding it to it.
    View root = inflater.inflate(AppResources.layout.row_selectable_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectableStationBinding bind(@NonNull View rootView) {
    // On a missing child, "id" holds the id that was not found.
    int id;
    // Lookup order is location, name, checkmark, which differs from the constructor order; the
    // reported id is the first of these that is absent.
    missingId: {
      id = AppResources.id.stationLocationTV;
      TextView stationLocationTV = ViewBindings.findChildViewById(rootView, id);
      if (stationLocationTV == null) {
        break missingId;
      }

      id = AppResources.id.stationNameTV;
      TextView stationNameTV = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTV == null) {
        break missingId;
      }

      id = AppResources.id.stationSelectedCheckmark;
      ImageView stationSelectedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (stationSelectedCheckmark == null) {
        break missingId;
      }

      return new RowSelectableStationBinding(stationSelectedCheckmark, stationLocationTV,
          stationNameTV, (ConstraintLayout) rootView);
    }
    // This runs only after a break, so id always holds a looked-up id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
