/*
 * Each property has a custom getter, and the three var properties a setter, that reach
 * LocationRepository's property of the same name. This file stores nothing. @file:JvmName puts the
 * accessors on the JVM as static methods of BackgroundMethods, such as getCurrentLatitude().
 */
@file:JvmName("BackgroundMethods")

package com.alleno.security.location

import com.alleno.security.repository.LocationRepository
import com.mapbox.geojson.Point

/*
 * The current fix and the navigation target under the names screens import them by. They are
 * LocationRepository's values, not copies: the fixes go into LocationRepository and
 * MyNavigationActivity reads the target from there.
 */

val currentLatitude: Double get() = LocationRepository.currentLatitude
val currentLongitude: Double get() = LocationRepository.currentLongitude

/**
 * Writing here writes LocationRepository.currentPoint, so readers of either name see the change at
 * once.
 */
var currentPoint: Point?
    get() = LocationRepository.currentPoint
    set(value) {
        LocationRepository.currentPoint = value
    }

var destinationPoint: Point?
    get() = LocationRepository.destinationPoint
    set(value) {
        LocationRepository.destinationPoint = value
    }

var place: String
    get() = LocationRepository.place
    set(value) {
        LocationRepository.place = value
    }
