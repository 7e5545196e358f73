/*
 * Mutable holder of a single int image_drawable value, which starts at zero until set.
 */
package com.alleno.security.models;

public final class ProductModel
{
    private int image_drawable;

    public final int getImage_drawable()
    {
        return this.image_drawable;
    }

    public final void setImage_drawable(int i)
    {
        this.image_drawable = i;
    }
}
