// Stand-in for the Mapbox Maps SDK's GeoJsonSource (mapbox-android-sdk: native renderer, its graph not served): holds the features it is given (geojson is the served mapbox-sdk-geojson).
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
  private FeatureCollection features = FeatureCollection.fromFeatures(new ArrayList<Feature>());

  public GeoJsonSource(String id) {
    super(id);
  }

  public void setGeoJson(Feature feature) {
    features = FeatureCollection.fromFeatures(Collections.singletonList(feature));
  }

  public void setGeoJson(FeatureCollection featureCollection) {
    features = featureCollection;
  }

  /**
   * The source's features; the filter is not read (the real one takes a style expression).
   */
  public List<Feature> querySourceFeatures(Object filter) {
    // Every feature that was set is returned; Mapbox returns only features in tiles it has loaded.
    List<Feature> list = features.features();
    return list != null ? new ArrayList<>(list) : new ArrayList<Feature>();
  }
}
