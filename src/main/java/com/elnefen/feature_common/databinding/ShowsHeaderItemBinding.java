/*
 * Binds the shows header item, a ConstraintLayout root with a divider view, a season dropdown
 * image and a list title text. inflate builds the tree and delegates to bind. bind checks the
 * three children by id in order and, before any binding is created, throws naming the first one
 * missing.
 */
package com.elnefen.feature_common.databinding;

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

import com.elnefen.feature_common.ResourceIds;

public final class ShowsHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View lineDividerView;

  @NonNull
  public final ImageView seasonDropdown;

  @NonNull
  public final TextView showListTitleTV;

  public ShowsHeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lineDividerView,
      @NonNull ImageView seasonDropdown, @NonNull TextView showListTitleTV) {
    this.rootView = rootView;
    this.lineDividerView = lineDividerView;
    this.seasonDropdown = seasonDropdown;
    this.showListTitleTV = showListTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params only. attachToParent decides below whether the root
    // is added, and it needs a non-null parent when true.
    View root = inflater.inflate(ResourceIds.layout.shows_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowsHeaderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // With season_dropdown and showListTitleTV both absent, the exception names season_dropdown,
    // since it is looked up first.
    missingId: {
      id = ResourceIds.id.lineDividerView;
      View lineDividerView = ViewBindings.findChildViewById(rootView, id);
      if (lineDividerView == null) {
        break missingId;
      }

      id = ResourceIds.id.season_dropdown;
      ImageView seasonDropdown = ViewBindings.findChildViewById(rootView, id);
      if (seasonDropdown == null) {
        break missingId;
      }

      id = ResourceIds.id.showListTitleTV;
      TextView showListTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (showListTitleTV == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ShowsHeaderItemBinding((ConstraintLayout) rootView, lineDividerView,
          seasonDropdown, showListTitleTV);
    }
    // getResourceName resolves the id held when the block was left, so the message gives a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
