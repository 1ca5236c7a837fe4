/*
 * Binds the custom toolbar layout, whose root is a blur view containing a remote button, search
 * and settings icons, and a top logo image. bind checks those four children in order and then
 * reuses the root as toolbarBlur, so rootView and toolbarBlur always refer to the same object. As
 * in the other bindings, inflate wraps a freshly inflated tree and bind can wrap an existing one,
 * throwing a NullPointerException that names the first missing child.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.R;

import eightbitlab.com.blurview.BlurView;

import tv.belsario.api.RemoteButton;

public final class ToolbarCustomBinding implements ViewBinding {
  @NonNull
  public final BlurView rootView;

  @NonNull
  public final RemoteButton btnBelsarioRemoteButton;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView icSettings;

  @NonNull
  public final ImageView mainScreenTopLogoIV;

  /**
   * Not looked up by id: it is the root cast again, so it needs no null check and can never
   * trigger the missing-view error.
   */
  @NonNull
  public final BlurView toolbarBlur;

  public ToolbarCustomBinding(@NonNull BlurView rootView,
      @NonNull RemoteButton btnBelsarioRemoteButton, @NonNull ImageView icSearch,
      @NonNull ImageView icSettings, @NonNull ImageView mainScreenTopLogoIV,
      @NonNull BlurView toolbarBlur) {
    this.rootView = rootView;
    this.btnBelsarioRemoteButton = btnBelsarioRemoteButton;
    this.icSearch = icSearch;
    this.icSettings = icSettings;
    this.mainScreenTopLogoIV = mainScreenTopLogoIV;
    this.toolbarBlur = toolbarBlur;
  }

  /**
   * The return type is narrowed to BlurView, so callers can use blur-specific methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public BlurView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the blur root take its layout params from that container even when it is
    // not attached.
    View root = inflater.inflate(R.layout.toolbar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id btn_belsarioRemoteButton maps to the field btnBelsarioRemoteButton.
      id = R.id.btn_belsarioRemoteButton;
      RemoteButton btnBelsarioRemoteButton = ViewBindings.findChildViewById(rootView, id);
      if (btnBelsarioRemoteButton == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.ic_settings;
      ImageView icSettings = ViewBindings.findChildViewById(rootView, id);
      if (icSettings == null) {
        break missingId;
      }

      id = R.id.mainScreen_topLogoIV;
      ImageView mainScreenTopLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (mainScreenTopLogoIV == null) {
        break missingId;
      }

      // The root view is itself the toolbar blur view.
      BlurView toolbarBlur = (BlurView) rootView;

      // Both casts succeed or fail together; a root that is not a BlurView already throws
      // ClassCastException at the earlier toolbarBlur cast, before this line.
      return new ToolbarCustomBinding((BlurView) rootView, btnBelsarioRemoteButton, icSearch,
          icSettings, mainScreenTopLogoIV, toolbarBlur);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
