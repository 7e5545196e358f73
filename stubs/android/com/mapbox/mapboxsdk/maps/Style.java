// Stand-in for the Mapbox Maps SDK's Style (mapbox-android-sdk: native renderer, its graph not served): the map's images, sources and layers.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
  private final String uri;
  private final Map<String, Bitmap> images = new HashMap<>();
  private final Map<String, Source> sources = new LinkedHashMap<>();
  private final List<Layer> layers = new ArrayList<>();

  Style(String uri) {
    this.uri = uri;
  }

  public String getUri() {
    return uri;
  }

  public void addImage(String name, Bitmap image) {
    images.put(name, image);
  }

  public void addSource(Source source) {
    // A repeated id throws IllegalStateException here, where Mapbox throws
    // CannotAddSourceException, and CannotAddLayerException for a repeated layer.
    if (sources.containsKey(source.getId())) {
      throw new IllegalStateException("Source " + source.getId() + " already exists");
    }
    sources.put(source.getId(), source);
  }

  public Source getSource(String id) {
    return sources.get(id);
  }

  /**
   * Layers are drawn in the order added, the last one on top.
   */
  public void addLayer(Layer layer) {
    for (Layer existing : layers) {
      if (existing.getId().equals(layer.getId())) {
        throw new IllegalStateException("Layer " + layer.getId() + " already exists");
      }
    }
    layers.add(layer);
  }

  public Layer getLayer(String id) {
    for (Layer layer : layers) {
      if (layer.getId().equals(id)) {
        return layer;
      }
    }
    return null;
  }

  public Bitmap getImage(String name) {
    return images.get(name);
  }

  public interface OnStyleLoaded {
    void onStyleLoaded(Style style);
  }
}
