/*
 * Gives typed, checked access to views of one ConstraintLayout-rooted layout that the caller has
 * already inflated. bind looks up 38 child ids under the given root, stops with a
 * NullPointerException at the first absent one, and hands every found view plus the root to the
 * private constructor. The constructor keeps the root and only five of those views in final
 * fields, so later use costs no further lookups and can reach nothing else. Callers call bind once
 * per inflated tree and then read the public fields or getRoot.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleno.security.R;

/**
 * Holds the views of a layout whose root is a ConstraintLayout. Instances come only from bind, so
 * every field refers to a view that existed under the root when bind ran.
 */
public final class ActivityAuditScreenBinding implements ViewBinding {
  /**
   * Kept private, so callers reach it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root view for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled from R.id.progressBarLogin.
   */
  @NonNull
  public final ProgressBar progressBarLogin;

  /**
   * Filled from R.id.rating.
   */
  @NonNull
  public final RatingBar rating;

  /**
   * Filled from R.id.safteyScore.
   */
  @NonNull
  public final TextView safteyScore;

  /**
   * Filled from R.id.task_rv.
   */
  @NonNull
  public final RecyclerView taskRv;

  /**
   * Each argument was already checked non-null by bind. Only the five views assigned below can be
   * reached afterwards. The rest only have to exist for binding to succeed.
   */
  private ActivityAuditScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView activityCardView, @NonNull HorizontalScrollView activityScrollview,
      @NonNull TextView activityText, @NonNull CardView appmaniaCard,
      @NonNull TextView appmaniaText, @NonNull TextView cameraText, @NonNull CardView cardView,
      @NonNull Button checkhere, @NonNull ConstraintLayout dashboardRoot,
      @NonNull ImageView familyMap, @NonNull Button fullAudit, @NonNull CardView hiddenCamera,
      @NonNull ImageView home, @NonNull CardView iamHereCard, @NonNull ImageView image,
      @NonNull TextView location, @NonNull RecyclerView mainProducts,
      @NonNull TextView meditationText, @NonNull ImageView noFearImg, @NonNull TextView nofearText,
      @NonNull CardView peaceAndMeditation, @NonNull TextView phoneText,
      @NonNull CardView phoneUsage, @NonNull TextView productText, @NonNull ProgressBar progressBar,
      @NonNull TextView rateYourLocation, @NonNull RatingBar ratingBar,
      @NonNull TextView safetyScoreText, @NonNull ImageView search, @NonNull CardView spamLink,
      @NonNull TextView spamLinkText, @NonNull RecyclerView taskRecyclerView,
      @NonNull TextView taskText, @NonNull RelativeLayout toolbar, @NonNull CardView trackCardView,
      @NonNull Button trackFamily, @NonNull TextView trackYourFamily,
      @NonNull CardView trendsCardView, @NonNull RecyclerView trendsRv) {
    this.rootView = rootView;
    this.rootLayout = dashboardRoot;
    // Arguments match by position, not by name. progressBar carries the view bind found under
    // R.id.progressBarLogin, ratingBar the one under R.id.rating, safetyScoreText the one under
    // R.id.safteyScore, and taskRecyclerView the one under R.id.task_rv. Reordering this parameter
    // list without reordering bind's call would put views of the same type into the wrong fields
    // with no compile error.
    this.progressBarLogin = progressBar;
    this.rating = ratingBar;
    this.safteyScore = safetyScoreText;
    this.taskRv = taskRecyclerView;
  }

  /**
   * Satisfies ViewBinding by returning the exact view passed to bind, narrowed to ConstraintLayout
   * by bind's cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up every required id under rootView in a fixed order, and the first absent one fails the
   * whole bind. Each lookup is assigned to a typed local, so a view of the wrong class under a
   * matching id throws ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static ActivityAuditScreenBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    // id always holds the id tried last, so after a break it names the view that returned null.
    missingId: {
      // findViewById searches the root and all its descendants, so views nested inside cards or
      // scroll views are found from here too.
      id = R.id.activity_card_view;
      CardView activityCardView = rootView.findViewById(id);
      if (activityCardView == null) {
        // Example: with activity_card_view absent, control leaves the block here while id still
        // equals R.id.activity_card_view, and none of the remaining 37 lookups run.
        break missingId;
      }

      id = R.id.activity_scrollview;
      HorizontalScrollView activityScrollview = rootView.findViewById(id);
      if (activityScrollview == null) {
        break missingId;
      }

      id = R.id.activity_text;
      TextView activityText = rootView.findViewById(id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.appmania_card;
      CardView appmaniaCard = rootView.findViewById(id);
      if (appmaniaCard == null) {
        break missingId;
      }

      id = R.id.appmania_text;
      TextView appmaniaText = rootView.findViewById(id);
      if (appmaniaText == null) {
        break missingId;
      }

      id = R.id.camera_text;
      TextView cameraText = rootView.findViewById(id);
      if (cameraText == null) {
        break missingId;
      }

      // If an id occurs more than once under the root, findViewById returns the first match in its
      // depth-first search, and only that view is checked.
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // Declared as Button, so the layout must use Button or a subclass under checkhere. An
      // ImageButton, for instance, would fail the cast.
      id = R.id.checkhere;
      Button checkhere = rootView.findViewById(id);
      if (checkhere == null) {
        break missingId;
      }

      // Needs no lookup, because this view is the root itself. The cast runs before the remaining
      // lookups, so a root of another type throws ClassCastException here even if later ids are
      // also absent.
      ConstraintLayout dashboardRoot = (ConstraintLayout) rootView;

      id = R.id.familyMap;
      ImageView familyMap = rootView.findViewById(id);
      if (familyMap == null) {
        break missingId;
      }

      id = R.id.fullAudit;
      Button fullAudit = rootView.findViewById(id);
      if (fullAudit == null) {
        break missingId;
      }

      id = R.id.hidden_camera;
      CardView hiddenCamera = rootView.findViewById(id);
      if (hiddenCamera == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = R.id.iam_here_card;
      CardView iamHereCard = rootView.findViewById(id);
      if (iamHereCard == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // A TextView subclass such as EditText or Button also passes here, because those classes
      // extend TextView.
      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      // Each RecyclerView here is only checked for presence, and this binding never sets an
      // adapter or layout manager on it.
      id = R.id.mainProducts;
      RecyclerView mainProducts = rootView.findViewById(id);
      if (mainProducts == null) {
        break missingId;
      }

      id = R.id.meditation_text;
      TextView meditationText = rootView.findViewById(id);
      if (meditationText == null) {
        break missingId;
      }

      id = R.id.no_fear_img;
      ImageView noFearImg = rootView.findViewById(id);
      if (noFearImg == null) {
        break missingId;
      }

      id = R.id.nofear_text;
      TextView nofearText = rootView.findViewById(id);
      if (nofearText == null) {
        break missingId;
      }

      id = R.id.peace_and_meditation;
      CardView peaceAndMeditation = rootView.findViewById(id);
      if (peaceAndMeditation == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.phone_usage;
      CardView phoneUsage = rootView.findViewById(id);
      if (phoneUsage == null) {
        break missingId;
      }

      id = R.id.product_text;
      TextView productText = rootView.findViewById(id);
      if (productText == null) {
        break missingId;
      }

      // The local is named progressBar but the id is progressBarLogin. This view ends up in the
      // public progressBarLogin field.
      id = R.id.progressBarLogin;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rate_your_location;
      TextView rateYourLocation = rootView.findViewById(id);
      if (rateYourLocation == null) {
        break missingId;
      }

      // Held in the local ratingBar and stored as the public field rating.
      id = R.id.rating;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      // The layout must declare this id with exactly the spelling safteyScore, or bind stops here
      // and names it.
      id = R.id.safteyScore;
      TextView safteyScore = rootView.findViewById(id);
      if (safteyScore == null) {
        break missingId;
      }

      // An ImageView is required under search. The binding keeps no field for it, so code needing
      // it must look it up again.
      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.spam_link;
      CardView spamLink = rootView.findViewById(id);
      if (spamLink == null) {
        break missingId;
      }

      id = R.id.spam_link_text;
      TextView spamLinkText = rootView.findViewById(id);
      if (spamLinkText == null) {
        break missingId;
      }

      // Found under task_rv, passed through the constructor's taskRecyclerView parameter, and
      // exposed as taskRv.
      id = R.id.task_rv;
      RecyclerView taskRv = rootView.findViewById(id);
      if (taskRv == null) {
        break missingId;
      }

      id = R.id.task_text;
      TextView taskText = rootView.findViewById(id);
      if (taskText == null) {
        break missingId;
      }

      // Must be a RelativeLayout or a subclass. A different layout class under toolbar fails with
      // ClassCastException, not with the missing-view message.
      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.track_card_view;
      CardView trackCardView = rootView.findViewById(id);
      if (trackCardView == null) {
        break missingId;
      }

      id = R.id.track_family;
      Button trackFamily = rootView.findViewById(id);
      if (trackFamily == null) {
        break missingId;
      }

      // A TextView under track_your_family, separate from the Button under track_family checked
      // just before.
      id = R.id.track_your_family;
      TextView trackYourFamily = rootView.findViewById(id);
      if (trackYourFamily == null) {
        break missingId;
      }

      id = R.id.trends_card_view;
      CardView trendsCardView = rootView.findViewById(id);
      if (trendsCardView == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 38 ids were found and the
      // root cast has already succeeded.
      id = R.id.trends_rv;
      RecyclerView trendsRv = rootView.findViewById(id);
      if (trendsRv == null) {
        // break leaves the labeled block and skips the return, so execution continues at the
        // message lookup after the block.
        break missingId;
      }

      // rootView is cast again and passed as both rootView and dashboardRoot.
      return new ActivityAuditScreenBinding((ConstraintLayout) rootView, activityCardView,
          activityScrollview, activityText, appmaniaCard, appmaniaText, cameraText, cardView,
          checkhere, dashboardRoot, familyMap, fullAudit, hiddenCamera, home, iamHereCard, image,
          location, mainProducts, meditationText, noFearImg, nofearText, peaceAndMeditation,
          phoneText, phoneUsage, productText, progressBar, rateYourLocation, ratingBar,
          safteyScore, search, spamLink, spamLinkText, taskRv, taskText, toolbar, trackCardView,
          trackFamily, trackYourFamily, trendsCardView, trendsRv);
    }
    // Gives the qualified name, e.g. "com.alleno.security:id/familyMap", so the message names
    // the exact id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a checked or resource
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
