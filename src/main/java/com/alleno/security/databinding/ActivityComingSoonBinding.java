/*
 * Gives typed access to two views of a RelativeLayout-rooted layout that the caller has already
 * inflated. bind finds five required children under the root and stops at the first absent one
 * with a NullPointerException. It then casts the root and builds the object, which keeps only the
 * root, backNav and securityLinkText.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alleno.security.R;

/**
 * Binding for a layout rooted in a RelativeLayout. Only backNav and securityLinkText are exposed.
 */
public final class ActivityComingSoonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backNav;

  @NonNull
  public final TextView securityLinkText;

  /**
   * coming, info and we must be found by bind, but they are not kept after construction.
   */
  private ActivityComingSoonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backNav,
      @NonNull TextView coming, @NonNull TextView info, @NonNull TextView securityLink,
      @NonNull TextView we) {
    this.rootView = rootView;
    this.backNav = backNav;
    // securityLinkText is filled from the securityLink argument, the view bind found under
    // R.id.security_link.
    this.securityLinkText = securityLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComingSoonBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in the order back_nav, coming, info, security_link, we. With both info and we
      // absent, the message names info.
      id = R.id.back_nav;
      ImageView backNav = rootView.findViewById(id);
      if (backNav == null) {
        break missingId;
      }

      id = R.id.coming;
      TextView coming = rootView.findViewById(id);
      if (coming == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.security_link;
      TextView securityLink = rootView.findViewById(id);
      if (securityLink == null) {
        break missingId;
      }

      id = R.id.we;
      TextView we = rootView.findViewById(id);
      if (we == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout. This happens only after all
      // five ids were found.
      return new ActivityComingSoonBinding((RelativeLayout) rootView, backNav, coming, info, securityLink,
          we);
    }
    // Reached only through a break, with id set to the lookup that returned null. getResourceName
    // gives its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
