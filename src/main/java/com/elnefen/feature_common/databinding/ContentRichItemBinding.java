/*
 * Wraps the content_rich_item layout, a ConstraintLayout root holding an ImageView and a
 * RecyclerView, in an object with typed references to those views. Callers can inflate the layout
 * through either inflate overload or pass an existing view tree to bind. Both paths end in bind,
 * which looks up each child by ID and builds the object only when all are found.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.R;

public final class ContentRichItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final RecyclerView playlistRV;

  public ContentRichItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull RecyclerView playlistRV) {
    this.rootView = rootView;
    this.background = background;
    this.playlistRV = playlistRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRichItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRichItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout
    // parameters. Attaching is done separately below, so bind always receives the new root rather
    // than the parent.
    View root = inflater.inflate(R.layout.content_rich_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRichItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw, and id still holds
    // the ID that was not found. The message therefore names the first missing view.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.playlistRV;
      RecyclerView playlistRV = ViewBindings.findChildViewById(rootView, id);
      if (playlistRV == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ContentRichItemBinding((ConstraintLayout) rootView, background, playlistRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
