/*
 * Gives typed access to the two children of the top_lined_textview layout: a line view and a text
 * view under a ConstraintLayout root. The inflate methods pass the inflated root to bind. bind
 * looks up both children by id and returns a binding only if both exist, otherwise it throws
 * naming the missing one.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.R;

public final class TopLinedTextviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as plain View, so any view type with the topLine id is accepted.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView topLinedTv;

  public TopLinedTextviewBinding(@NonNull ConstraintLayout rootView, @NonNull View topLine,
      @NonNull TextView topLinedTv) {
    this.rootView = rootView;
    this.topLine = topLine;
    this.topLinedTv = topLinedTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopLinedTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopLinedTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params are resolved. Attaching happens below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.top_lined_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopLinedTextviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after the break it identifies the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.topLinedTv;
      TextView topLinedTv = ViewBindings.findChildViewById(rootView, id);
      if (topLinedTv == null) {
        break missingId;
      }

      return new TopLinedTextviewBinding((ConstraintLayout) rootView, topLine, topLinedTv);
    }
    // For example, if topLinedTv is missing, topLine is found, id becomes R.id.topLinedTv, and the
    // message ends in a name of the form package:id/topLinedTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
