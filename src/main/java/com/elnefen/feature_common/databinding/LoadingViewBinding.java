/*
 * Binds the loading view layout, a LinearLayout root with one text child, and exposes that text
 * view as a field. inflate delegates to bind, which throws and names the id when the text view is
 * absent.
 */
package com.elnefen.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_common.ResourceIds;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView loadingViewText;

  public LoadingViewBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingViewText) {
    this.rootView = rootView;
    this.loadingViewText = loadingViewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attachment happens below when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(ResourceIds.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    // With a single lookup, any failure reports loadingView_Text.
    missingId: {
      id = ResourceIds.id.loadingView_Text;
      TextView loadingViewText = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when the text view was
      // found.
      return new LoadingViewBinding((LinearLayout) rootView, loadingViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name resolved from the root's resources, not the raw
    // integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
