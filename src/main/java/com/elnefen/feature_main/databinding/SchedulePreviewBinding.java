/*
 * Binds the schedule preview layout, whose constraint root holds three text views. Both inflate
 * overloads end in bind. bind checks the children in the order tvFullGuide, tvNowPlaying,
 * tvNowPlayingTitle and constructs the binding only when all three exist; otherwise it throws with
 * the first missing id.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.R;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot without
 * knowing the layout.
 */
public final class SchedulePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFullGuide;

  @NonNull
  public final TextView tvNowPlaying;

  @NonNull
  public final TextView tvNowPlayingTitle;

  public SchedulePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvFullGuide,
      @NonNull TextView tvNowPlaying, @NonNull TextView tvNowPlayingTitle) {
    this.rootView = rootView;
    this.tvFullGuide = tvFullGuide;
    this.tvNowPlaying = tvNowPlaying;
    this.tvNowPlayingTitle = tvNowPlayingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding explicitly keeps the return value as the layout
    // root; attaching through inflate would return the parent instead.
    View root = inflater.inflate(R.layout.schedule_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: each break jumps straight to the error path with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.tvFullGuide;
      TextView tvFullGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvFullGuide == null) {
        break missingId;
      }

      id = R.id.tvNowPlaying;
      TextView tvNowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlaying == null) {
        break missingId;
      }

      id = R.id.tvNowPlayingTitle;
      TextView tvNowPlayingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNowPlayingTitle == null) {
        break missingId;
      }

      return new SchedulePreviewBinding((ConstraintLayout) rootView, tvFullGuide, tvNowPlaying,
          tvNowPlayingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
