/*
 * Gives typed access to the two buttons of a RelativeLayout-rooted layout that the caller has
 * already inflated. bind checks both, casts the root and passes all three to the private
 * constructor.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alleno.security.R;

/**
 * Binding for a RelativeLayout root with two required buttons, both exposed.
 */
public final class ActivityFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final Button signUpButton;

  private ActivityFirstBinding(@NonNull RelativeLayout rootView, @NonNull Button signinBtn,
      @NonNull Button signup) {
    this.rootView = rootView;
    // The field names differ from the ids: signInButton comes from R.id.signinBtn and signUpButton
    // from R.id.signup.
    this.signInButton = signinBtn;
    this.signUpButton = signup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFirstBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    missingId: {
      // Example: if signinBtn is absent, bind throws naming signinBtn and never looks up signup.
      id = R.id.signinBtn;
      Button signinBtn = rootView.findViewById(id);
      if (signinBtn == null) {
        break missingId;
      }

      id = R.id.signup;
      Button signup = rootView.findViewById(id);
      if (signup == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, only after both buttons were found.
      return new ActivityFirstBinding((RelativeLayout) rootView, signinBtn, signup);
    }
    // Reached only through a break. id then holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
