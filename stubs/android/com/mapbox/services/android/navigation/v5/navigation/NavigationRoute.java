// Stand-in for the Mapbox Navigation SDK's NavigationRoute (not served): the route request, handed on to mapbox-sdk-services' MapboxDirections.
package com.mapbox.services.android.navigation.v5.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.geojson.Point;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NavigationRoute {
  private final MapboxDirections directions;

  private NavigationRoute(MapboxDirections directions) {
    this.directions = directions;
  }

  public static Builder builder(Context context) {
    return new Builder(context);
  }

  /**
   * The answer reaches the callback on the main thread.
   */
  public void getRoute(final Callback<DirectionsResponse> callback) {
    final Handler main = new Handler(Looper.getMainLooper());
    directions.enqueueCall(new Callback<DirectionsResponse>() {
      @Override
      public void onResponse(final Call<DirectionsResponse> call, final Response<DirectionsResponse> response) {
        main.post(new Runnable() {
          @Override
          public void run() {
            callback.onResponse(call, response);
          }
        });
      }

      @Override
      public void onFailure(final Call<DirectionsResponse> call, final Throwable throwable) {
        main.post(new Runnable() {
          @Override
          public void run() {
            callback.onFailure(call, throwable);
          }
        });
      }
    });
  }

  /**
   * A driving route with traffic, full overview geometry at precision 6 and steps with their
   * instructions, in the device's language.
   */
  public static final class Builder {
    private final MapboxDirections.Builder directions;

    Builder(Context context) {
      Locale locale = context.getResources().getConfiguration().getLocales().get(0);
      directions = MapboxDirections.builder()
          .profile(DirectionsCriteria.PROFILE_DRIVING_TRAFFIC)
          .geometries(DirectionsCriteria.GEOMETRY_POLYLINE6)
          .overview(DirectionsCriteria.OVERVIEW_FULL)
          .steps(true)
          .continueStraight(true)
          .roundaboutExits(true)
          .voiceInstructions(true)
          .bannerInstructions(true)
          .language(locale != null ? locale : Locale.getDefault());
    }

    public Builder accessToken(String accessToken) {
      directions.accessToken(accessToken);
      return this;
    }

    public Builder origin(Point origin) {
      directions.origin(origin);
      return this;
    }

    public Builder destination(Point destination) {
      directions.destination(destination);
      return this;
    }

    public NavigationRoute build() {
      return new NavigationRoute(directions.build());
    }
  }
}
