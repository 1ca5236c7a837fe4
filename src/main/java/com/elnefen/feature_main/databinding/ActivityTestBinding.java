/*
 * Wraps the test screen layout, a ConstraintLayout holding two buttons and one text view, as typed
 * fields. Both inflate overloads inflate the layout and hand its root to bind. bind resolves the
 * three children in order, then either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.elnefen.feature_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnefen.feature_main.FeatureMainResIds;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button brazeIdBt;

  @NonNull
  public final Button hardcodedCrashBt;

  @NonNull
  public final TextView helloWorldTV;

  /**
   * Assigns the fields as given; nothing checks the arguments, so only bind ensures they are
   * non-null.
   */
  public ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button brazeIdBt,
      @NonNull Button hardcodedCrashBt, @NonNull TextView helloWorldTV) {
    this.rootView = rootView;
    this.brazeIdBt = brazeIdBt;
    this.hardcodedCrashBt = hardcodedCrashBt;
    this.helloWorldTV = helloWorldTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching is done by hand below; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(FeatureMainResIds.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks past the return to the throw, with id left at the missing view's id.
    // For example, if only helloWorldTV is absent, the first two lookups succeed and the message
    // names helloWorldTV.
    missingId: {
      id = FeatureMainResIds.id.brazeIdBt;
      Button brazeIdBt = ViewBindings.findChildViewById(rootView, id);
      if (brazeIdBt == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.hardcodedCrashBt;
      Button hardcodedCrashBt = ViewBindings.findChildViewById(rootView, id);
      if (hardcodedCrashBt == null) {
        break missingId;
      }

      id = FeatureMainResIds.id.helloWorldTV;
      TextView helloWorldTV = ViewBindings.findChildViewById(rootView, id);
      if (helloWorldTV == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout throws ClassCastException if bind is given a view
      // of another type.
      return new ActivityTestBinding((ConstraintLayout) rootView, brazeIdBt, hardcodedCrashBt,
          helloWorldTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
