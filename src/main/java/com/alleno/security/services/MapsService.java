/*
 * Retrofit interface for map lookups, where the caller passes full request URLs; getDirections is
 * a suspend function returning the raw Retrofit Response.
 */
package com.alleno.security.services;

import com.alleno.security.models.GetNearByPlacesResponse;
import com.alleno.security.models.google.GoogleWayResponse;

import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface  MapsService {

    @GET
    public Call<GetNearByPlacesResponse> getNearbyPlaces(@Url String params);
    @GET
    public Object getDirections(@Url String url, Continuation<? super Response<GoogleWayResponse>> continuation);
}
