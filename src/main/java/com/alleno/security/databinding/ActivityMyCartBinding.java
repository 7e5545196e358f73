/*
 * Binds the cart layout. bind checks in a fixed order that six child views exist under the given
 * root, casts the root to CoordinatorLayout, and builds the binding through the private
 * constructor. The constructor receives every view it finds but stores only root, so callers reach
 * the children through getRoot. When a lookup returns null, control leaves the labeled block, and
 * the failing id becomes the error message.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alleno.security.R;

/**
 * Holds the views of the cart layout that bind finds. Only root is exposed as a field.
 */
public final class ActivityMyCartBinding implements androidx.viewbinding.ViewBinding {
    /**
     * This is the same object as the view passed to bind. getRoot returns it, and the class has no
     * separate rootView field.
     */
    @androidx.annotation.NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout root;

    /**
     * The root arrives twice, as rootView and as root, and every argument except root is ignored.
     * The other views are checked for presence in bind and then dropped.
     */
    private ActivityMyCartBinding(@androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @androidx.annotation.NonNull TextView cartInfo,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView cartItemsList, @androidx.annotation.NonNull TextView cartTotalPrice,
            @androidx.annotation.NonNull Button checkOut, @androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout root,
            @androidx.annotation.NonNull TextView productTile, @androidx.annotation.NonNull Toolbar toolbar) {
        this.root = root;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ActivityMyCartBinding bind(@androidx.annotation.NonNull View rootView) {
        // A view that is not found breaks out with its id for the error below.
        int id;
        // id is set before every lookup, not after, and that keeps it correct at the break. For
        // example, if cart_items_list is missing, id still holds R.id.cart_items_list when control
        // reaches getResourceName.
        missingId: {
            id = R.id.cart_info;
            TextView cartInfo = rootView.findViewById(id);
            if (cartInfo == null) {
                break missingId;
            }

            id = R.id.cart_items_list;
            androidx.recyclerview.widget.RecyclerView cartItemsList = rootView.findViewById(id);
            if (cartItemsList == null) {
                break missingId;
            }

            id = R.id.cart_total_price;
            TextView cartTotalPrice = rootView.findViewById(id);
            if (cartTotalPrice == null) {
                break missingId;
            }

            id = R.id.check_out;
            Button checkOut = rootView.findViewById(id);
            if (checkOut == null) {
                break missingId;
            }

            // rootView itself must be a CoordinatorLayout, or this cast throws ClassCastException
            // instead of the NullPointerException below. The cast runs only after cart_info
            // through check_out are found, so a layout missing check_out reports that id first.
            androidx.coordinatorlayout.widget.CoordinatorLayout root = (androidx.coordinatorlayout.widget.CoordinatorLayout) rootView;

            id = R.id.product_tile;
            TextView productTile = rootView.findViewById(id);
            if (productTile == null) {
                break missingId;
            }

            // toolbar is looked up as the appcompat Toolbar type. A view with this id of another
            // type throws ClassCastException.
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // root and rootView are the same object, passed once for each parameter.
            return new ActivityMyCartBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, cartInfo, cartItemsList, cartTotalPrice, checkOut, root, productTile,
                    toolbar);
        }
        // id still holds the lookup that failed. The local name missingId does not clash with the
        // label, because Java keeps labels and variables apart. getResourceName throws
        // Resources.NotFoundException for an id it cannot resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
