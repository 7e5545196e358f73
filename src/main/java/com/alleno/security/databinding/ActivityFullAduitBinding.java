/*
 * Gives typed access to one image view of a RelativeLayout-rooted layout that the caller has
 * already inflated. bind looks up fourteen children in a fixed order, including three radio
 * buttons, an edit text and a list, and stops with a NullPointerException at the first absent one.
 * Once all are found, it casts the root and calls the private constructor, which stores only the
 * root and the view under image_view. Callers call bind once and then read imageView or getRoot.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alleno.security.R;

/**
 * Binding for a RelativeLayout root with fourteen required children. Only imageView is exposed.
 */
public final class ActivityFullAduitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.image_view.
   */
  @NonNull
  public final AppCompatImageView imageView;

  /**
   * All fourteen children must be present for bind to succeed, even though only imageView is
   * stored.
   */
  private ActivityFullAduitBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView attachmentIcon, @NonNull RelativeLayout auditTopbar,
      @NonNull AppCompatImageView cameraIcon, @NonNull CardView commentsLayout,
      @NonNull AppCompatImageView imageView, @NonNull RadioButton option1,
      @NonNull RadioButton option2, @NonNull RadioButton option3, @NonNull ProgressBar progressBar,
      @NonNull TextView query, @NonNull RecyclerView recyclerView, @NonNull Button submit,
      @NonNull EditText textAreaComment, @NonNull LinearLayout timeLayout) {
    this.rootView = rootView;
    // imageView is taken from the fifth argument, the view bind found under R.id.image_view.
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root view given to bind, typed as RelativeLayout by bind's cast.
    return rootView;
  }

  @NonNull
  public static ActivityFullAduitBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.attachment_icon;
      AppCompatImageView attachmentIcon = rootView.findViewById(id);
      if (attachmentIcon == null) {
        break missingId;
      }

      // findViewById checks the root itself as well as its descendants, so any RelativeLayout
      // carrying audit_topbar passes this step, the root included.
      id = R.id.audit_topbar;
      RelativeLayout auditTopbar = rootView.findViewById(id);
      if (auditTopbar == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      AppCompatImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.comments_layout;
      CardView commentsLayout = rootView.findViewById(id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The three radio buttons are checked in order. If several are missing, only the first one
      // absent is named in the exception.
      id = R.id.option1;
      RadioButton option1 = rootView.findViewById(id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      RadioButton option2 = rootView.findViewById(id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      RadioButton option3 = rootView.findViewById(id);
      if (option3 == null) {
        break missingId;
      }

      // Uses R.id.progressBarLogin, an id also bound by other layouts. The lookup only searches
      // under this root, so a match in another layout does not satisfy it.
      id = R.id.progressBarLogin;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.query;
      TextView query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      // The RecyclerView under recyclerView is only checked for presence, and bind sets no adapter
      // on it.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The id textArea_comment mixes cases and must match the layout exactly. The view must be an
      // EditText or a subclass.
      id = R.id.textArea_comment;
      EditText textAreaComment = rootView.findViewById(id);
      if (textAreaComment == null) {
        break missingId;
      }

      // time_layout is the last lookup. If it alone is absent, the message names time_layout after
      // thirteen successful lookups.
      id = R.id.time_layout;
      LinearLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout. This check comes after
      // every child lookup succeeded.
      return new ActivityFullAduitBinding((RelativeLayout) rootView, attachmentIcon, auditTopbar,
          cameraIcon, commentsLayout, imageView, option1, option2, option3, progressBar, query,
          recyclerView, submit, textAreaComment, timeLayout);
    }
    // Reached only by a break. id then holds the lookup that returned null, and getResourceName
    // turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
