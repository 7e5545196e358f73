/*
 * Gives typed access to seven views of a RelativeLayout-rooted layout that the caller has already
 * inflated. bind looks up thirteen children in a fixed order and stops with a NullPointerException
 * at the first absent one. After all are found, it casts the root and calls the private
 * constructor. The constructor renames six text views as it stores them, so that logOut becomes
 * logOutText, and keeps progressBar under its own name. Callers call bind once and then read the
 * public fields or getRoot.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.alleno.security.R;

import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a RelativeLayout root. Seven views are exposed. cardView, designation, layout1,
 * layout2, name and profilepic must also exist, but they are not stored.
 */
public final class ActivityFullProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutUsText;

  @NonNull
  public final TextView contactUsText;

  @NonNull
  public final TextView homeButtonText;

  /**
   * Filled from R.id.log_Out. Resource ids are case-sensitive, so the capital letter must match
   * the layout.
   */
  @NonNull
  public final TextView logOutText;

  @NonNull
  public final TextView privacyPolicyText;

  /**
   * Filled from R.id.progressBar, not from progressBarLogin as in the other bindings.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView rateUsText;

  private ActivityFullProfileBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutUs,
      @NonNull CardView cardView, @NonNull TextView contactUs, @NonNull TextView designation,
      @NonNull TextView homeBtn, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull TextView logOut, @NonNull TextView name, @NonNull TextView privacyPolicy,
      @NonNull CircleImageView profilepic, @NonNull ProgressBar progressBar,
      @NonNull TextView rateUs) {
    this.rootView = rootView;
    // Each stored text view gets a Text suffix, and homeBtn becomes homeButtonText. The mapping
    // follows argument position in bind's call.
    this.aboutUsText = aboutUs;
    this.contactUsText = contactUs;
    this.homeButtonText = homeBtn;
    this.logOutText = logOut;
    this.privacyPolicyText = privacyPolicy;
    this.progressBar = progressBar;
    this.rateUsText = rateUs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, typed as RelativeLayout by its cast.
    return rootView;
  }

  @NonNull
  public static ActivityFullProfileBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.about_us;
      TextView aboutUs = rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      // This layout uses the id cardView, not card_view. The two are different resource ids.
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contact_us;
      TextView contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.designation;
      TextView designation = rootView.findViewById(id);
      if (designation == null) {
        break missingId;
      }

      // homeBtn is typed TextView, so a Button under this id also passes, because Button extends
      // TextView.
      id = R.id.homeBtn;
      TextView homeBtn = rootView.findViewById(id);
      if (homeBtn == null) {
        break missingId;
      }

      // layout1 and layout2 must both be LinearLayouts or subclasses. They are only checked and
      // then dropped.
      id = R.id.layout1;
      LinearLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.log_Out;
      TextView logOut = rootView.findViewById(id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // Assigned to a CircleImageView. A plain ImageView under this id throws ClassCastException
      // on assignment.
      id = R.id.profilepic;
      CircleImageView profilepic = rootView.findViewById(id);
      if (profilepic == null) {
        break missingId;
      }

      // Looked up under R.id.progressBar. A progress bar carrying progressBarLogin instead would
      // not satisfy this step.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // rate_us is the last lookup. Reaching the return means all thirteen children were found.
      id = R.id.rate_us;
      TextView rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout. This check comes only after
      // all thirteen children were found.
      return new ActivityFullProfileBinding((RelativeLayout) rootView, aboutUs, cardView, contactUs,
          designation, homeBtn, layout1, layout2, logOut, name, privacyPolicy, profilepic,
          progressBar, rateUs);
    }
    // Only reached by a break. For example, a missing designation leaves id as R.id.designation,
    // and the message ends with its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
