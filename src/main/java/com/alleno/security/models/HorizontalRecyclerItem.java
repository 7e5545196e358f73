/*
 * Mutable item holding a name string and an int image_drawable value with plain getters and
 * setters; the name starts null and the int zero.
 */
package com.alleno.security.models;

public final class HorizontalRecyclerItem
{
    private int image_drawable;
    private String name;

    public final int getImage_drawable()
    {
        return this.image_drawable;
    }

    public final String getName()
    {
        return this.name;
    }

    public final void setImage_drawable(int i)
    {
        this.image_drawable = i;
    }

    public final void setName(String s)
    {
        this.name = s;
    }
}
