/*
 * Wraps an inflated view tree whose root is a CoordinatorLayout. The static bind looks up three
 * required children by id, and the private constructor keeps the root, the bottom navigation and
 * the more label. bind is the only way to get an instance. A null lookup goes to one error path
 * that throws NullPointerException naming the id, while a child or root of the wrong type throws
 * ClassCastException instead.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.alleno.security.R;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a CoordinatorLayout root. It exposes the bottom navigation and the more label.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Held so getRoot returns the same object that bind was given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AHBottomNavigation bottomNavigation;

  /**
   * Filled from the view with id more, so the field name does not match its id.
   */
  @NonNull
  public final TextView moreText;

  /**
   * toolbarMain must be present for bind to succeed, but it is not kept.
   */
  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AHBottomNavigation bottomNavigation, @NonNull TextView more,
      @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.moreText = more;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    missingId: {
      // The view under this id must be an AHBottomNavigation or a subclass of it. Otherwise the
      // assignment throws ClassCastException.
      id = R.id.bottomNavigation;
      AHBottomNavigation bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.toolbar_main;
      Toolbar toolbarMain = rootView.findViewById(id);
      if (toolbarMain == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after all three lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, bottomNavigation, more, toolbarMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
