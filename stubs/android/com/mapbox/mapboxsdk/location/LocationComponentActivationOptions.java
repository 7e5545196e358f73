// Stand-in for the Mapbox Maps SDK's LocationComponentActivationOptions (mapbox-android-sdk: native renderer, its graph not served).
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
  final Context context;
  final Style style;
  final LocationComponentOptions options;

  private LocationComponentActivationOptions(Builder builder) {
    context = builder.context;
    style = builder.style;
    options = builder.options;
  }

  public static Builder builder(Context context, Style style) {
    return new Builder(context, style);
  }

  public static final class Builder {
    private final Context context;
    private final Style style;
    private LocationComponentOptions options;

    Builder(Context context, Style style) {
      this.context = context;
      this.style = style;
    }

    public Builder locationComponentOptions(LocationComponentOptions options) {
      this.options = options;
      return this;
    }

    /**
     * Nothing is checked here, while the real builder throws when the style is not fully loaded.
     */
    public LocationComponentActivationOptions build() {
      return new LocationComponentActivationOptions(this);
    }
  }
}
