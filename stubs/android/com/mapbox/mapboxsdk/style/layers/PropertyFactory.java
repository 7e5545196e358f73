// Stand-in for the Mapbox Maps SDK's PropertyFactory (mapbox-android-sdk: native renderer, its graph not served): the layout and paint properties the app sets.
package com.mapbox.mapboxsdk.style.layers;

public final class PropertyFactory {
  private PropertyFactory() {
  }

  public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
    // Mapbox's factories return LayoutPropertyValue or PaintPropertyValue; every factory here
    // returns a plain PropertyValue.
    return new PropertyValue<>("icon-allow-overlap", value);
  }

  public static PropertyValue<String> iconAnchor(String value) {
    return new PropertyValue<>("icon-anchor", value);
  }

  public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) {
    return new PropertyValue<>("icon-ignore-placement", value);
  }

  public static PropertyValue<String> iconImage(String value) {
    return new PropertyValue<>("icon-image", value);
  }

  /**
   * The colour is kept as the style spec writes it, "rgba(r, g, b, a)".
   */
  public static PropertyValue<String> textColor(int color) {
    String rgba = String.format(java.util.Locale.US, "rgba(%d, %d, %d, %.3f)", (color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff,
        ((color >>> 24) & 0xff) / 255f);
    return new PropertyValue<>("text-color", rgba);
  }

  public static PropertyValue<String> textField(String value) {
    return new PropertyValue<>("text-field", value);
  }
}
