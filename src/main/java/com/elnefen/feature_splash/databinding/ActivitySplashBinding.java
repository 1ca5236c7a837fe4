/*
 * Connects an inflated splash layout to typed references for its root ConstraintLayout, a loading
 * ProgressBar and a logo ImageView. Callers either use one of the two inflate overloads, which
 * both end in bind, or call bind on a view they already hold; bind looks up each child by id and
 * builds the binding only when every child is found.
 */
package com.elnefen.feature_splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_splash.AppResources;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar splashLoadingSpinner;

  @NonNull
  public final ImageView splashTopLogoIV;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar splashLoadingSpinner, @NonNull ImageView splashTopLogoIV) {
    this.rootView = rootView;
    this.splashLoadingSpinner = splashLoadingSpinner;
    this.splashTopLogoIV = splashTopLogoIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, because the third argument is false; parent
    // only supplies layout parameters here, and attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On a missing child, "id" holds the id that was not found.
    int id;
    // Lookups run in field order; the first missing child breaks out with its id still in id, so
    // later lookups are skipped and only that one is reported.
    missingId: {
      id = AppResources.id.splash_loadingSpinner;
      ProgressBar splashLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadingSpinner == null) {
        break missingId;
      }

      id = AppResources.id.splash_topLogoIV;
      ImageView splashTopLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (splashTopLogoIV == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; any other view type throws
      // ClassCastException here, after all children were found.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashLoadingSpinner,
          splashTopLogoIV);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
