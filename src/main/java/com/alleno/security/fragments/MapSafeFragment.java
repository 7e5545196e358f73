/*
 * Drives the Safety tab with three buttons, each fetching a list of places, turning it into
 * NearbyLocation rows and storing it with its adapter type through setPlaces(). setPlaces()
 * replaces the shared places list, shows it through showPlaces(), and starts one directions
 * request per place. Each route that comes back sets that place's distance, re-sorts the list and
 * shows it again. showPlaces() also reruns on every edit of enter_place, so the search text, the
 * last type and the places list together decide what the RecyclerView holds. The SOS button does
 * not touch the list and relies on the injected prefManager and logRepository.
 */
package com.alleno.security.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.maps.model.LatLng;
import com.alleno.security.R;
import com.alleno.security.activities.AddSecurityQuestion;
import com.alleno.security.adapters.PlaceAdapter;
import com.alleno.security.databinding.PlaceSearchBinding;
import com.alleno.security.helpers.MapHelpersKt;
import com.alleno.security.models.GetNearByPlacesResponse;
import com.alleno.security.models.GetSHListResponse;
import com.alleno.security.models.NearByPlaces;
import com.alleno.security.models.NotifyTrustedContacts;
import com.alleno.security.models.google.GoogleWayResponse;
import com.alleno.security.nearby.NearbyLocation;
import com.alleno.security.repository.GoogleRepository;
import com.alleno.security.repository.LocationRepository;
import com.alleno.security.repository.LogRepository;
import com.alleno.security.repository.Resource;
import com.alleno.security.services.NetworkModule;
import com.alleno.security.utils.AppScopes;
import com.alleno.security.utils.DialogHelper;
import com.alleno.security.utils.FlagHolder;
import com.alleno.security.utils.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home's Safety tab: police stations and washrooms near the current location (Google Places
 * nearby search) or the app's safe havens (getSHList), listed by PlaceAdapter, which opens
 * navigation or the Aadhaar gate for a row. enter_place narrows the list by name; sosBtn alerts
 * the trusted contacts as the SOS button does elsewhere.
 */
public final class MapSafeFragment extends MapSafeFragmentBase<PlaceSearchBinding> {
    /**
     * Set by MapSafeFragmentFieldInjector when the fragment first attaches.
     */
    UserPrefs prefManager;
    /**
     * Set by MapSafeFragmentFieldInjector on first attach; onSos() uses it to send the notice to
     * trusted contacts.
     */
    LogRepository logRepository;

    /**
     * Bound in onViewCreated; the network callbacks touch it only after checking isAdded().
     */
    private PlaceSearchBinding binding;
    /**
     * The PlaceAdapter type of the places last loaded, and those places.
     */
    private String placeType;
    /**
     * Replaced wholesale by setPlaces() and sorted in place as distances arrive, so filtering
     * always works on the latest load.
     */
    private final List<NearbyLocation> places = new ArrayList<>();

