/*
 * Gives typed access to the content_shows_list layout: a ConstraintLayout root with a RecyclerView
 * and a TextView. The inflate overloads create the view tree and delegate to bind. bind looks up
 * the two children in order and constructs the binding only once both exist. The first child that
 * is absent ends the lookup with a NullPointerException naming its ID.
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

import com.elnefen.feature_common.R;

public final class ContentShowsListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView showsBelt;

  @NonNull
  public final TextView showsListTitle;

  /**
   * The constructor takes the title before the root, unlike the field order. bind passes its
   * arguments in this same order, so any new caller must match it.
   */
  public ContentShowsListBinding(@NonNull TextView showsListTitle,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView showsBelt) {
    this.rootView = rootView;
    this.showsBelt = showsBelt;
    this.showsListTitle = showsListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShowsListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no parent layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShowsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_shows_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShowsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.showsBelt;
      RecyclerView showsBelt = ViewBindings.findChildViewById(rootView, id);
      if (showsBelt == null) {
        break missingId;
      }

      // The ID uses underscores while the field is camel case, so showsListTitle is found under
      // shows_list_title.
      id = R.id.shows_list_title;
      TextView showsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (showsListTitle == null) {
        break missingId;
      }

      return new ContentShowsListBinding(showsListTitle, (ConstraintLayout) rootView, showsBelt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
