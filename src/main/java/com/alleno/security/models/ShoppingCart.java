/*
 * Stores a cart of CartItem entries with Paper under the key "cart", with every operation on the
 * static Companion. Each operation reads the list through getCart; addItem and removeItem edit it
 * and write the whole list back through saveCart. Entries are matched by their product's
 * productId, and add and remove treat an entry as existing only when exactly one entry has that
 * id.
 */
package com.alleno.security.models;

import android.content.Context;
import android.util.Log;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShoppingCart
{
    /**
     * Created once in the static initializer; callers reach every cart operation through
     * ShoppingCart.Companion.
     */
    public static final Companion Companion;

    static
    {
        Companion = new Companion(null);
    }

    public static final class Companion
    {
        private Companion()
        {
        }

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }

        /**
         * With exactly one stored entry of the same productId, that entry's quantity goes up by
         * one; with none or several, cartItem itself is appended after its own quantity is raised
         * by one, so a new item with quantity 0 is stored with quantity 1 and the caller's object
         * is changed.
         */
        public final void addItem(CartItem cartItem)
        {
            Intrinsics.checkNotNullParameter(cartItem, "cartItem");

            List<CartItem> cart = getCart();
            Iterator iterator = cart.iterator();

            boolean found;
            found = false;
            Object single = null;

            // Only an item that matches exactly once counts as existing
            while(iterator.hasNext())
            {
                Object element = iterator.next();
                CartItem it = (CartItem)element;

                if(Intrinsics.areEqual(it.getProduct().getProductId(), cartItem.getProduct().getProductId()))
                {
                    if (found)
                    {
                        single = null;
                        break;
                    }

                    found = true;
                    single = element;
                }
            }

            if(!found)
            {
                single = null;
            }

            Object match = single;

            if (match == null)
            {
                cartItem.setQuantity(cartItem.getQuantity() + 1);
                cart.add(cartItem);
            }
            else
            {
                CartItem existingItem = (CartItem)match;
                existingItem.setQuantity(existingItem.getQuantity() + 1);
                Log.e("Item::quantity:incre", "success::" + existingItem.getQuantity());
            }

            // Both branches end here, so the edited list is written back under "cart" before
            // returning.
            ShoppingCart.Companion.saveCart(cart);
        }

        /**
         * Returns the stored list, or a new empty ArrayList when nothing has been saved under
         * "cart" yet; the null check throws if the read yields null.
         */
        public final List<CartItem> getCart()
        {
            Object cart = Paper.book().read("cart", new ArrayList());
            Intrinsics.checkNotNullExpressionValue(cart, "Paper.book().read(\"cart\", mutableListOf())");
            return (List)cart;
        }

        /**
         * Sums quantities over every entry whose productId equals productId, so separate entries
         * add together: quantities 2 and 3 give 5, and no match gives 0.
         */
        public final int getProductQuantity(String productId)
        {
            Intrinsics.checkNotNullParameter(productId, "productId");

            int quantity = 0;
            Iterator iterator = getCart().iterator();

            while (iterator.hasNext())
            {
                CartItem it = (CartItem)iterator.next();
                if (it.getProduct().getProductId().equals(productId))
                {
                    quantity += it.getQuantity();
                }
            }

            return quantity;
        }

        /**
         * Counts entries, not units: one entry with quantity 4 yields 1. The count is also written
         * to the error log.
         */
        public final int getShoppingCartSize()
        {
            int size = ShoppingCart.Companion.getCart().size();
            Log.e("cart Size::", "check::" + size);
            return size;
        }

        /**
         * Lowers the quantity of the single entry matching cartItem's productId by one, or deletes
         * that entry when its quantity is 1 or less: 3 becomes 2, while 1 removes the entry. With
         * no single match the list is left as read.
         */
        public final void removeItem(CartItem cartItem, Context context)
        {
            Intrinsics.checkNotNullParameter(cartItem, "cartItem");
            Intrinsics.checkNotNullParameter(context, "context");

            List<CartItem> cart = getCart();
            Iterator iterator = cart.iterator();

            boolean found = false;
            Object single = null;

            // Only an item that matches exactly once counts as existing
            while(iterator.hasNext())
            {
                Object element = iterator.next();
                CartItem it = (CartItem)element;

                if(Intrinsics.areEqual(it.getProduct().getProductId(), cartItem.getProduct().getProductId()))
                {
                    if (found)
                    {
                        single = null;
                        break;
                    }

                    found = true;
                    single = element;
                }
            }

            if(!found)
            {
                single = null;
            }

            Object match = single;
            if(match != null)
            {
                CartItem existingItem = (CartItem)match;
                if (existingItem.getQuantity() > 1)
                {
                    existingItem.setQuantity(existingItem.getQuantity() - 1);
                }
                else
                {
                    Log.e("removeItem::", "success::");
                    cart.remove(existingItem);
                }
            }
            // Runs even when nothing changed, rewriting the list as it was read.
            ShoppingCart.Companion.saveCart(cart);
        }

        /**
         * Replaces the whole stored cart with the given list under the "cart" key that getCart
         * reads, then logs at error level.
         */
        public final void saveCart(List<CartItem> cart)
        {
            Intrinsics.checkNotNullParameter(cart, "cart");
            Paper.book().write("cart", cart);
            Log.e("saveItem::", "success::");
        }
    }
}
