// Stand-in for the Mapbox Maps SDK's LocationComponentOptions (mapbox-android-sdk: native renderer, its graph not served): how the user's location is drawn.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

public class LocationComponentOptions {
  private final boolean pulseEnabled;
  private final int accuracyColor;

  private LocationComponentOptions(Builder builder) {
    pulseEnabled = builder.pulseEnabled;
    accuracyColor = builder.accuracyColor;
  }

  public static Builder builder(Context context) {
    // The context is ignored here, while the real builder loads its defaults from the context's
    // style attributes.
    return new Builder();
  }

  public boolean pulseEnabled() {
    return pulseEnabled;
  }

  public int accuracyColor() {
    return accuracyColor;
  }

  public static final class Builder {
    private boolean pulseEnabled;
    private int accuracyColor = 0xff4a90e2;

    Builder() {
    }

    public Builder pulseEnabled(boolean enabled) {
      pulseEnabled = enabled;
      return this;
    }

    public Builder accuracyColor(int color) {
      accuracyColor = color;
      return this;
    }

    public LocationComponentOptions build() {
      return new LocationComponentOptions(this);
    }
  }
}
