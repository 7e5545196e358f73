/*
 * Wraps a location search layout, giving typed access to its cancel image and place-entry
 * autocomplete field under a ConstraintLayout root. bind looks up each child by id in order and
 * builds the wrapper only when both exist.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.alleno.security.R;

public final class LocationSearchBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final ImageView cancel;

    @androidx.annotation.NonNull
    public final AutoCompleteTextView enterPlace;

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind after both lookups succeed.
     */
    private LocationSearchBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull ImageView cancel,
            @androidx.annotation.NonNull AutoCompleteTextView enterPlace) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.enterPlace = enterPlace;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LocationSearchBinding bind(@androidx.annotation.NonNull View rootView) {
        // A view that is not found breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.cancel;
            ImageView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            // Checked only after cancel is found, so when both views are missing the error names
            // cancel.
            id = R.id.enter_place;
            AutoCompleteTextView enterPlace = rootView.findViewById(id);
            if (enterPlace == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new LocationSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cancel, enterPlace);
        }
        // Example: if cancel exists but enter_place does not, id is R.id.enter_place, so the
        // message gives that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
