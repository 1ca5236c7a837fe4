/*
 * Wraps the alert bar layout: two text views plus an included watch-now button, which is exposed
 * through its own WatchNowButtonBinding rather than as a bare view. Inflation always goes through
 * bind. bind finds the two titles and the included root by id, binds that included root, and
 * throws a NullPointerException naming the first id it could not find.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.FeatureMainResIds;

public final class AlertBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView alertBarSubtitleTv;

  @NonNull
  public final AppCompatTextView alertBarTitleTv;

  /**
   * A nested binding, not a view; reach the button's children through its fields and its root
   * through its getRoot.
   */
  @NonNull
  public final WatchNowButtonBinding focusedWatchNowButton;

  public AlertBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView alertBarSubtitleTv,
      @NonNull AppCompatTextView alertBarTitleTv,
      @NonNull WatchNowButtonBinding focusedWatchNowButton) {
    this.rootView = rootView;
    this.alertBarSubtitleTv = alertBarSubtitleTv;
    this.alertBarTitleTv = alertBarTitleTv;
    this.focusedWatchNowButton = focusedWatchNowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the attach below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(FeatureMainResIds.layout.alert_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = FeatureMainResIds.id.alert_bar_subtitle_tv;
      AppCompatTextView alertBarSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alertBarSubtitleTv == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.alert_bar_title_tv;
      AppCompatTextView alertBarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (alertBarTitleTv == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.focused_watch_now_button;
      // Fetched as a plain View because the included root is handed to WatchNowButtonBinding.bind,
      // which runs only after this null check passes.
      View focusedWatchNowButton = ViewBindings.findChildViewById(rootView, id);
      if (focusedWatchNowButton == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind leaves this method directly, not through the
      // missingId block below.
      WatchNowButtonBinding binding_focusedWatchNowButton = WatchNowButtonBinding.bind(focusedWatchNowButton);

      return new AlertBarBinding((ConstraintLayout) rootView, alertBarSubtitleTv, alertBarTitleTv,
          binding_focusedWatchNowButton);
    }
    // Reached only from a break, so id holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
