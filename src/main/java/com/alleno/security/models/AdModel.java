/*
 * Mutable holder pairing a name string with an int image_drawable value; the name starts null and
 * the int zero until set.
 */
package com.alleno.security.models;

public final class AdModel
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
