/*
 * Exposes typed views of the content_video_playlist_item layout, a CardView root holding two
 * TextViews, an ImageView and a Material LinearProgressIndicator. Both inflate paths end in bind.
 * bind finds four children by ID in sequence and throws a NullPointerException naming the first
 * one that is absent. thumbnailWrapper is not searched for: it is the root card itself, so any
 * change made through it applies to rootView.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elnefen.feature_common.R;

public final class ContentVideoPlaylistItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView seriesTitleTV;

  /**
   * This is the same object as rootView, because bind supplies the root for this argument rather
   * than a child found by ID.
   */
  @NonNull
  public final CardView thumbnailWrapper;

  @NonNull
  public final ImageView videoImageView;

  @NonNull
  public final LinearProgressIndicator videoProgress;

  @NonNull
  public final TextView videoTitleTV;

  public ContentVideoPlaylistItemBinding(@NonNull CardView rootView,
      @NonNull TextView seriesTitleTV, @NonNull CardView thumbnailWrapper,
      @NonNull ImageView videoImageView, @NonNull LinearProgressIndicator videoProgress,
      @NonNull TextView videoTitleTV) {
    this.rootView = rootView;
    this.seriesTitleTV = seriesTitleTV;
    this.thumbnailWrapper = thumbnailWrapper;
    this.videoImageView = videoImageView;
    this.videoProgress = videoProgress;
    this.videoTitleTV = videoTitleTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVideoPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVideoPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. Attaching is a separate addView, so the
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.content_video_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVideoPlaylistItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.seriesTitleTV;
      TextView seriesTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitleTV == null) {
        break missingId;
      }

      // The root card itself serves as the thumbnail wrapper
      CardView thumbnailWrapper = (CardView) rootView;

      id = R.id.videoImageView;
      ImageView videoImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoImageView == null) {
        break missingId;
      }

      // The view with this ID must be a LinearProgressIndicator. A view of another class makes
      // this assignment throw ClassCastException rather than the missing-view exception.
      id = R.id.videoProgress;
      LinearProgressIndicator videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.videoTitleTV;
      TextView videoTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTV == null) {
        break missingId;
      }

      // The argument order here must match the constructor: root, series title, wrapper, image,
      // progress, then title.
      return new ContentVideoPlaylistItemBinding((CardView) rootView, seriesTitleTV,
          thumbnailWrapper, videoImageView, videoProgress, videoTitleTV);
    }
    // For example, if videoProgress is absent, seriesTitleTV and videoImageView pass, id is left
    // at videoProgress, and the message ends with id/videoProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
