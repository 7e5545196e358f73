/*
 * Gives typed access to one text view of a CoordinatorLayout-rooted layout that the caller has
 * already inflated. bind requires six children, including three FloatingActionButtons and a
 * ToggleButton, and checks them in a fixed order. It then casts the root and calls the private
 * constructor, which keeps only the root and the text view.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alleno.security.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout rooted in a CoordinatorLayout. Only totalOnlineContacts is exposed. The
 * buttons must exist, but they cannot be reached through this object.
 */
public final class ActivityFamilySafetyScoreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView totalOnlineContacts;

  private ActivityFamilySafetyScoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton editContacts, @NonNull FloatingActionButton predictFab,
      @NonNull Button startButton, @NonNull ToggleButton stopLocationTracking,
      @NonNull FloatingActionButton stopLocationTrackingFab,
      @NonNull TextView totalOnlineContacts) {
    this.rootView = rootView;
    this.totalOnlineContacts = totalOnlineContacts;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view passed to bind, typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFamilySafetyScoreBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.editContacts;
      // FloatingActionButton comes from the Material Components library, so the layout must use
      // that class or a subclass under editContacts.
      FloatingActionButton editContacts = rootView.findViewById(id);
      if (editContacts == null) {
        break missingId;
      }

      id = R.id.predict_fab;
      FloatingActionButton predictFab = rootView.findViewById(id);
      if (predictFab == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      // Assigned to a ToggleButton. Another view class under this id throws ClassCastException
      // rather than the missing-view message.
      id = R.id.stop_location_tracking;
      ToggleButton stopLocationTracking = rootView.findViewById(id);
      if (stopLocationTracking == null) {
        break missingId;
      }

      id = R.id.stop_location_tracking_fab;
      // stop_location_tracking_fab is a different id from stop_location_tracking above. Both must
      // be present, each with its own view class.
      FloatingActionButton stopLocationTrackingFab = rootView.findViewById(id);
      if (stopLocationTrackingFab == null) {
        break missingId;
      }

      id = R.id.totalOnlineContacts;
      // This is the last lookup. Once it succeeds, the only remaining failure is a root that is
      // not a CoordinatorLayout.
      TextView totalOnlineContacts = rootView.findViewById(id);
      if (totalOnlineContacts == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child id is reported before a wrong root type.
      return new ActivityFamilySafetyScoreBinding((CoordinatorLayout) rootView, editContacts, predictFab,
          startButton, stopLocationTracking, stopLocationTrackingFab, totalOnlineContacts);
    }
    // Only reached through a break. For example, a missing predict_fab leaves id as
    // R.id.predict_fab, and the message ends with its qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
