/*
 * Binds the views of a place-search layout to typed fields. `bind` looks up nine child views by id
 * under a given root and throws a `NullPointerException` naming the first one that is absent. If
 * all are present, it builds a binding whose `getRoot` returns that root cast to `RelativeLayout`.
 * The constructor is private, so `bind` is the only way to get an instance, and every field is set
 * once there.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alleno.security.R;
import androidx.viewbinding.ViewBinding;

public final class PlaceSearchBinding implements ViewBinding {
  /**
   * This is the view passed to `bind` itself, not a child looked up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final AutoCompleteTextView enterPlace;

  @NonNull
  public final ProgressBar progressBarLogin;

  @NonNull
  public final RecyclerView recyclerView;

  private PlaceSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancel,
      @NonNull AutoCompleteTextView enterPlace, @NonNull Button policeStations,
      @NonNull ProgressBar progressBarLogin, @NonNull RecyclerView recyclerView,
      @NonNull Button safeHeavens, @NonNull RelativeLayout seachLayout,
      @NonNull FloatingActionButton sosBtn, @NonNull Button washrooms) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.enterPlace = enterPlace;
    this.progressBarLogin = progressBarLogin;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceSearchBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing and reports its id.
    int id;
    // Each step writes its id into `id` before calling `findViewById`, so after a break `id` still
    // holds the failing id. A full run returns from inside the block and never falls out of it.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.enter_place;
      AutoCompleteTextView enterPlace = rootView.findViewById(id);
      if (enterPlace == null) {
        break missingId;
      }

      // Views with no public field, like this one, are still required: a null result breaks out
      // and `bind` throws.
      id = R.id.policeStations;
      Button policeStations = rootView.findViewById(id);
      if (policeStations == null) {
        break missingId;
      }

      id = R.id.progressBarLogin;
      ProgressBar progressBarLogin = rootView.findViewById(id);
      if (progressBarLogin == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.safeHeavens;
      Button safeHeavens = rootView.findViewById(id);
      if (safeHeavens == null) {
        break missingId;
      }

      id = R.id.seach_layout;
      RelativeLayout seachLayout = rootView.findViewById(id);
      if (seachLayout == null) {
        break missingId;
      }

      id = R.id.sosBtn;
      FloatingActionButton sosBtn = rootView.findViewById(id);
      if (sosBtn == null) {
        break missingId;
      }

      id = R.id.washrooms;
      Button washrooms = rootView.findViewById(id);
      if (washrooms == null) {
        break missingId;
      }

      // The cast assumes the root is a `RelativeLayout`; any other root type throws
      // `ClassCastException` here instead.
      return new PlaceSearchBinding((RelativeLayout) rootView, cancel, enterPlace, policeStations,
          progressBarLogin, recyclerView, safeHeavens, seachLayout, sosBtn, washrooms);
    }
    // Reached only through a break. The message carries the qualified name of the id that returned
    // null, e.g. "com.alleno.security:id/washrooms".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of the nine ids ends here rather than returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
