/*
 * Carries a latitude, a longitude and a mobile number, and makes them Parcelable by hand through
 * writeToParcel and the nested Creator.
 */
package com.alleno.security.models

import android.os.Parcel
import android.os.Parcelable

data class UserLocation(val lat: Double,
                        val lng: Double,
                        val mobile: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(mobile)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserLocation> {
        override fun createFromParcel(parcel: Parcel): UserLocation {
            // Reads must follow writeToParcel's order of latitude, longitude, then mobile; the !!
            // throws if the mobile string comes back null.
            return UserLocation(parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLocation> = Creator()
    }
}
