/*
 * Holds a named map point with an optional icon URL and a distance text, and orders points by that
 * distance so that an ascending sort puts the nearest first. No constructor sets distance, so
 * callers assign it after construction; until both sides of a comparison have a non-empty
 * distance, compareTo returns 0 and the order is left unchanged.
 */
package com.alleno.security.nearby

import com.google.android.gms.maps.model.LatLng
import com.alleno.security.repository.GoogleRepository
import com.alleno.security.repository.LocationRepository

class NearbyLocation : Comparable<NearbyLocation> {
    /**
     * Expected as a number, a space, then a unit, such as "800 m" or "1.5 km", because compareTo
     * parses it in that form.
     */
    var distance: String? = null
    val name: String
    val latLng: LatLng
    /**
     * Assignable only inside the class, so the constructor taking the URL first is its only
     * source.
     */
    var iconUrl: String? = null
        private set



    constructor(name: String, latlong: LatLng, s: String?) {
        this.name = name
        latLng = latlong
        val directionUrl =
            "https://maps.googleapis.com/maps/api/directions/json?mode=" + GoogleRepository.getMode() + "&origin=" + LocationRepository.currentLatitude +
                    "," + LocationRepository.currentLongitude + "&destination=" + latlong.latitude +
                    "," + latlong.longitude + "&key=YOUR_GOOGLE_MAPS_API_KEY"
    }
    /**
     * Takes the same values as the first constructor with the last two parameters swapped, so the
     * two signatures stay distinct.
     */
    constructor(name: String, s: String?, latlong: LatLng) {
        this.name = name
        latLng = latlong
        val directionUrl =
            "https://maps.googleapis.com/maps/api/directions/json?mode=" + GoogleRepository.getMode() + "&origin=" + LocationRepository.currentLatitude +
                    "," + LocationRepository.currentLongitude + "&destination=" + latlong.latitude +
                    "," + latlong.longitude + "&key=YOUR_GOOGLE_MAPS_API_KEY"
    }

    /**
     * Only this constructor stores an icon URL; the other two leave it null.
     */
    constructor(iconUrl: String?, name: String, latlong: LatLng, s: String?
    ) {
        this.name = name
        latLng = latlong
        this.iconUrl = iconUrl
        val distanceMatrixURL = "https://maps.googleapis.com/maps/api/directions/json?mode=" +
                GoogleRepository.getMode() + "&origin=" + LocationRepository.currentLatitude +
                "," + LocationRepository.currentLongitude + "&destination=" + latlong.latitude +
                "," + latlong.longitude + "&key=YOUR_GOOGLE_MAPS_API_KEY"

    }

    /**
     * Reads the number before the first space in metres, truncated: "km" scales it by 1000, "m"
     * keeps it. For example, "1.5 km" against "800 m" gives 1500 - 800 = 700. A null or empty
     * distance on either side makes the pair compare as equal.
     */
    override fun compareTo(nearbyLocation: NearbyLocation): Int {
        return if (distance != null && nearbyLocation.distance != null && distance!!.isNotEmpty() &&
            nearbyLocation.distance != null && nearbyLocation.distance!!.isNotEmpty()
        ) {
            (distance!!.split(" ").toTypedArray()[0].toDouble() * (if (distance!!.endsWith(" m")) 1 else 1000)).toInt() - (nearbyLocation.distance!!.split(" ")
                .toTypedArray()[0].toDouble() * (if (nearbyLocation.distance!!.endsWith(" m")) 1 else 1000)).toInt()
        } else 0
    }

    /**
     * Prints only the distance, not the name or the point.
     */
    override fun toString(): String {
        return "NearbyLocation{" +
                "distance='" + distance + '\'' +
                '}'
    }
}