    public MapSafeFragment() {
        super(R.layout.fragment_map_safe);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the view already inflated from the constructor's layout instead of inflating
        // again, so binding and the views found by id are the same widgets.
        binding = PlaceSearchBinding.bind(view);

        view.findViewById(R.id.policeStations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Police stations are matched by Places type, washrooms by keyword; the first
                // argument becomes placeType, which decides how PlaceAdapter treats the rows.
                loadNearbyPlaces("policestations", "type=police");
            }
        });
        view.findViewById(R.id.washrooms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNearbyPlaces("washrooms", "keyword=washroom");
            }
        });
        view.findViewById(R.id.safeHeavens).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Safe havens need no filter argument; they come from a separate list call.
                loadSafeHavens();
            }
        });

        binding.enterPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters on every edit; before any load placeType is null, so typing then
                // lists nothing.
                showPlaces();
            }
        });
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged, so clearing the box brings back the whole loaded
                // list.
                binding.enterPlace.setText("");
            }
        });

        view.findViewById(R.id.sosBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSos();
            }
        });
    }

    /**
     * type is the PlaceAdapter type; filter is the search's type or keyword parameter.
     */
    private void loadNearbyPlaces(final String type, String filter) {
        // Each response or failure callback hides the spinner again, unless the fragment is no
        // longer added by then.
        binding.progressBarLogin.setVisibility(View.VISIBLE);
        // Searches within a radius of 5000 metres of LocationRepository's current latitude and
        // longitude, with filter appended as one query parameter, such as type=police.
        String url = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
                + LocationRepository.getCurrentLatitude() + "," + LocationRepository.getCurrentLongitude()
                + "&radius=5000&" + filter + "&key=YOUR_GOOGLE_MAPS_API_KEY";
        NetworkModule.INSTANCE.getMapsService().getNearbyPlaces(url).enqueue(new Callback<GetNearByPlacesResponse>() {
            @Override
            public void onResponse(Call<GetNearByPlacesResponse> call, Response<GetNearByPlacesResponse> response) {
                // Retrofit delivers these callbacks on the main thread; one that arrives after the
                // fragment has left its activity returns before touching binding.
                if (!isAdded()) return;
                binding.progressBarLogin.setVisibility(View.GONE);
                GetNearByPlacesResponse body = response.body();
                // Retrofit gives a null body for an unsuccessful status, which ends in a toast and
                // keeps the previous list.
                if (body == null) {
                    MapHelpersKt.showShortToast(MapSafeFragment.this, "Server not responding");
                    return;
                }
                List<NearbyLocation> found = new ArrayList<>();
                // A response without results leaves found empty, which still replaces the previous
                // list.
                if (body.getResults() != null) {
                    for (NearByPlaces place : body.getResults()) {
                        LatLng latLng = new LatLng(place.getGeometry().getLocation().getLat(), place.getGeometry().getLocation().getLng());
                        // The icon URL becomes the row's category, which PlaceAdapter shows.
                        found.add(new NearbyLocation(place.getIcon(), place.getName(), latLng, place.getVicinity()));
                    }
                }
                // type was captured from the click, for example washrooms, and is stored with
                // these rows.
                setPlaces(type, found);
            }

            @Override
            public void onFailure(Call<GetNearByPlacesResponse> call, Throwable t) {
                onRequestFailed(t);
            }
        });
    }

    private void loadSafeHavens() {
        binding.progressBarLogin.setVisibility(View.VISIBLE);
        // This list is not tied to the device's position: the request carries no location.
        NetworkModule.INSTANCE.getApiService().getSHList("https://backend.example/api/v1/user/getSHList").enqueue(new Callback<GetSHListResponse>() {
            @Override
            public void onResponse(Call<GetSHListResponse> call, Response<GetSHListResponse> response) {
                if (!isAdded()) return;
                binding.progressBarLogin.setVisibility(View.GONE);
                GetSHListResponse body = response.body();
                // Only a status of exactly success counts; calling equals on the literal also
                // handles a null status.
                if (body == null || !"success".equals(body.getStatus())) {
                    MapHelpersKt.showShortToast(MapSafeFragment.this, "Server not responding");
                    return;
                }
                List<NearbyLocation> found = new ArrayList<>();
                for (GetSHListResponse.SafeHeavensList haven : body.getData()) {
                    // The coordinates come as text; a haven without them can't be placed.
                    if (haven.getLatitude() == null || haven.getLongitude() == null) continue;
                    // The coordinate texts are parsed as doubles, so a latitude of 12.97 as text
                    // becomes 12.97.
                    LatLng latLng = new LatLng(Double.parseDouble(haven.getLatitude()), Double.parseDouble(haven.getLongitude()));
                    // Built from the haven's name, its SHID and position, unlike the Places rows,
                    // which pass an icon, a name, a position and a vicinity.
                    found.add(new NearbyLocation(haven.getName(), haven.getSHID(), latLng));
                }
                setPlaces("safeheavens", found);
            }

            @Override
            public void onFailure(Call<GetSHListResponse> call, Throwable t) {
                onRequestFailed(t);
            }
        });
    }

    /**
     * Shared by both failure callbacks; a null message hides the spinner but shows no toast.
     */
    private void onRequestFailed(Throwable t) {
        if (!isAdded()) return;
        binding.progressBarLogin.setVisibility(View.GONE);
        String message = t.getMessage();
        if (message != null) {
            MapHelpersKt.showShortToast(this, message);
        }
    }

    /**
     * The order matters: the list is shown at once without distances, then fetchDistances() fills
     * them in and shows it again.
     */
    private void setPlaces(String type, List<NearbyLocation> found) {
        placeType = type;
        places.clear();
        places.addAll(found);
        showPlaces();
        fetchDistances(found);
    }

    /**
     * Each place's distance by road, from the directions between the current location and the
     * place; the list is shown again, nearest first, as each one arrives. A failed request leaves
     * that place without a distance.
     */
    private void fetchDistances(List<NearbyLocation> found) {
        // The origin is read once, so every request of one load starts from the same point.
        LatLng here = new LatLng(LocationRepository.getCurrentLatitude(), LocationRepository.getCurrentLongitude());
        for (final NearbyLocation place : found) {
            // One directions request per place, so ten places start ten lookups, each finishing on
            // its own.
            Flow<Resource<GoogleWayResponse>> directions = GoogleRepository.INSTANCE.getWaypoints(MapHelpersKt.buildDirectionsUrl(here, place.getLatLng()));
            Flow<Resource<GoogleWayResponse>> shown = FlowKt.onEach(directions, new Function2<Resource<GoogleWayResponse>, Continuation<? super Unit>, Object>() {
                @Override
                public Object invoke(Resource<GoogleWayResponse> resource, Continuation<? super Unit> continuation) {
                    GoogleWayResponse body = resource.getData();
                    // Only the first leg of the first route is used; an empty route or leg list
                    // leaves the distance unset.
                    if (body != null && !body.getRoutes().isEmpty() && !body.getRoutes().get(0).getLegs().isEmpty()) {
                        // The distance is stored as the text the directions response gives, such
                        // as 2.3 km.
                        place.setDistance(body.getRoutes().get(0).getLegs().get(0).getDistance().getText());
                        // Sorts the shared list by NearbyLocation's natural order, then rebuilds
                        // the adapter with the current filter text.
                        Collections.sort(places);
                        showPlaces();
                    }
                    return Unit.INSTANCE;
                }
            });
            // Collected in the view lifecycle scope, so the requests stop when the view is
            // destroyed; the handler swallows any error, which leaves that place without a
            // distance.
            FlowKt.launchIn(shown, CoroutineScopeKt.plus(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                    CoroutineExceptionHandlerKt.CoroutineExceptionHandler(new Function2<CoroutineContext, Throwable, Unit>() {
                        @Override
                        public Unit invoke(CoroutineContext context, Throwable error) {
                            return Unit.INSTANCE;
                        }
                    })));
        }
    }

    /**
     * Lists the loaded places whose name contains the text in enter_place, ignoring case.
     */
    private void showPlaces() {
        // Nothing to list until a load has set placeType.
        if (placeType == null) return;
        // Trimmed and lowercased with the ROOT locale, so typing " Police " matches "City police
        // station".
        String query = binding.enterPlace.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<NearbyLocation> shown = new ArrayList<>();
        for (NearbyLocation place : places) {
            if (place.getName().toLowerCase(Locale.ROOT).contains(query)) shown.add(place);
        }
        // A new adapter on each call, given the type and the host activity that PlaceAdapter uses
        // to act on a row.
        binding.recyclerView.setAdapter(new PlaceAdapter(requireContext(), placeType, shown, requireActivity()));
    }

    /**
     * As ProductsFragment's SOS: only with the security question stored does it turn sharing on,
     * tell the trusted contacts where the user is now and start tracking; otherwise it asks for
     * the question first.
     */
    private void onSos() {
        if (prefManager.isSqAdded()) {
            FlagHolder.INSTANCE.setEnabled(true);
            String mobile = prefManager.getMobile();
            // The position is sent as "lat,lng", for example 12.9,77.6, both to the contacts and
            // to the share.
            String location = LocationRepository.getCurrentLatitude() + "," + LocationRepository.getCurrentLongitude();
            // Launched in AppScopes' default scope instead of the view's scope, and nothing here
            // waits for its result.
            FlowKt.launchIn(logRepository.notifyContacts(new NotifyTrustedContacts(mobile, location)), AppScopes.getDefaultScope());
            MapHelpersKt.shareLocation(this, mobile, location);
            new DialogHelper(getActivity()).showCountdownDialog();
        } else {
            MapHelpersKt.showLongToast(this, "add Your Security Questions");
            Intent intent = new Intent(getContext(), AddSecurityQuestion.class);
            // CLEAR_TOP reuses an open question screen instead of stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
