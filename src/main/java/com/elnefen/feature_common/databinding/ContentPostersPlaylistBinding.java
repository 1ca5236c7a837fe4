/*
 * Binds the content_posters_playlist layout: a ConstraintLayout root, a title TextView and a
 * RecyclerView holding the posters. inflate creates the tree and always finishes in bind. bind
 * finds the title, then the list, and either returns the binding or throws, naming the first
 * missing child.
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

/**
 * Playlist (posters) module.
 */
public final class ContentPostersPlaylistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentPostersPlaylistTitle;

  @NonNull
  public final RecyclerView postersBelt;

  /**
   * The title comes before the root in this parameter list, unlike the fields, and bind passes
   * them in that order.
   */
  public ContentPostersPlaylistBinding(@NonNull TextView contentPostersPlaylistTitle,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView postersBelt) {
    this.rootView = rootView;
    this.contentPostersPlaylistTitle = contentPostersPlaylistTitle;
    this.postersBelt = postersBelt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPostersPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPostersPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.content_posters_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPostersPlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search is what lets the code after the block report the right name,
      // for example content_posters_playlist_title when that view is missing.
      id = ResourceIds.id.content_posters_playlist_title;
      TextView contentPostersPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPostersPlaylistTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.postersBelt;
      RecyclerView postersBelt = ViewBindings.findChildViewById(rootView, id);
      if (postersBelt == null) {
        break missingId;
      }

      return new ContentPostersPlaylistBinding(contentPostersPlaylistTitle,
          (ConstraintLayout) rootView, postersBelt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
