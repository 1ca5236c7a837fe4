/*
 * Binds the zip entry onboarding screen to typed view fields, including a nested binding for the
 * included error snippet. inflate builds the tree and hands it to bind. bind looks up each
 * required child by ID in a fixed order and throws with the name of the first one that is absent.
 * The snippet is found as a plain view and then passed to ZipErrorSnippetBinding.bind, so its
 * three children are checked as well before this binding is built.
 */
package com.elnefen.feature_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnefen.feature_onboarding.OnboardingResources;

public final class ActivityOnboardingZipEntryBinding implements ViewBinding {
  /**
   * The layout root, which getRoot returns.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final ProgressBar loadingSpinner;

  /**
   * Guideline views are held so code can read or move them, and bind requires both to exist.
   */
  @NonNull
  public final Guideline onboardingZipGuidelineEnd;

  @NonNull
  public final Guideline onboardingZipGuidelineStart;

  @NonNull
  public final ConstraintLayout onboardingZipMainContainer;

  /**
   * A nested binding rather than a view; its getRoot gives the snippet's RelativeLayout.
   */
  @NonNull
  public final ZipErrorSnippetBinding zipErrorSnippet;

  @NonNull
  public final TextView zipScreenDescriptionTextTV;

  @NonNull
  public final TextView zipScreenDisclaimerTV;

  @NonNull
  public final TextInputEditText zipScreenEditText;

  @NonNull
  public final MaterialButton zipScreenNextBt;

  @NonNull
  public final TextInputLayout zipScreenTextInputLayout;

  @NonNull
  public final TextView zipScreenTitleTextTV;

  @NonNull
  public final ImageView zipScreenTopLogoIV;

  /**
   * Assigns the given views without checking them; bind supplies only views it has already found.
   */
  public ActivityOnboardingZipEntryBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar loadingSpinner, @NonNull Guideline onboardingZipGuidelineEnd,
      @NonNull Guideline onboardingZipGuidelineStart,
      @NonNull ConstraintLayout onboardingZipMainContainer,
      @NonNull ZipErrorSnippetBinding zipErrorSnippet,
      @NonNull TextView zipScreenDescriptionTextTV, @NonNull TextView zipScreenDisclaimerTV,
      @NonNull TextInputEditText zipScreenEditText, @NonNull MaterialButton zipScreenNextBt,
      @NonNull TextInputLayout zipScreenTextInputLayout, @NonNull TextView zipScreenTitleTextTV,
      @NonNull ImageView zipScreenTopLogoIV) {
    this.root = rootView;
    this.loadingSpinner = loadingSpinner;
    this.onboardingZipGuidelineEnd = onboardingZipGuidelineEnd;
    this.onboardingZipGuidelineStart = onboardingZipGuidelineStart;
    this.onboardingZipMainContainer = onboardingZipMainContainer;
    this.zipErrorSnippet = zipErrorSnippet;
    this.zipScreenDescriptionTextTV = zipScreenDescriptionTextTV;
    this.zipScreenDisclaimerTV = zipScreenDisclaimerTV;
    this.zipScreenEditText = zipScreenEditText;
    this.zipScreenNextBt = zipScreenNextBt;
    this.zipScreenTextInputLayout = zipScreenTextInputLayout;
    this.zipScreenTitleTextTV = zipScreenTitleTextTV;
    this.zipScreenTopLogoIV = zipScreenTopLogoIV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOnboardingZipEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingZipEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can make matching layout params. Attach is false so
    // that inflate returns the layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(OnboardingResources.layout.activity_onboarding_zip_entry, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingZipEntryBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up; its value at a break is the one reported in the
    // exception.
    int id;
    missingId: {
      id = OnboardingResources.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = OnboardingResources.id.onboardingZip_guidelineEnd;
      Guideline onboardingZipGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (onboardingZipGuidelineEnd == null) {
        break missingId;
      }

      id = OnboardingResources.id.onboardingZip_guidelineStart;
      Guideline onboardingZipGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (onboardingZipGuidelineStart == null) {
        break missingId;
      }

      id = OnboardingResources.id.onboardingZip_mainContainer;
      ConstraintLayout onboardingZipMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingZipMainContainer == null) {
        break missingId;
      }

      id = OnboardingResources.id.zip_error_snippet;
      // Looked up as a plain View because the field holds a binding object, not the view itself.
      View zipErrorSnippet = ViewBindings.findChildViewById(rootView, id);
      if (zipErrorSnippet == null) {
        break missingId;
      }
      // Binding the snippet here means that a missing child inside it makes
      // ZipErrorSnippetBinding.bind throw with that child's name before this screen's remaining
      // views are checked.
      ZipErrorSnippetBinding binding_zipErrorSnippet = ZipErrorSnippetBinding.bind(zipErrorSnippet);

      id = OnboardingResources.id.zipScreen_descriptionTextTV;
      TextView zipScreenDescriptionTextTV = ViewBindings.findChildViewById(rootView, id);
      if (zipScreenDescriptionTextTV == null) {
        break missingId;
      }

      id = OnboardingResources.id.zipScreen_disclaimerTV;
      TextView zipScreenDisclaimerTV = ViewBindings.findChildViewById(rootView, id);
      if (zipScreenDisclaimerTV == null) {
        break missingId;
      }

      id = OnboardingResources.id.zipScreen_editText;
      TextInputEditText zipScreenEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipScreenEditText == null) {
        break missingId;
      }

      id = OnboardingResources.id.zipScreen_nextBt;
      MaterialButton zipScreenNextBt = ViewBindings.findChildViewById(rootView, id);
      if (zipScreenNextBt == null) {
        break missingId;
      }

      id = OnboardingResources.id.zipScreen_textInputLayout;
      TextInputLayout zipScreenTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipScreenTextInputLayout == null) {
        break missingId;
      }

      id = OnboardingResources.id.zipScreen_titleTextTV;
      TextView zipScreenTitleTextTV = ViewBindings.findChildViewById(rootView, id);
      if (zipScreenTitleTextTV == null) {
        break missingId;
      }

      id = OnboardingResources.id.zipScreen_topLogoIV;
      ImageView zipScreenTopLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (zipScreenTopLogoIV == null) {
        break missingId;
      }

      // Each generic lookup casts the found view to its declared type, so a view of another class
      // fails with ClassCastException rather than the missing-view exception. The same holds for
      // the ScrollView cast of the root here.
      return new ActivityOnboardingZipEntryBinding((ScrollView) rootView, loadingSpinner,
          onboardingZipGuidelineEnd, onboardingZipGuidelineStart, onboardingZipMainContainer,
          binding_zipErrorSnippet, zipScreenDescriptionTextTV, zipScreenDisclaimerTV,
          zipScreenEditText, zipScreenNextBt, zipScreenTextInputLayout, zipScreenTitleTextTV,
          zipScreenTopLogoIV);
    }
    // Reached only through a break; getResourceName turns the recorded ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
