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

import java.util.Collection;
import java.util.List;

/**
 * Map screen that marks LocationRepository.destinationPoint, requests a route to it from
 * LocationRepository.currentPoint, and passes that route to the navigation launcher when the start
 * button is pressed. The views come from the Initializer inner classes, which look them up by id,
 * so they must not be read before setContentView in onCreate.
 */
public final class MyNavigationActivity extends MyNavigationActivityBase implements OnMapReadyCallback,
        h.g.a.a.d.a, MapboxMap.o_2 {

    private MapboxMap mapboxMap;
    private h.g.a.a.d.b permissionsManager;
    /**
     * Holds the first route of the latest successful response. It stays null until a response
     * arrives, and the start button passes it on as it is.
     */
    private h.g.b.a.a.l.m0 currentRoute;
    private NavigationMapRoute navigationMapRoute;

    private final l.g_2 mapView$delegate = l.h_2.a(new MapViewInitializer());
    private final String destinationSourceId = "destination-source-id";
    private final String destinationIconId = "destination-icon-id";
    private final String destinationSymbolLayerId = "destination-symbol-layer-id";
    private final l.g_2 startButton$delegate = l.h_2.a(new StartButtonInitializer());
    private final l.g_2 dataHelper$delegate = l.h_2.a(new DataHelperInitializer());
    private final l.g_2 preferencesHelper$delegate = l.h_2.a(new ConnectivityHelperInitializer());

    private final DialogHelper getDataHelper() {
        return (DialogHelper) dataHelper$delegate.getValue();
    }

    private final ConnectivityChecker getPreferencesHelper() {
        return (ConnectivityChecker) preferencesHelper$delegate.getValue();
    }

    private final MapView getMapView() {
        return (MapView) mapView$delegate.getValue();
    }


    private final Button getStartButton() {
        return (Button) startButton$delegate.getValue();
    }

    @Override
    public void k(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;

        mapboxMap.l0(getString(R.string.navigation_guidance_day), new Style.OnStyleLoaded() {
            @Override
            public final void a(Style style) {
                enableLocationComponent(style);

                // Adds the source that both symbol layers read from, so addLabelLayerToStyle must
                // run after it.
                addDestinationSourceAndLayers(style);

                addLabelLayerToStyle(style);

                Point destination = LocationRepository.destinationPoint;
                // Rebuilds the point from its own longitude and latitude; a null destination stays
                // null.
                destination = destination != null ? Point.fromLngLat(destination.longitude(), destination.latitude()) : null;
                LocationRepository.destinationPoint = destination;

                final Style currentStyle = mapboxMap.z();

                GeoJsonSource source = null;
                if (currentStyle != null) {
                    source = (GeoJsonSource) currentStyle.l(destinationSourceId);
                }

                // Filling the source places both the marker and its label at the destination.
                if (source != null) {
                    source.a(Feature.fromGeometry(LocationRepository.destinationPoint));
                }

                // With no connection, the dialog is shown and no route is requested. With a
                // connection but a missing current or destination point, nothing happens.
                if (getPreferencesHelper().isConnected()) {
                    Point currentPoint = LocationRepository.currentPoint;
                    if (currentPoint != null) {
                        Point destinationPoint = LocationRepository.destinationPoint;
                        if (destinationPoint != null) {
                            startRouteRequest(currentPoint, destinationPoint);
                        }
                    }
                } else {
                    getDataHelper().showCustomAlertDialog();
                }

                mapboxMap.d(MyNavigationActivity.this);
            }


        });
    }

    /**
     * The label text is LocationRepository.place, which onCreate overwrites for links. The layer
     * reads the destination source, so the label follows the marker.
     */
    private void addLabelLayerToStyle(final Style style) {
        SymbolLayer labelLayer = new SymbolLayer(destinationIconId, destinationSourceId);
        labelLayer.i(
                PropertyFactory.I(LocationRepository.place),
                PropertyFactory.F(getColor(R.color.colorPrimary)),
                PropertyFactory.h("top-right"),
                PropertyFactory.f(true)
        );
        style.c(labelLayer);
    }

    @SuppressLint("MissingPermission")
    private final void enableLocationComponent(final Style style) {
        if (h.g.a.a.d.b.a(this)) {
            h.g.d.t.n_2.b builder = h.g.d.t.n_2.s(this);
            builder.A(true);
            builder.d(f.g.e.a.d(this, R.color.mapboxBlue));
            h.g.d.t.n_2 options = builder.l();

            h.g.d.t.k_2.b activationBuilder = h.g.d.t.k_2.a(this, style);
            activationBuilder.b(options);
            h.g.d.t.k_2 activationOptions = activationBuilder.a();
            MapboxMap mapboxMap = this.mapboxMap;
            h.g.d.t.j_2 locationComponent = mapboxMap.r();
            locationComponent.p(activationOptions);
            locationComponent.O(true);
            locationComponent.J(24);
            locationComponent.S(4);
        } else {
            this.permissionsManager = new h.g.a.a.d.b(this);
            h.g.a.a.d.b permissionsManager = this.permissionsManager;
            if (permissionsManager != null) {
                permissionsManager.f(this);
            }
        }
    }

    @Override
    public void h(boolean granted) {
        if (granted) {
            Style style = mapboxMap.z();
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
    public void t(List<String> permissions) {
        String string = getString(R.string.user_location_permission_explanation);
        ActivityHelpersKt.showShortToast(this, string);
    }

    /**
     * Only the first route in the response is used. An empty list shows a toast, and a null body
     * is ignored.
     */
    private final void startRouteRequest(Point origin, Point destination) {
        NavigationRoute.Builder builder = NavigationRoute.b(this);
        String accessToken = h.g.d.f_2.a();
        l.z.d.l_2.c(accessToken);
        builder.a(accessToken);
        builder.k(origin);
        builder.i(destination);
        NavigationRoute navigationRoute = builder.g();
        navigationRoute.f(new q.f_2<h.g.b.a.a.l.l0>() {
            @Override
            public void a(q.d<h.g.b.a.a.l.l0> call, q.t<h.g.b.a.a.l.l0> response) {
                h.g.b.a.a.l.l0 routeResponse = response.a();
                if (routeResponse != null) {
                    Collection routes = routeResponse.g();
                    if (routes.size() == 0) {
                        ActivityHelpersKt.showShortToast(MyNavigationActivity.this, "no routes found");
                        return;
                    } else {
                        h.g.b.a.a.l.m0 currentRoute = (h.g.b.a.a.l.m0) routeResponse.g().get(0);
                        MyNavigationActivity.this.currentRoute = currentRoute;
                        NavigationMapRoute navigationMapRoute = MyNavigationActivity.this.navigationMapRoute;
                        if (navigationMapRoute != null) {
                            if (navigationMapRoute != null) {
                                navigationMapRoute.r();
                            }
                        } else {
                            // On the first response only, this creates the route line, draws the
                            // stored route and enables the start button with its active colour.
                            MyNavigationActivity.this.navigationMapRoute = new NavigationMapRoute(null, getMapView(), mapboxMap, R.style.NavigationMapRoute);

                            NavigationMapRoute navigationMapRoute2 = MyNavigationActivity.this.navigationMapRoute;
                            if (navigationMapRoute2 != null) {
                                navigationMapRoute2.k(MyNavigationActivity.this.currentRoute);
                            }

                            Button startNavigation = getStartButton();
                            startNavigation.setEnabled(true);
                            getStartButton().setBackgroundResource(R.color.mapboxBlue);
                        }
                    }
                }
            }

            @Override
            public void b(q.d<h.g.b.a.a.l.l0> call, Throwable throwable) {
                // A failure without a message shows nothing.
                String message = throwable.getMessage();
                if (message != null) {
                    ActivityHelpersKt.showShortToast(MyNavigationActivity.this, message);
                }
            }
        });
    }

    private final void addDestinationSourceAndLayers(Style style) {
        style.a(destinationIconId, BitmapFactory.decodeResource(MyNavigationActivity.this.getResources(), R.drawable.mapbox_marker_icon_default));

        style.g(new GeoJsonSource(destinationSourceId));

        SymbolLayer destinationSymbolLayer = new SymbolLayer(destinationSymbolLayerId, destinationSourceId);
        destinationSymbolLayer.i(
                PropertyFactory.o(destinationIconId),
                PropertyFactory.f(true),
                PropertyFactory.h("top"),
                PropertyFactory.m(true)

        );
        style.c(destinationSymbolLayer);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getDataHelper().showDestinationDialog();
    }


    @Override
    public boolean q(LatLng point) {
        boolean handled;
        handled = true;
        return handled;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h.g.d.f_2.c(this, getString(R.string.access_token));
        setContentView(R.layout.activity_my_navigation);
        getMapView().w(savedInstanceState);
        getMapView().r(this);

        getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // startRouteRequest enables the button only after it has stored currentRoute. The
                // screen finishes as soon as navigation is launched.
                NavigationLauncherOptions.Builder builder = NavigationLauncherOptions.i();
                builder.b(currentRoute);
                builder.c(false);
                NavigationLauncherOptions options = builder.a();

                NavigationLauncher.c(MyNavigationActivity.this, options);
                finish();
            }
        });

        Intent intent = getIntent();
        Uri data = intent.getData();

        if (data != null) {
            Intent intent2 = getIntent();
            // The link carries the destination as "latitude,longitude"
            String stringData = String.valueOf(intent2.getData());
            stringData = l.g0.g_2.y(stringData, "http://com.alleno.security/navigate", "", false, 4, null);
            stringData = l.g0.g_2.y(stringData, "?data=", "", false, 4, null);
            List latLongArray = l.g0.g_2.m0(stringData, new String[]{","}, false, 0, 6, null);

            // The current point comes from the coordinates already stored in LocationRepository,
            // not from the link.
            LocationRepository.currentPoint = Point.fromLngLat(LocationRepository.getCurrentLongitude(), LocationRepository.getCurrentLatitude());
            // Element 0 is latitude and element 1 is longitude, but fromLngLat takes longitude
            // first, hence get(1) before get(0). For example, "12.97" and "77.59" give longitude
            // 77.59 and latitude 12.97. Fewer than two elements throws IndexOutOfBoundsException,
            // and a non-numeric element throws NumberFormatException.
            LocationRepository.destinationPoint = Point.fromLngLat(Double.parseDouble((String) latLongArray.get(1)), Double.parseDouble((String) latLongArray.get(0)));
            // Replaces any place label set earlier, so the marker label reads this text.
            LocationRepository.place = "friend Location";
            Log.e("stringData", "check::" + stringData + ":: " + LocationRepository.currentPoint + " :: " + LocationRepository.destinationPoint);
        }
    }


    /**
     * This and the other lifecycle callbacks below pass the call on to the map view right after
     * super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMapView().x();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getMapView().y();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMapView().z();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null when enableLocationComponent never took its else branch; in that case nothing is
        // passed on.
        h.g.a.a.d.b permissionsManager = this.permissionsManager;
        if (permissionsManager != null) {
            permissionsManager.e(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMapView().A();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMapView().B(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMapView().C();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMapView().D();
    }


    /**
     * Looks the map view up by id, so it returns null if asked before setContentView.
     */
    final class MapViewInitializer extends l.z.d.m_2<MapView> implements l.z.c.a<MapView> {

        MapViewInitializer() {
            super(0);
        }

        @Override
        public final MapView b() {
            return (MapView) findViewById(R.id.mapView);
        }
    }

    final class StartButtonInitializer extends l.z.d.m_2<Button> implements l.z.c.a<Button> {

        StartButtonInitializer() {
            super(0);
        }

        @Override
        public final Button b() {
            return (Button) findViewById(R.id.startButton);
        }

    }

    final class DataHelperInitializer extends l.z.d.m_2<DialogHelper> implements l.z.c.a<DialogHelper> {

        DataHelperInitializer() {
            super(0);
        }

        @Override
        public final DialogHelper b() {
            // Each helper is built around this activity.
            return new DialogHelper(MyNavigationActivity.this);
        }
    }

    final class ConnectivityHelperInitializer extends l.z.d.m_2<ConnectivityChecker> implements l.z.c.a<ConnectivityChecker> {

        ConnectivityHelperInitializer() {
            super(0);
        }


        @Override
        public final ConnectivityChecker b() {
            return new ConnectivityChecker(MyNavigationActivity.this);
        }
    }

}
