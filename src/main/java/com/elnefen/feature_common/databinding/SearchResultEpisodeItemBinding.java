/*
 * Binds the search result episode item, a CardView root holding a series title, a video title, a
 * thumbnail image and a linear progress indicator. inflate builds the tree and hands it to bind,
 * which looks up four children by id in order. It fails fast with the resource name of the first
 * missing one. Unlike the other children, thumbnailWrapper is never looked up by id, so bind
 * checks no id for it.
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
import com.elnefen.feature_common.ResourceIds;

public final class SearchResultEpisodeItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView seriesTitleTV;

  /**
   * Refers to the same object as rootView when created through bind, so changes made through
   * either field affect the same card.
   */
  @NonNull
  public final CardView thumbnailWrapper;

  @NonNull
  public final ImageView videoImageView;

  @NonNull
  public final LinearProgressIndicator videoProgress;

  @NonNull
  public final TextView videoTitleTV;

  public SearchResultEpisodeItemBinding(@NonNull CardView rootView,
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
  public static SearchResultEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. Attachment is left to the flag
    // below, which needs a non-null parent when true.
    View root = inflater.inflate(ResourceIds.layout.search_result_episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultEpisodeItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // Lookups run in the order seriesTitleTV, videoImageView, videoProgress, videoTitleTV. If
    // videoProgress and videoTitleTV are both absent, the exception names videoProgress.
    missingId: {
      id = ResourceIds.id.seriesTitleTV;
      TextView seriesTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (seriesTitleTV == null) {
        break missingId;
      }

      // The thumbnail wrapper is the root card itself.
      CardView thumbnailWrapper = (CardView) rootView;

      id = ResourceIds.id.videoImageView;
      ImageView videoImageView = ViewBindings.findChildViewById(rootView, id);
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

      // rootView is cast to CardView twice. The first cast, for the wrapper, already throws
      // ClassCastException for any other root type, before videoImageView is looked up.
      return new SearchResultEpisodeItemBinding((CardView) rootView, seriesTitleTV, thumbnailWrapper,
          videoImageView, videoProgress, videoTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
