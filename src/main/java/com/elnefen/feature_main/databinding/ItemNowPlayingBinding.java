/*
 * Binds the now-playing badge layout, whose constraint root holds an icon and a text view; it is
 * also used nested inside FullEpgItemBinding. Inflating ends in bind, which checks both children
 * in order and returns a binding only when each is found.
 */
package com.elnefen.feature_main.databinding;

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

import com.elnefen.feature_main.R;

public final class ItemNowPlayingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icPlaying;

  @NonNull
  public final TextView textView;

  public ItemNowPlayingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icPlaying,
      @NonNull TextView textView) {
    // The constructor does no null checks of its own, so the @NonNull promise on the fields rests
    // on bind or on any direct caller.
    this.rootView = rootView;
    this.icPlaying = icPlaying;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attach false even when attachToParent is true, so the root that bind receives
    // is the same object that addView attaches.
    View root = inflater.inflate(R.layout.item_now_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNowPlayingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_playing;
      ImageView icPlaying = ViewBindings.findChildViewById(rootView, id);
      if (icPlaying == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemNowPlayingBinding((ConstraintLayout) rootView, icPlaying, textView);
    }
    // A null from either lookup leads here; with icPlaying present but textView absent, id holds
    // R.id.textView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
