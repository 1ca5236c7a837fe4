/*
 * Binds the search result warning item, a ConstraintLayout root with a warning icon, a title and a
 * message. inflate builds the tree and delegates to bind. bind looks up the icon, then the
 * message, then the title, and throws naming the first one missing.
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

public final class SearchResultWarningItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icWarning;

  @NonNull
  public final TextView warningMessage;

  @NonNull
  public final TextView warningTitle;

  /**
   * Parameter order is icon, message, title, root, while the fields list root first. Anyone
   * calling this constructor directly must follow the parameter order, as bind does.
   */
  public SearchResultWarningItemBinding(@NonNull ImageView icWarning,
      @NonNull TextView warningMessage, @NonNull TextView warningTitle,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.icWarning = icWarning;
    this.warningMessage = warningMessage;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultWarningItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultWarningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided by attachToParent, which requires a non-null parent when true.
    View root = inflater.inflate(ResourceIds.layout.search_result_warning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultWarningItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Order matters for reporting: with warning_message and warning_title both absent, the
    // exception names warning_message.
    missingId: {
      id = ResourceIds.id.ic_warning;
      ImageView icWarning = ViewBindings.findChildViewById(rootView, id);
      if (icWarning == null) {
        break missingId;
      }

      id = ResourceIds.id.warning_message;
      TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.warning_title;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and passed last to match the constructor's parameter
      // order.
      return new SearchResultWarningItemBinding(icWarning, warningMessage, warningTitle,
          (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
