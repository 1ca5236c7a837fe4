/*
 * Binds the content_belt layout to typed fields: a ConstraintLayout root, a title TextView and a
 * RecyclerView. Callers either inflate the layout, which always ends in bind, or call bind on a
 * view that is already inflated. bind looks up each required child in turn and either builds the
 * binding or throws.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.ResourceIds;

public final class ContentBeltBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView beltTitle;

  @NonNull
  public final RecyclerView videoBelt;

  /**
   * The parameters come in title, root, belt order, which differs from the field order, so bind
   * must pass them in exactly this sequence.
   */
  public ContentBeltBinding(@NonNull TextView beltTitle, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView videoBelt) {
    this.rootView = rootView;
    this.beltTitle = beltTitle;
    this.videoBelt = videoBelt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBeltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBeltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching lets the root take the parent's layout parameters, and the
    // add is then done by hand below. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(ResourceIds.layout.content_belt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBeltBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.belt_title;
      TextView beltTitle = ViewBindings.findChildViewById(rootView, id);
      if (beltTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.videoBelt;
      RecyclerView videoBelt = ViewBindings.findChildViewById(rootView, id);
      if (videoBelt == null) {
        break missingId;
      }

      return new ContentBeltBinding(beltTitle, (ConstraintLayout) rootView, videoBelt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
