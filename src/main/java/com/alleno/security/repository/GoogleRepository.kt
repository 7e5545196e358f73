/*
 * Holds the selected travel mode as a read-only state flow and fetches directions for a given URL.
 * getWaypoints returns a cold flow: on collection it calls the maps service on the io dispatcher,
 * which comes from the delegated dispatcher provider, and emits one Resource, either success or
 * error.
 */
package com.alleno.security.repository

import com.alleno.security.models.google.GoogleWayResponse
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.AppScopes
import com.alleno.security.utils.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object GoogleRepository : DispatcherProvider by AppScopes.getDispatcherProvider() {

    /**
     * The state holds the enum's lowercase string rather than the enum, so it starts as "driving".
     */
    private val modeState = MutableStateFlow(TravelMode.MODE_DRIVING.getValue())
    @get:JvmName("modeFlow")
    val mode = modeState.asStateFlow()

    @JvmStatic
    fun getMode() = mode.value

    enum class TravelMode(private val value: String) {
        MODE_DRIVING("driving"), MODE_WALKING("walking"), MODE_BICYCLING("bicycling"), MODE_TRANSIT(
            "transit"
        );

        fun getValue(): String = value
    }

    fun getWaypoints(url: String): Flow<Resource<GoogleWayResponse>> {
        return flow {

            val service = NetworkModule.mapsService
            val response = service.getDirections(url)
            // A successful response with a null body also goes to the error branch, which wraps
            // the response's error body.
            if (response.isSuccessful && response.body() != null) {
                response.body()?.let { body ->
                    emit(Resource.success(body))
                }
            } else {
                emit(Resource.error(response.errorBody()))
            }

        }.flowOn(io)
    }
}
