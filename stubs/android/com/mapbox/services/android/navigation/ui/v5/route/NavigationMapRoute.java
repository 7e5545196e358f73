// Stand-in for the Mapbox Navigation SDK's NavigationMapRoute (not served): draws a route's line into the map's style.
package com.mapbox.services.android.navigation.ui.v5.route;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.core.constants.Constants;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;

public class NavigationMapRoute {
  static final String ROUTE_SOURCE_ID = "mapbox-navigation-route-source";
  static final String ROUTE_LAYER_ID = "mapbox-navigation-route-layer";

  private final MapboxMap mapboxMap;
  private GeoJsonSource source;

  /**
   * navigation is the running navigation whose progress the line would follow (the app passes none);
   * styleRes is the line's look, which nothing draws here.
   */
  public NavigationMapRoute(Object navigation, MapView mapView, MapboxMap mapboxMap, int styleRes) {
    this.mapboxMap = mapboxMap;
  }

  /**
   * The route's overview geometry (polyline, precision 6) becomes a line feature on the map.
   */
  public void addRoute(DirectionsRoute directionsRoute) {
    Style style = mapboxMap.getStyle();
    if (style == null || directionsRoute == null || directionsRoute.geometry() == null) {
      return;
    }
    if (source == null) {
      source = new GeoJsonSource(ROUTE_SOURCE_ID);
      style.addSource(source);
      // One bare layer with no line properties; the SDK draws the route with several styled
      // layers, casing and waypoints included.
      style.addLayer(new Layer(ROUTE_LAYER_ID, ROUTE_SOURCE_ID) {
      });
    }
    source.setGeoJson(Feature.fromGeometry(LineString.fromPolyline(directionsRoute.geometry(), Constants.PRECISION_6)));
  }

  public void removeRoute() {
    if (source != null) {
      source.setGeoJson(FeatureCollection.fromFeatures(new ArrayList<Feature>()));
    }
  }
}
