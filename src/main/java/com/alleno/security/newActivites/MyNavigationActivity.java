/*
 * Shows a map with the device location and a destination marker, requests a route from the current
 * point to the destination, and hands that route to the navigation screen. onCreate fills the
 * shared LocationRepository from an incoming link and asks for the map. Once the map style loads,
 * its callback adds the marker layers, draws the destination and calls startRouteRequest when
 * online. The route response stores currentRoute and enables the start button, whose click
 * launches navigation. Location permission results come back through a PermissionsManager that
 * onRequestPermissionsResult feeds.
 */
package com.alleno.security.newActivites;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alleno.security.R;
import com.alleno.security.helpers.ActivityHelpersKt;
import com.alleno.security.repository.LocationRepository;
import com.alleno.security.utils.ConnectivityChecker;
import com.alleno.security.utils.DialogHelper;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncher;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncherOptions;
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute;
import com.mapbox.services.android.navigation.v5.navigation.NavigationRoute;

import java.util.List;

public final class MyNavigationActivity extends MyNavigationActivityBase implements OnMapReadyCallback,
        com.mapbox.android.core.permissions.PermissionsListener, MapboxMap.OnMapClickListener {

    /**
     * Set in onMapReady; enableLocationComponent and onPermissionResult read it and rely on the
     * map already being ready.
     */
    private MapboxMap mapboxMap;
    /**
     * Created only when location permission is missing; while it is null,
     * onRequestPermissionsResult forwards nothing.
     */
    private com.mapbox.android.core.permissions.PermissionsManager permissionsManager;
    private com.mapbox.api.directions.v5.models.DirectionsRoute currentRoute;
    private NavigationMapRoute navigationMapRoute;

    /**
     * Each lazy value is built on first access and then kept, so view lookups must not run before
     * setContentView in onCreate, or the null that findViewById returns would be cached.
     */
    private final kotlin.Lazy mapViewLazy = kotlin.LazyKt.lazy(new MapViewInitializer());
    /**
     * The marker layer, the label layer and the setGeoJson call all find the source by this id, so
     * it must match in each place.
     */
    private final String destinationSourceId = "destination-source-id";
    private final String destinationIconId = "destination-icon-id";
    private final String destinationSymbolLayerId = "destination-symbol-layer-id";
    private final kotlin.Lazy startButtonLazy = kotlin.LazyKt.lazy(new StartButtonInitializer());
    private final kotlin.Lazy dialogHelperLazy = kotlin.LazyKt.lazy(new DialogHelperInitializer());
    private final kotlin.Lazy connectivityCheckerLazy = kotlin.LazyKt.lazy(new ConnectivityHelperInitializer());

    private final DialogHelper getDialogHelper() {
        return (DialogHelper) dialogHelperLazy.getValue();
    }

    private final ConnectivityChecker getConnectivityChecker() {
        return (ConnectivityChecker) connectivityCheckerLazy.getValue();
    }

    private final MapView getMapView() {
        return (MapView) mapViewLazy.getValue();
    }


    private final Button getStartButton() {
        return (Button) startButtonLazy.getValue();
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;

        // Style loading is asynchronous, so everything that needs style sources or layers waits in
        // onStyleLoaded.
        mapboxMap.setStyle(getString(R.string.navigation_guidance_day), new Style.OnStyleLoaded() {
            @Override
            public final void onStyleLoaded(Style style) {
                // Activates location on this style; if permission is missing it starts a request
                // instead, and the location layer is enabled later from onPermissionResult.
                enableLocationComponent(style);

                // The source must exist before the label layer, which reads it, and before the
                // lookup by destinationSourceId below, or the destination would not be drawn.
                addDestinationSourceAndLayers(style);

                addLabelLayerToStyle(style);

                Point destination = LocationRepository.destinationPoint;
                // Rebuilds the point from its own longitude and latitude and stores it back; a
                // missing destination stays null.
                destination = destination != null ? Point.fromLngLat(destination.longitude(), destination.latitude()) : null;
                LocationRepository.destinationPoint = destination;

                final Style currentStyle = mapboxMap.getStyle();

                GeoJsonSource source = null;
                if (currentStyle != null) {
                    source = (GeoJsonSource) currentStyle.getSource(destinationSourceId);
                }

                if (source != null) {
                    // The marker and the text label both draw from this source, so this one update
                    // places both at the destination.
                    source.setGeoJson(Feature.fromGeometry(LocationRepository.destinationPoint));
                }

                // Offline, no route is requested and a dialog is shown; online, a route is
                // requested only when both the current and the destination point are set.
                if (getConnectivityChecker().isConnected()) {
                    Point currentPoint = LocationRepository.currentPoint;
                    if (currentPoint != null) {
                        Point destinationPoint = LocationRepository.destinationPoint;
                        if (destinationPoint != null) {
                            startRouteRequest(currentPoint, destinationPoint);
                        }
                    }
                } else {
                    getDialogHelper().showCustomAlertDialog();
                }

                mapboxMap.addOnMapClickListener(MyNavigationActivity.this);
            }


        });
    }

    /**
     * Adds a text layer over the destination source showing LocationRepository.place, read once
     * when the style loads; it reuses destinationIconId as its layer id.
     */
    private void addLabelLayerToStyle(final Style style) {
        SymbolLayer labelLayer = new SymbolLayer(destinationIconId, destinationSourceId);
        labelLayer.withProperties(
                PropertyFactory.textField(LocationRepository.place),
                PropertyFactory.textColor(getColor(R.color.colorPrimary)),
                PropertyFactory.iconAnchor("top-right"),
                PropertyFactory.iconAllowOverlap(true)
        );
        style.addLayer(labelLayer);
    }

    @SuppressLint("MissingPermission")
    private final void enableLocationComponent(final Style style) {
        // With permission, activates the location component on the given style with a pulsing puck
        // and an accuracy circle in the mapboxBlue colour, then sets its camera and render modes;
        // without it, only a permission request is made.
        if (com.mapbox.android.core.permissions.PermissionsManager.areLocationPermissionsGranted(this)) {
            com.mapbox.mapboxsdk.location.LocationComponentOptions.Builder builder = com.mapbox.mapboxsdk.location.LocationComponentOptions.builder(this);
            builder.pulseEnabled(true);
            builder.accuracyColor(androidx.core.content.ContextCompat.getColor(this, R.color.mapboxBlue));
            com.mapbox.mapboxsdk.location.LocationComponentOptions options = builder.build();

            com.mapbox.mapboxsdk.location.LocationComponentActivationOptions.Builder activationBuilder = com.mapbox.mapboxsdk.location.LocationComponentActivationOptions.builder(this, style);
            activationBuilder.locationComponentOptions(options);
            com.mapbox.mapboxsdk.location.LocationComponentActivationOptions activationOptions = activationBuilder.build();
            MapboxMap mapboxMap = this.mapboxMap;
            com.mapbox.mapboxsdk.location.LocationComponent locationComponent = mapboxMap.getLocationComponent();
            locationComponent.activateLocationComponent(activationOptions);
            locationComponent.setLocationComponentEnabled(true);
            locationComponent.setCameraMode(24);
            locationComponent.setRenderMode(4);
        } else {
            // Kept in the field so onRequestPermissionsResult can pass the system's answer to it.
            this.permissionsManager = new com.mapbox.android.core.permissions.PermissionsManager(this);
            com.mapbox.android.core.permissions.PermissionsManager permissionsManager = this.permissionsManager;
            if (permissionsManager != null) {
                permissionsManager.requestLocationPermissions(this);
            }
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            Style style = mapboxMap.getStyle();
            if (style != null) {
                enableLocationComponent(style);
            }
        } else {
            String string = getString(R.string.user_location_permission_not_granted);
            ActivityHelpersKt.showShortToast(this, string);
            finish();
        }
    }



    @Override
    public void onExplanationNeeded(List<String> permissions) {
        String string = getString(R.string.user_location_permission_explanation);
        ActivityHelpersKt.showShortToast(this, string);
    }

    /**
     * Builds a directions request from the access token and the two points and sends it
     * asynchronously; the answer arrives in the callback below after this method returns.
     */
    private final void startRouteRequest(Point origin, Point destination) {
        NavigationRoute.Builder builder = NavigationRoute.builder(this);
        String accessToken = com.mapbox.mapboxsdk.Mapbox.getAccessToken();
        // Throws a NullPointerException if no access token is set; onCreate sets it through
        // Mapbox.getInstance.
        kotlin.jvm.internal.Intrinsics.checkNotNull(accessToken);
        builder.accessToken(accessToken);
        builder.origin(origin);
        builder.destination(destination);
        NavigationRoute navigationRoute = builder.build();
        navigationRoute.getRoute(new retrofit2.Callback<com.mapbox.api.directions.v5.models.DirectionsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<com.mapbox.api.directions.v5.models.DirectionsResponse> call, retrofit2.Response<com.mapbox.api.directions.v5.models.DirectionsResponse> response) {
                // A null body, as Retrofit gives for an unsuccessful HTTP status, leaves the map
                // and the button unchanged.
                com.mapbox.api.directions.v5.models.DirectionsResponse routeResponse = response.body();
                if (routeResponse != null) {
                    List<com.mapbox.api.directions.v5.models.DirectionsRoute> routes = routeResponse.routes();
                    if (routes.size() == 0) {
                        ActivityHelpersKt.showShortToast(MyNavigationActivity.this, "no routes found");
                        return;
                    } else {
                        // Only the first route is used; with three routes returned, routes.get(0)
                        // becomes currentRoute and the other two are ignored.
                        com.mapbox.api.directions.v5.models.DirectionsRoute currentRoute = routes.get(0);
                        MyNavigationActivity.this.currentRoute = currentRoute;
                        NavigationMapRoute navigationMapRoute = MyNavigationActivity.this.navigationMapRoute;
                        // When a route line already exists, only its drawn route is removed here;
                        // drawing the route and enabling the start button happen only on the
                        // branch that first creates the NavigationMapRoute.
                        if (navigationMapRoute != null) {
                            navigationMapRoute.removeRoute();
                        } else {
                            MyNavigationActivity.this.navigationMapRoute = new NavigationMapRoute(null, getMapView(), mapboxMap, R.style.NavigationMapRoute);

                            NavigationMapRoute navigationMapRoute2 = MyNavigationActivity.this.navigationMapRoute;
                            if (navigationMapRoute2 != null) {
                                navigationMapRoute2.addRoute(MyNavigationActivity.this.currentRoute);
                            }

                            // The button's click handler reads currentRoute, which is set just
                            // above.
                            Button startNavigation = getStartButton();
                            startNavigation.setEnabled(true);
                            getStartButton().setBackgroundResource(R.color.mapboxBlue);
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<com.mapbox.api.directions.v5.models.DirectionsResponse> call, Throwable throwable) {
                String message = throwable.getMessage();
                if (message != null) {
                    ActivityHelpersKt.showShortToast(MyNavigationActivity.this, message);
                }
            }
        });
    }

    /**
     * Registers the marker bitmap, an empty GeoJSON source and a symbol layer that draws the
     * bitmap at whatever geometry is later set on the source; overlap and placement checks are
     * off, so the marker is drawn even where it collides with other symbols.
     */
    private final void addDestinationSourceAndLayers(Style style) {
        style.addImage(destinationIconId, BitmapFactory.decodeResource(MyNavigationActivity.this.getResources(), R.drawable.mapbox_marker_icon_default));

        style.addSource(new GeoJsonSource(destinationSourceId));

        SymbolLayer destinationSymbolLayer = new SymbolLayer(destinationSymbolLayerId, destinationSourceId);
        destinationSymbolLayer.withProperties(
                PropertyFactory.iconImage(destinationIconId),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconAnchor("top"),
                PropertyFactory.iconIgnorePlacement(true)

        );
        style.addLayer(destinationSymbolLayer);
    }

    @Override
    public void onBackPressed() {
        // The dialog's Yes leaves the screen; finishing here first would keep it from showing.
        getDialogHelper().showDestinationDialog();
    }


    /**
     * Returns true for every click, marking it as handled; nothing is done with the clicked point.
     */
    @Override
    public boolean onMapClick(LatLng point) {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapbox must be set up with the access token before the layout holding the MapView is
        // inflated; startRouteRequest later reads this token back.
        com.mapbox.mapboxsdk.Mapbox.getInstance(this, getString(R.string.access_token));
        setContentView(R.layout.activity_my_navigation);
        getMapView().onCreate(savedInstanceState);
        // onMapReady is called back once the map is ready, and its style callback reads the
        // LocationRepository values set from the link below.
        getMapView().getMapAsync(this);

        getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Launches navigation with the stored route, simulation off so real location
                // updates drive it, then closes this screen.
                NavigationLauncherOptions.Builder builder = NavigationLauncherOptions.builder();
                builder.directionsRoute(currentRoute);
                builder.shouldSimulateRoute(false);
                NavigationLauncherOptions options = builder.build();

                NavigationLauncher.startNavigation(MyNavigationActivity.this, options);
                finish();
            }
        });

        Intent intent = getIntent();
        Uri data = intent.getData();

        if (data != null) {
            // The link carries the destination as "latitude,longitude"
            String stringData = String.valueOf(data);
            // Removing the fixed link prefix and the ?data= key leaves only the coordinate text,
            // for example 12.5,77.6.
            stringData = kotlin.text.StringsKt.replace(stringData, "http://com.alleno.security/navigate", "", false);
            stringData = kotlin.text.StringsKt.replace(stringData, "?data=", "", false);
            // For 12.5,77.6 the list is [12.5, 77.6]: index 0 is latitude, index 1 longitude, and
            // at least two parts are needed for the parse below.
            List latLongArray = kotlin.text.StringsKt.split(stringData, new String[]{","}, false, 0);

            LocationRepository.currentPoint = Point.fromLngLat(LocationRepository.getCurrentLongitude(), LocationRepository.getCurrentLatitude());
            // Point.fromLngLat takes longitude first, so 12.5,77.6 gives longitude 77.6 and
            // latitude 12.5.
            LocationRepository.destinationPoint = Point.fromLngLat(Double.parseDouble((String) latLongArray.get(1)), Double.parseDouble((String) latLongArray.get(0)));
            // This text becomes the destination label drawn by addLabelLayerToStyle.
            LocationRepository.place = "friend Location";
            Log.e("stringData", "check::" + stringData + ":: " + LocationRepository.currentPoint + " :: " + LocationRepository.destinationPoint);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMapView().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getMapView().onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMapView().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.mapbox.android.core.permissions.PermissionsManager permissionsManager = this.permissionsManager;
        if (permissionsManager != null) {
            permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMapView().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMapView().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMapView().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMapView().onStop();
    }


    /**
     * Lazy factory behind mapViewLazy; looks up the map view in the inflated layout the first time
     * getMapView is called.
     */
    final class MapViewInitializer extends kotlin.jvm.internal.Lambda<MapView> implements kotlin.jvm.functions.Function0<MapView> {

        MapViewInitializer() {
            super(0);
        }

        @Override
        public final MapView invoke() {
            return (MapView) findViewById(R.id.mapView);
        }
    }

    final class StartButtonInitializer extends kotlin.jvm.internal.Lambda<Button> implements kotlin.jvm.functions.Function0<Button> {

        StartButtonInitializer() {
            super(0);
        }

        @Override
        public final Button invoke() {
            return (Button) findViewById(R.id.startButton);
        }

    }

    /**
     * Builds the DialogHelper on first use with this activity as its context; the offline dialog
     * and the back-press dialog share this one instance.
     */
    final class DialogHelperInitializer extends kotlin.jvm.internal.Lambda<DialogHelper> implements kotlin.jvm.functions.Function0<DialogHelper> {

        DialogHelperInitializer() {
            super(0);
        }

        @Override
        public final DialogHelper invoke() {
            return new DialogHelper(MyNavigationActivity.this);
        }
    }

    final class ConnectivityHelperInitializer extends kotlin.jvm.internal.Lambda<ConnectivityChecker> implements kotlin.jvm.functions.Function0<ConnectivityChecker> {

        ConnectivityHelperInitializer() {
            super(0);
        }


        @Override
        public final ConnectivityChecker invoke() {
            return new ConnectivityChecker(MyNavigationActivity.this);
        }
    }

}
