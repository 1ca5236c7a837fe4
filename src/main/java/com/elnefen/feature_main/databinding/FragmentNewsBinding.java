/*
 * Wraps the news tab layout, whose children are all optional: each field is null when its id is
 * not found under the inflated root. bind therefore never throws for a missing child. It looks up
 * all eight ids, stores whatever it found and returns a binding, so the only failure it can raise
 * is a ClassCastException from a wrong root or child type. Callers must null-check each child
 * field before using it.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.FeatureMainResIds;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nullable like every child field here; null means the inflated layout had no view with this id.
   */
  @Nullable
  public final ProgressBar newsSpinner;

  @Nullable
  public final TextView newsTabNowPlaying;

  @Nullable
  public final RecyclerView newsTabRecycler;

  @Nullable
  public final FrameLayout newsTabVideoContainer;

  @Nullable
  public final TextView newsTabVideoTitle;

  @Nullable
  public final TextView nowcastStatusIndicator;

  @Nullable
  public final ImageButton playOverlayIconImg;

  /**
   * Named view after its id and typed as plain View, so widget-specific methods need a cast.
   */
  @Nullable
  public final View view;

  /**
   * Accepts null for every child, which matches what bind can pass in; only rootView is required.
   */
  public FragmentNewsBinding(@NonNull ConstraintLayout rootView,
      @Nullable ProgressBar newsSpinner, @Nullable TextView newsTabNowPlaying,
      @Nullable RecyclerView newsTabRecycler, @Nullable FrameLayout newsTabVideoContainer,
      @Nullable TextView newsTabVideoTitle, @Nullable TextView nowcastStatusIndicator,
      @Nullable ImageButton playOverlayIconImg, @Nullable View view) {
    this.rootView = rootView;
    this.newsSpinner = newsSpinner;
    this.newsTabNowPlaying = newsTabNowPlaying;
    this.newsTabRecycler = newsTabRecycler;
    this.newsTabVideoContainer = newsTabVideoContainer;
    this.newsTabVideoTitle = newsTabVideoTitle;
    this.nowcastStatusIndicator = nowcastStatusIndicator;
    this.playOverlayIconImg = playOverlayIconImg;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(FeatureMainResIds.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Every child view is optional in this layout, so missing ones stay null.
    int id;
    // The lookups are independent: a missing view does not stop the later ones. For example, a
    // layout lacking only the recycler yields a binding with newsTabRecycler null and the other
    // seven fields set.
    id = FeatureMainResIds.id.newsSpinner;
    ProgressBar newsSpinner = ViewBindings.findChildViewById(rootView, id);
    id = FeatureMainResIds.id.newsTab_nowPlaying;
    TextView newsTabNowPlaying = ViewBindings.findChildViewById(rootView, id);
    id = FeatureMainResIds.id.newsTab_recycler;
    RecyclerView newsTabRecycler = ViewBindings.findChildViewById(rootView, id);
    id = FeatureMainResIds.id.newsTab_videoContainer;
    FrameLayout newsTabVideoContainer = ViewBindings.findChildViewById(rootView, id);
    id = FeatureMainResIds.id.newsTab_videoTitle;
    TextView newsTabVideoTitle = ViewBindings.findChildViewById(rootView, id);
    id = FeatureMainResIds.id.nowcastStatusIndicator;
    TextView nowcastStatusIndicator = ViewBindings.findChildViewById(rootView, id);
    id = FeatureMainResIds.id.playOverlayIconImg;
    ImageButton playOverlayIconImg = ViewBindings.findChildViewById(rootView, id);
    id = FeatureMainResIds.id.view;
    View view = ViewBindings.findChildViewById(rootView, id);
    // Even though the children are optional, the cast still throws ClassCastException if the root
    // is not a ConstraintLayout.
    return new FragmentNewsBinding((ConstraintLayout) rootView, newsSpinner, newsTabNowPlaying,
        newsTabRecycler, newsTabVideoContainer, newsTabVideoTitle, nowcastStatusIndicator,
        playOverlayIconImg, view);
  }
}
