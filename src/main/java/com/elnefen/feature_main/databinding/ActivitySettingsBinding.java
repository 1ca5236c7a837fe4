/*
 * Wraps the settings screen layout so its toolbar, back arrow and text rows can be reached as
 * typed final fields instead of repeated id lookups. A caller either inflates the layout through
 * one of the two inflate methods, both of which end in bind, or passes an already inflated view
 * straight to bind. bind resolves every child by id and stops with a NullPointerException naming
 * the first absent id. It builds the instance only after every lookup succeeds, so a binding made
 * by bind has every field set. The root must be a LinearLayout, because bind casts it to that
 * type.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.FeatureMainResIds;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Same object that was passed to bind; getRoot hands it back typed as LinearLayout, so callers
   * need no cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appbarBackArrow;

  @NonNull
  public final Toolbar settingsToolbar;

  @NonNull
  public final TextView settingsToolbarTitle;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAdditionalInfo;

  @NonNull
  public final TextView tvCaliforniaPrivacy;

  @NonNull
  public final TextView tvChangeLocation;

  @NonNull
  public final TextView tvInterestBasedAds;

  @NonNull
  public final TextView tvPrivacyNotice;

  @NonNull
  public final TextView tvSendFeedback;

  @NonNull
  public final TextView tvTermsOfUse;

  @NonNull
  public final TextView tvUserStatus;

  /**
   * Stores the views as given and checks none of them; the NonNull annotations are only hints to
   * tooling, so a binding built directly rather than through bind can hold nulls.
   */
  public ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appbarBackArrow, @NonNull Toolbar settingsToolbar,
      @NonNull TextView settingsToolbarTitle, @NonNull TextView tvAbout,
      @NonNull TextView tvAdditionalInfo, @NonNull TextView tvCaliforniaPrivacy,
      @NonNull TextView tvChangeLocation, @NonNull TextView tvInterestBasedAds,
      @NonNull TextView tvPrivacyNotice, @NonNull TextView tvSendFeedback,
      @NonNull TextView tvTermsOfUse, @NonNull TextView tvUserStatus) {
    this.rootView = rootView;
    this.appbarBackArrow = appbarBackArrow;
    this.settingsToolbar = settingsToolbar;
    this.settingsToolbarTitle = settingsToolbarTitle;
    this.tvAbout = tvAbout;
    this.tvAdditionalInfo = tvAdditionalInfo;
    this.tvCaliforniaPrivacy = tvCaliforniaPrivacy;
    this.tvChangeLocation = tvChangeLocation;
    this.tvInterestBasedAds = tvInterestBasedAds;
    this.tvPrivacyNotice = tvPrivacyNotice;
    this.tvSendFeedback = tvSendFeedback;
    this.tvTermsOfUse = tvTermsOfUse;
    this.tvUserStatus = tvUserStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no parent-derived layout params; use the
    // three-argument form when the view will live inside a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent is used
    // only to build the root's layout params and the add happens below. The parent must be
    // non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(FeatureMainResIds.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so the returned binding refers to the same views that now
    // sit in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with id still holding the id that was not found. Lookups run in declaration order, so
    // when tvAbout and tvUserStatus are both absent, only tvAbout is reported.
    missingId: {
      id = FeatureMainResIds.id.appbar_back_arrow;
      // findChildViewById casts its result to the declared type, so a view of another class under
      // this id throws ClassCastException here instead of being treated as missing.
      ImageView appbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (appbarBackArrow == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.settings_toolbar;
      Toolbar settingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbar == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.settingsToolbarTitle;
      TextView settingsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbarTitle == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.tvAdditionalInfo;
      TextView tvAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfo == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.tvCaliforniaPrivacy;
      TextView tvCaliforniaPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvCaliforniaPrivacy == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.tvChangeLocation;
      TextView tvChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLocation == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.tvInterestBasedAds;
      TextView tvInterestBasedAds = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestBasedAds == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.tvPrivacyNotice;
      TextView tvPrivacyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyNotice == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.tvSendFeedback;
      TextView tvSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvSendFeedback == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.tvTermsOfUse;
      TextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.tvUserStatus;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, appbarBackArrow, settingsToolbar,
          settingsToolbarTitle, tvAbout, tvAdditionalInfo, tvCaliforniaPrivacy, tvChangeLocation,
          tvInterestBasedAds, tvPrivacyNotice, tvSendFeedback, tvTermsOfUse, tvUserStatus);
    }
    // getResourceName gives the package-qualified form, such as package:id/tvAbout, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
