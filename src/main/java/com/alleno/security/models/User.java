/*
 * Mutable location record holding a latitude, a longitude and a mobile string, with chaining
 * setters that return the same User and void setters that write the same fields.
 */
package com.alleno.security.models;

import kotlin.jvm.internal.Intrinsics;

public final class User
{
    private double lat;
    private double lng;
    /**
     * Starts as an empty string, and since both setters reject null it never holds null.
     */
    private String mobile = "";

    public final double getLat()
    {
        return this.lat;
    }

    public final double getLng()
    {
        return this.lng;
    }

    public final String getMobile()
    {
        return this.mobile;
    }

    /**
     * Writes the mobile field and returns this for chaining.
     */
    public final User setDriverId(String mobile)
    {
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        this.mobile = mobile;
        return this;
    }

    public final User setLat(double lat)
    {
        this.lat = lat;
        return this;
    }

    public final void setLatValue(double lat)
    {
        this.lat = lat;
    }

    public final User setLng(double lng)
    {
        this.lng = lng;
        return this;
    }

    public final void setLngValue(double lng)
    {
        this.lng = lng;
    }

    public final void setMobile(String mobile)
    {
        Intrinsics.checkNotNullParameter(mobile, "<set-?>");
        this.mobile = mobile;
    }

    public final void updateDriver(double lat, double lng)
    {
        this.lat = lat;
        this.lng = lng;
    }
}
