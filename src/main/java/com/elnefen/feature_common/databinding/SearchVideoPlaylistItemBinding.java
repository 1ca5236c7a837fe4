/*
 * Binds the search video playlist item, a ConstraintLayout root holding a CardView thumbnail
 * wrapper, a shapeable video image, a linear progress indicator and a title text. inflate builds
 * the tree and hands it to bind. bind looks up the four children by id and throws with the
 * resource name of the first missing one. Here the wrapper is a separate child card found by id,
 * not the root.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elnefen.feature_common.ResourceIds;

public final class SearchVideoPlaylistItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView thumbnailWrapper;

  @NonNull
  public final ShapeableImageView videoImageView;

  @NonNull
  public final LinearProgressIndicator videoProgress;

  @NonNull
  public final TextView videoTitleTV;

  public SearchVideoPlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView thumbnailWrapper, @NonNull ShapeableImageView videoImageView,
      @NonNull LinearProgressIndicator videoProgress, @NonNull TextView videoTitleTV) {
    this.rootView = rootView;
    this.thumbnailWrapper = thumbnailWrapper;
    this.videoImageView = videoImageView;
    this.videoProgress = videoProgress;
    this.videoTitleTV = videoTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchVideoPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchVideoPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. The flag below decides attachment
    // and needs a non-null parent when true.
    View root = inflater.inflate(ResourceIds.layout.search_video_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchVideoPlaylistItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Lookups run thumbnail_wrapper, videoImageView, videoProgress, videoTitleTV. A tree lacking
    // only the title passes the first three lookups and reports videoTitleTV.
    missingId: {
      id = ResourceIds.id.thumbnail_wrapper;
      // The wrapper must be a CardView. A view of another type under this id fails the assignment
      // with ClassCastException rather than being reported as missing.
      CardView thumbnailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailWrapper == null) {
        break missingId;
      }

      id = ResourceIds.id.videoImageView;
      ShapeableImageView videoImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoImageView == null) {
        break missingId;
      }

      id = ResourceIds.id.videoProgress;
      LinearProgressIndicator videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = ResourceIds.id.videoTitleTV;
      TextView videoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTV == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after all
      // four children were found.
      return new SearchVideoPlaylistItemBinding((ConstraintLayout) rootView, thumbnailWrapper,
          videoImageView, videoProgress, videoTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
