/*
 * Robolectric tests of the shop. ProductActivity lists bundled products and the stub backend's
 * products. ViewProductDetails shows one product and adds it to the Paper-backed cart, and
 * MyCartActivity changes quantities and the total. CheckOutActivity and ComingSoonActivity lead on
 * to other screens. Tests fetch products through the app's own ApiService and hand them to the
 * details screen as an intent extra. The cart lives in Paper, whose static state outlasts a test
 * in this JVM, so host resets Paper to give every test an empty cart. Cart rows are found by title
 * and driven by a tap on the list followed by a button click.
 */
package com.alleno.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.security.activities.HomeActivity;
import com.alleno.security.models.GetProductsResponse;
import com.alleno.security.newActivites.CheckOutActivity;
import com.alleno.security.newActivites.ComingSoonActivity;
import com.alleno.security.newActivites.FullProfileActivity;
import com.alleno.security.newActivites.MyCartActivity;
import com.alleno.security.newActivites.ProductActivity;
import com.alleno.security.newActivites.ViewProductDetails;
import com.alleno.security.services.NetworkModule;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J20: the shop: products, product details, the Paper cart, checkout and the coming-soon page. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void host() throws Exception {
        AppHost.start();
        // A new process: Paper's statics (its context and open books) would otherwise outlive a test in this JVM.
        Field context = Paper.class.getDeclaredField("mContext");
        context.setAccessible(true);
        // A null static context leaves Paper as it was before any book was opened in this process.
        context.set(null, null);
        Field books = Paper.class.getDeclaredField("mBookMap");
        // Clearing the cached books drops cart contents held in memory, so no product added by an
        // earlier test shows up.
        books.setAccessible(true);
        ((Map<?, ?>) books.get(null)).clear();
    }

    @Test
    public void shopShowsBundledAndServerProductsAndAProductOpensComingSoon() {
        ProductActivity shop = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class));
        RecyclerView grid = shop.findViewById(R.id.prductrecycle);
        // The server grid fills only after the stub answers, so the test waits until it holds the
        // three products the stub returns.
        AppHost.waitFor(() -> grid.getChildCount() == 3);
        // Server titles and their prices must all be on screen, with prices written as "Rs. N".
        assertTrue(AppHost.texts(shop).containsAll(List.of("Pepper spray", "Rs. 299", "Personal alarm", "Rs. 499", "GPS tracker", "Rs. 1999")));
        // The cart badge stays hidden while the cart is empty.
        assertEquals(View.GONE, shop.findViewById(R.id.cart_size).getVisibility());

        RecyclerView bundled = shop.findViewById(R.id.mainProducts);
        // Unlike the server grid, the bundled list is populated without waiting.
        assertEquals(3, bundled.getChildCount());
        bundled.getChildAt(0).performClick();
        // Tapping a bundled product starts nothing.
        assertNull(shadowOf(shop).getNextStartedActivity());

        grid.getChildAt(1).performClick();
        // A server product opens the coming-soon page rather than its details.
        assertEquals(ComingSoonActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productDetailsShowTheProductAndAddToCartOpensTheCartWithIt() throws Exception {
        // product(1) is the second server product; the assertions show it as the personal alarm at
        // 499.
        ViewProductDetails details = details(product(1));
        List<String> texts = AppHost.texts(details);
        // The details page writes the price as "Rs 499", without the dot used in the shop list.
        assertTrue(texts.containsAll(List.of("Personal alarm", "Rs 499")));
        // Tapping details reveals more of the product's fields, which must then be among the
        // screen's texts.
        details.findViewById(R.id.details).performClick();
        assertTrue(AppHost.texts(details).containsAll(List.of("p2", "alarm", "LoudOne")));

        details.findViewById(R.id.share_this).performClick();
        // The share action starts a chooser, and the actual share intent travels in its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the app's store page link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.alleno.security"));

        details.findViewById(R.id.add_to_cart).performClick();
        MyCartActivity cart = AppHost.next(details);
        // "Rs. 499" is the row price. "Rs 499.0" is the cart total, printed from a decimal number.
        assertTrue(AppHost.texts(cart).containsAll(List.of("Personal alarm", "Rs. 499", "Rs 499.0")));
        assertEquals("1", ((TextView) cart.findViewById(R.id.cart_size)).getText().toString());
    }

    @Test
    public void cartPlusAndMinusChangeQuantitiesAndTheTotal() throws Exception {
        // Each addToCart opens its own details page and cart. The Paper cart persists between
        // them, so the second cart holds both products.
        addToCart(product(0));
        MyCartActivity cart = addToCart(product(1));
        // 299 + 499 = 798.
        assertEquals("Rs 798.0", total(cart));

        press(cart, "Pepper spray", R.id.increment_quantity);
        assertEquals("2", quantity(cart, "Pepper spray"));
        // Two pepper sprays plus one alarm: 2 × 299 + 499 = 1097.
        assertEquals("Rs 1097.0", total(cart));
        press(cart, "Personal alarm", R.id.decrement_quantity);
        // Decrementing the alarm from 1 removes it, which leaves 2 × 299 = 598.
        assertEquals("Rs 598.0", total(cart));
        press(cart, "Pepper spray", R.id.decrement_quantity);
        assertEquals("1", quantity(cart, "Pepper spray"));
        // One pepper spray is left: 1 × 299 = 299.
        assertEquals("Rs 299.0", total(cart));
        // The badge shows the single remaining line, which holds one unit.
        assertEquals("1", ((TextView) cart.findViewById(R.id.cart_size)).getText().toString());
    }

    @Test
    public void removingTheLastItemLeavesTheEmptyCart() throws Exception {
        MyCartActivity cart = addToCart(product(2));
        // Decrementing a quantity of 1 removes the only product.
        press(cart, "GPS tracker", R.id.decrement_quantity);
        assertEquals("Rs 0.0", total(cart));
        // An empty cart shows its cart_info view, and hides both the list and the badge.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_info).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.cart_items_list).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.cart_size).getVisibility());
    }

    @Test
    public void aCartLeftEmptyShowsWhatWasAddedMeanwhileWhenItComesBack() throws Exception {
        ViewProductDetails details = details(product(0));
        // This cart is set up and then paused and stopped while still empty, as if the user had
        // left it in the background.
        ActivityController<MyCartActivity> empty = Robolectric.buildActivity(MyCartActivity.class).setup().pause().stop();
        // The product is added to Paper while that cart is stopped.
        details.findViewById(R.id.add_to_cart).performClick();
        // Restarting runs onRestart, onStart and onResume. The cart must re-read its contents on
        // that path, or it would still show an empty list.
        MyCartActivity cart = empty.restart().start().resume().get();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_items_list).getVisibility());
        assertEquals("Rs 299.0", total(cart));
    }

    @Test
    public void checkOutLeadsToMyOrdersInTheProfile() throws Exception {
        MyCartActivity cart = addToCart(product(0));
        cart.findViewById(R.id.check_out).performClick();
        CheckOutActivity checkOut = AppHost.next(cart);
        assertTrue(AppHost.texts(checkOut).contains("Thank you for your order"));
        // my_orders opens the full profile and finishes the checkout page.
        checkOut.findViewById(R.id.my_orders).performClick();
        assertEquals(FullProfileActivity.class.getName(), shadowOf(checkOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(checkOut.isFinishing());
    }

    @Test
    public void comingSoonOpensThePartnerLinkAndGoesBackHome() {
        ComingSoonActivity soon = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ComingSoonActivity.class));
        // getBinding exposes the page's view-binding fields.
        soon.getBinding().securityLinkText.performClick();
        Intent link = shadowOf(soon).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The partner link opens as an ACTION_VIEW intent on exactly this address.
        assertEquals("https://www.vendor-site.example/instant", link.getDataString());

        soon.getBinding().backNav.performClick();
        Intent home = shadowOf(soon).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // getFlags is compared exactly, so CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(soon.isFinishing());
    }

    @Test
    public void offlineShopShowsTheConnectionDialogAndLoadsNothing() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        ProductActivity shop = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class));
        // The latest dialog is the connection dialog, and it is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With no connection, no product request fills the grid.
        assertEquals(0, ((RecyclerView) shop.findViewById(R.id.prductrecycle)).getChildCount());
    }

    private static GetProductsResponse.Product product(int index) throws Exception {
        // A synchronous call through the app's own Retrofit service to the stub. index picks from
        // the returned list: 0 is pepper spray at 299, 1 the personal alarm at 499 and 2 the GPS
        // tracker at 1999, as the assertions show.
        return NetworkModule.INSTANCE.getApiService().getProducts("https://developer.example/api/v1/product/getall")
                .execute().body().getData().get(index);
    }

    /** The product page, started with its product as nothing in the app does yet. */
    private static ViewProductDetails details(GetProductsResponse.Product product) {
        // The product travels under the "product" key, which the details page reads.
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ViewProductDetails.class).putExtra("product", product));
    }

    private static MyCartActivity addToCart(GetProductsResponse.Product product) {
        ViewProductDetails details = details(product);
        details.findViewById(R.id.add_to_cart).performClick();
        // Adding to the cart starts MyCartActivity, which next returns.
        return AppHost.next(details);
    }

    private static String total(MyCartActivity cart) {
        // The total as displayed, for example "Rs 798.0" for two items.
        return ((TextView) cart.findViewById(R.id.cart_total_price)).getText().toString();
    }

    private static String quantity(MyCartActivity cart, String title) {
        return ((TextView) row(cart, title).findViewById(R.id.quantity)).getText().toString();
    }

    /** Taps the product's row (which arms its buttons) and then its + or - button. */
    private static void press(MyCartActivity cart, String title, int button) {
        RecyclerView list = cart.findViewById(R.id.cart_items_list);
        View row = row(cart, title);
        // getLeft and getTop are relative to the parent, so this is the row's centre in the list's
        // own coordinates, where the events are dispatched.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share one down time, so the list sees a single gesture. The up event comes
        // 50 ms later, well below the platform's long-press timeout, so it counts as a plain tap.
        long now = SystemClock.uptimeMillis();
        // The events are dispatched to the list, not the row, so the list's own touch handling
        // sees the tap before the button is used.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        row.findViewById(button).performClick();
        // Runs posted main-thread work, so the quantity, total and badge show the change before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(MyCartActivity cart, String title) {
        RecyclerView list = cart.findViewById(R.id.cart_items_list);
        // Only children currently laid out are searched, so a row scrolled off screen would not be
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares characters whatever CharSequence type getText returns.
            if (title.contentEquals(((TextView) row.findViewById(R.id.product_tile)).getText())) {
                return row;
            }
        }
        // Fails the test when no visible row carries that title.
        throw new AssertionError("no row " + title);
    }
}
