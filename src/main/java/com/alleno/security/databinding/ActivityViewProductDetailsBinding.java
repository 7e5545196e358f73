/*
 * Binds the product details layout, whose root is a CoordinatorLayout. bind looks up twenty-four
 * children by id, each typed by its local variable. It casts the root once, partway through the
 * sequence, and passes that one cast as both root parameters of the private constructor. Any null
 * lookup leaves the labeled block, and the tail turns the failing id into a resource name for a
 * NullPointerException. The constructor keeps the root and three text views, and the rest only
 * confirm the layout's shape before they are dropped.
 */
package com.alleno.security.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.denzcoskun.imageslider.ImageSlider;
import com.google.android.material.appbar.AppBarLayout;
import com.alleno.security.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds the product details layout: twenty-four child views under a CoordinatorLayout root. Only
 * brandName, category and productId are exposed.
 */
public final class ActivityViewProductDetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * These fields are final and set once, so a binding keeps pointing at the view objects that
     * were present when bind ran.
     */
    @androidx.annotation.NonNull
    public final TextView brandName;

    @androidx.annotation.NonNull
    public final TextView category;

    @androidx.annotation.NonNull
    public final TextView productId;

    /**
     * Returned by getRoot. It holds the cast made partway through bind.
     */
    @androidx.annotation.NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    /**
     * There are twenty-five parameters, and many share a type, such as nine TextViews and three
     * RecyclerViews, so the compiler cannot catch swapped arguments. Keep this order aligned with
     * the call in bind.
     */
    private ActivityViewProductDetailsBinding(@androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
            @androidx.annotation.NonNull Button addToCart,
            @androidx.annotation.NonNull AppBarLayout appBar, @androidx.annotation.NonNull TextView brandName, @androidx.annotation.NonNull LinearLayout btnLayout,
            @androidx.annotation.NonNull ImageView cartIcon, @androidx.annotation.NonNull TextView cartSize,
            @androidx.annotation.NonNull TextView category, @androidx.annotation.NonNull LinearLayout colorSizeLinearLayout,
            @androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout root, @androidx.annotation.NonNull TextView details,
            @androidx.annotation.NonNull ImageSlider imageSlider,
            @androidx.annotation.NonNull CirclePageIndicator indicator, @androidx.annotation.NonNull TextView product,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView productColorView,
            @androidx.annotation.NonNull LinearLayout productDetailsLinearLayout, @androidx.annotation.NonNull TextView productId,
            @androidx.annotation.NonNull RelativeLayout productImageLayout,
            @androidx.annotation.NonNull TextView productPrice, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView productSizeView,
            @androidx.annotation.NonNull TextView productTile, @androidx.annotation.NonNull TextView reviews,
            @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView reviewsLayout,
            @androidx.annotation.NonNull Button shareThis, @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull ViewPager viewPager) {
        // Only these four assignments run. The other twenty-one arguments, including root, are
        // accepted and ignored.
        this.rootView = rootView;
        this.brandName = brandName;
        this.category = category;
        this.productId = productId;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The constructor is private, so every instance comes from a call here with a tree that is
     * already inflated.
     */
    @androidx.annotation.NonNull
    public static ActivityViewProductDetailsBinding bind(@androidx.annotation.NonNull View rootView) {
        // A view that is not found breaks out with its id for the error below.
        int id;
        missingId: {
            // add_to_cart is the first check, so a tree with none of these ids reports
            // add_to_cart.
            id = R.id.add_to_cart;
            Button addToCart = rootView.findViewById(id);
            if (addToCart == null) {
                break missingId;
            }

            // This layout uses the id appbar, not app_bar as the task details binding does. The
            // two are distinct ids, and the layout must use this one.
            id = R.id.appbar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.brand_name;
            TextView brandName = rootView.findViewById(id);
            if (brandName == null) {
                break missingId;
            }

            id = R.id.btn_layout;
            LinearLayout btnLayout = rootView.findViewById(id);
            if (btnLayout == null) {
                break missingId;
            }

            // cart_icon and cart_size are separate ids, an ImageView and a TextView. Both are
            // required even though neither is kept.
            id = R.id.cart_icon;
            ImageView cartIcon = rootView.findViewById(id);
            if (cartIcon == null) {
                break missingId;
            }

            id = R.id.cart_size;
            TextView cartSize = rootView.findViewById(id);
            if (cartSize == null) {
                break missingId;
            }

            // category is one of the three views that are kept. A missing category still fails the
            // whole bind, because the field is final and can't be left unset.
            id = R.id.category;
            TextView category = rootView.findViewById(id);
            if (category == null) {
                break missingId;
            }

            id = R.id.color_size_linear_layout;
            LinearLayout colorSizeLinearLayout = rootView.findViewById(id);
            if (colorSizeLinearLayout == null) {
                break missingId;
            }

            // The root cast sits between lookups: it runs after color_size_linear_layout is found
            // and before details is looked up. So a non-CoordinatorLayout root with details
            // missing throws ClassCastException, while one missing cart_size throws the
            // NullPointerException below.
            androidx.coordinatorlayout.widget.CoordinatorLayout root = (androidx.coordinatorlayout.widget.CoordinatorLayout) rootView;

            id = R.id.details;
            TextView details = rootView.findViewById(id);
            if (details == null) {
                break missingId;
            }

            id = R.id.image_slider;
            // The view with each id must be exactly the declared library type or a subclass of it;
            // otherwise the implied cast throws ClassCastException.
            ImageSlider imageSlider = rootView.findViewById(id);
            if (imageSlider == null) {
                break missingId;
            }

            // indicator must be a CirclePageIndicator and viewPager, further down, a ViewPager.
            // bind only checks that both exist and does nothing to connect them.
            id = R.id.indicator;
            CirclePageIndicator indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.product;
            TextView product = rootView.findViewById(id);
            if (product == null) {
                break missingId;
            }

            // product_color_view, product_size_view and reviews_layout are all looked up as
            // RecyclerViews. bind sets no adapter or layout manager on any of them.
            id = R.id.product_color_view;
            androidx.recyclerview.widget.RecyclerView productColorView = rootView.findViewById(id);
            if (productColorView == null) {
                break missingId;
            }

            id = R.id.product_details_linear_layout;
            LinearLayout productDetailsLinearLayout = rootView.findViewById(id);
            if (productDetailsLinearLayout == null) {
                break missingId;
            }

            // product_id, like brand_name and category, is found here and stored. Every other view
            // found alongside it is discarded once the constructor returns.
            id = R.id.product_id;
            TextView productId = rootView.findViewById(id);
            if (productId == null) {
                break missingId;
            }

            id = R.id.product_image_layout;
            RelativeLayout productImageLayout = rootView.findViewById(id);
            if (productImageLayout == null) {
                break missingId;
            }

            id = R.id.product_price;
            TextView productPrice = rootView.findViewById(id);
            if (productPrice == null) {
                break missingId;
            }

            id = R.id.product_size_view;
            androidx.recyclerview.widget.RecyclerView productSizeView = rootView.findViewById(id);
            if (productSizeView == null) {
                break missingId;
            }

            // The cart binding also looks up product_tile. Each binding searches only its own
            // root, so the two lookups never see each other's views.
            id = R.id.product_tile;
            TextView productTile = rootView.findViewById(id);
            if (productTile == null) {
                break missingId;
            }

            id = R.id.reviews;
            TextView reviews = rootView.findViewById(id);
            if (reviews == null) {
                break missingId;
            }

            id = R.id.reviews_layout;
            androidx.recyclerview.widget.RecyclerView reviewsLayout = rootView.findViewById(id);
            if (reviewsLayout == null) {
                break missingId;
            }

            id = R.id.share_this;
            Button shareThis = rootView.findViewById(id);
            if (shareThis == null) {
                break missingId;
            }

            // Here toolbar is looked up as the appcompat Toolbar, while the sign-in binding looks
            // up an id named toolbar as a RelativeLayout. Each layout must supply the type its own
            // binding expects.
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // The view must be an androidx.viewpager ViewPager or a subclass of it.
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // root fills both the rootView and root parameters; they are the same object.
            return new ActivityViewProductDetailsBinding(root, addToCart, appBar, brandName,
                    btnLayout, cartIcon, cartSize, category, colorSizeLinearLayout, root, details, imageSlider, indicator, product, productColorView,
                    productDetailsLinearLayout, productId, productImageLayout, productPrice, productSizeView, productTile, reviews, reviewsLayout, shareThis,
                    toolbar, viewPager);
        }
        // This point is reached only through a break, so id is the first required view not found.
        // getResourceName turns it into the package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a tree missing only share_this passes the first twenty-one lookups and the
        // root cast, then breaks with id set to R.id.share_this, so the thrown message ends with
        // share_this.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
