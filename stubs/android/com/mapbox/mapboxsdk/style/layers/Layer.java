// Stand-in for the Mapbox Maps SDK's Layer (mapbox-android-sdk: native renderer, its graph not served): an id, the source it reads and its properties.
package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
  private final String id;
  private final String sourceId;
  private final Map<String, Object> properties = new LinkedHashMap<>();

  protected Layer(String id, String sourceId) {
    this.id = id;
    this.sourceId = sourceId;
  }

  public String getId() {
    return id;
  }

  public String getSourceId() {
    return sourceId;
  }

  public void setProperties(PropertyValue<?>... values) {
    for (PropertyValue<?> value : values) {
      // Only stored by name; Mapbox passes them to its renderer.
      properties.put(value.name, value.value);
    }
  }
}
