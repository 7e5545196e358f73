package com.alleno.security.utils

import android.location.Location
import com.alleno.security.models.UserLocation

/** The node written under online_users for this user. */
fun Location.toUserLocation(mobile: String): UserLocation = UserLocation(latitude, longitude, mobile)

/** "lat,lng", the form the SOS message and the navigation deep link carry. */
fun Location.toLocationString(): String = "$latitude,$longitude"

/** A missing number is not greater than anything. */
fun Int?.isGreaterThan(other: Int): Boolean = this != null && this > other
