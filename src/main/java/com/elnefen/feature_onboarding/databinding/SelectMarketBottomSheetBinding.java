/*
 * Binds the market selection bottom sheet layout, whose ConstraintLayout root holds one required
 * RecyclerView; bind throws with that ID's name if the view is absent.
 */
package com.elnefen.feature_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_onboarding.OnboardingResources;

public final class SelectMarketBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The list view; bind guarantees it was found under the root.
   */
  @NonNull
  public final RecyclerView selectMarketBottomSheetRV;

  public SelectMarketBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView selectMarketBottomSheetRV) {
    this.root = rootView;
    this.selectMarketBottomSheetRV = selectMarketBottomSheetRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectMarketBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMarketBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the sheet root. Attaching happens below,
    // and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(OnboardingResources.layout.select_market_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMarketBottomSheetBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only hold selectMarketBottomSheetRV when the exception is
    // built.
    int id;
    missingId: {
      id = OnboardingResources.id.selectMarketBottomSheetRV;
      RecyclerView selectMarketBottomSheetRV = ViewBindings.findChildViewById(rootView, id);
      if (selectMarketBottomSheetRV == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SelectMarketBottomSheetBinding((ConstraintLayout) rootView,
          selectMarketBottomSheetRV);
    }
    // Resolves the ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
