/*
 * Wraps the content_video_playlist layout, a ConstraintLayout root, and exposes its TextView, an
 * inner ConstraintLayout, a Guideline and a RecyclerView. inflate creates the tree detached,
 * optionally adds it to the parent and hands it to bind. bind finds the four children by ID one
 * after another. It builds the binding only when every one is present.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.R;

public final class ContentVideoPlaylistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentVideoPlaylistTitle;

  @NonNull
  public final ConstraintLayout contentVideoPlaylistTitleContainer;

  /**
   * A Guideline is a view in the tree, so it is looked up and required like any other child.
   * Removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final RecyclerView videoBelt;

  public ContentVideoPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentVideoPlaylistTitle,
      @NonNull ConstraintLayout contentVideoPlaylistTitleContainer, @NonNull Guideline guideline3,
      @NonNull RecyclerView videoBelt) {
    this.rootView = rootView;
    this.contentVideoPlaylistTitle = contentVideoPlaylistTitle;
    this.contentVideoPlaylistTitleContainer = contentVideoPlaylistTitleContainer;
    this.guideline3 = guideline3;
    this.videoBelt = videoBelt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVideoPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVideoPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root take the parent's layout parameters.
    // Attaching, if requested, happens only through the addView below.
    View root = inflater.inflate(R.layout.content_video_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVideoPlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_video_playlist_title;
      TextView contentVideoPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentVideoPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.content_video_playlist_title_container;
      // The title container is itself a ConstraintLayout inside the root. The lookup searches
      // descendants, not only direct children, so the title can sit inside this container and
      // still be found from the root.
      ConstraintLayout contentVideoPlaylistTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentVideoPlaylistTitleContainer == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.videoBelt;
      RecyclerView videoBelt = ViewBindings.findChildViewById(rootView, id);
      if (videoBelt == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded. Casting the root to ConstraintLayout
      // throws ClassCastException if the layout's root is changed to another type.
      return new ContentVideoPlaylistBinding((ConstraintLayout) rootView, contentVideoPlaylistTitle,
          contentVideoPlaylistTitleContainer, guideline3, videoBelt);
    }
    // Only the first missing ID is reported, because the break skips every later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
