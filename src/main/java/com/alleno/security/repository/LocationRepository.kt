/*
 * Keeps the current and destination locations and a place name as state flows, with separate
 * mutable point and place fields beside them. The location setters launch a coroutine on the
 * default scope that writes the coordinates, so the change lands after the call returns.
 */
package com.alleno.security.repository

import android.location.Location
import com.alleno.security.utils.AppScopes
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object LocationRepository {

    @JvmField
    var currentPoint: Point? = null
    @JvmField
    var destinationPoint: Point? = null
    @JvmField
    var place: String = ""

    /**
     * Both location states start as Location objects with provider "gps", so their coordinates
     * read 0.0 until a setter's coroutine has run.
     */
    private val currentLocationState = MutableStateFlow(Location("gps"))
    private val destinationLocationState = MutableStateFlow(Location("gps"))
    private val placeState = MutableStateFlow("")

    val currentLocation = currentLocationState.asStateFlow()
    val destinationLocation = destinationLocationState.asStateFlow()
    val placeFlow = placeState.asStateFlow()

    @get:JvmName("currentLatitudeValue")
    val currentLatitude get() = currentLocation.value.latitude
    @get:JvmName("currentLongitudeValue")
    val currentLongitude get() = currentLocation.value.longitude

    /** The same values as functions, as Java and some Kotlin callers read them. */
    @JvmStatic
    fun getCurrentLatitude() = currentLatitude
    @JvmStatic
    fun getCurrentLongitude() = currentLongitude

    val destinationLatitude get() = destinationLocation.value.latitude
    val destinationLongitude get() = destinationLocation.value.longitude

    @JvmStatic
    fun setCurrentLocation(latitude: Double, longitude: Double){
        AppScopes.getDefaultScope().launch {
            // Changes the held Location in place without assigning a new value, so reads of value
            // see the new coordinates once the coroutine runs.
            currentLocationState.value.apply {
                this.latitude = latitude
                this.longitude = longitude
            }
        }
    }
    @JvmStatic
    fun setCurrentLocation(currentLocation: Location) {
        setCurrentLocation(currentLocation.latitude, currentLocation.longitude)
    }

    fun setDestinationLocation(latitude: Double, longitude: Double){
        AppScopes.getDefaultScope().launch {
            destinationLocationState.value.apply {
                this.latitude = latitude
                this.longitude = longitude
            }
        }
    }

    /**
     * Unlike the location setters, this assigns at once and does not touch the place field above.
     */
    fun setPlace(place: String) {
        placeState.value = place
    }


}
