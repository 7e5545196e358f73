/*
 * Shows a Google map centred on the device's location and places a card-style marker for each
 * family member who appears among online users. After the map is ready and a location permission
 * is granted, a request sends the stored mobile number and keeps the returned family list. A
 * child-event listener on the online_users node then calls onUserAdded and onUserChanged, which
 * add or animate markers for members in that list. Clicking a member's marker fetches directions
 * and draws the routes, clicking a route highlights it and enables Start, and Start opens
 * navigation through shared location values.
 */
package com.alleno.security.newActivites

import android.Manifest.permission
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.GoogleMap.OnPolylineClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.alleno.security.R
import com.alleno.security.activities.AddFamilyActivity
import com.alleno.security.databinding.ActivityFamilySafetyScoreBinding
import com.alleno.security.firebases.FirebaseUserListener
import com.alleno.security.firebases.MarkerAnimator
import com.alleno.security.firebases.UserChildEventListener
import com.alleno.security.firebases.OnlineUserTracker
import com.alleno.security.firebases.LatLngInterpolator
import com.alleno.security.helpers.captureBitmapFromView
import com.alleno.security.helpers.getDirectionsUrl
import com.alleno.security.helpers.showShortToast
import com.alleno.security.location.currentLatitude
import com.alleno.security.location.currentLongitude
import com.alleno.security.location.currentPoint
import com.alleno.security.location.destinationPoint
import com.alleno.security.location.place
import com.alleno.security.maps.MarkerRegistry.instance as MarkerRegistry
import com.alleno.security.models.FamilySafetyScoreResponse
import com.alleno.security.models.Mobile
import com.alleno.security.models.User
import com.alleno.security.services.NetworkModule
import com.alleno.security.utils.CameraHelper
import com.alleno.security.utils.ConnectivityChecker
import com.alleno.security.utils.DialogHelper
import com.alleno.security.utils.FlagHolder
import com.alleno.security.utils.UserPrefs
import com.alleno.security.utils.isGreaterThan
import com.mapbox.geojson.Point
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.net.URL
import java.util.ArrayList
import kotlin.math.roundToInt
import by.kirich1409.viewbindingdelegate.viewBinding

class FamilySafetyScoreActivity :
    FamilySafetyScoreActivityBase(R.layout.activity_family_safety_score), OnMarkerClickListener,
    OnMapReadyCallback, OnPolylineClickListener ,FirebaseUserListener{

    /**
     * View binding for the layout, used here only to update the online-contacts counter in
     * addFamilyMarker.
     */
    val binding: ActivityFamilySafetyScoreBinding by viewBinding(ActivityFamilySafetyScoreBinding::bind)

    /**
     * Created on first use and shared by the no-contacts, predict and offline dialogs.
     */
    private val dialogHelper by lazy {
        DialogHelper(this)
    }

    /**
     * These lazy view lookups resolve on first access, so nothing may read them before the layout
     * exists; setupListeners only runs after super.onCreate.
     */
    private val editContactsButton: FloatingActionButton by lazy {
        findViewById(R.id.editContacts)
    }

    private val networkHelper by lazy {
        ConnectivityChecker(this)
    }

   private val predictButton: FloatingActionButton by lazy {
       findViewById(R.id.predict_fab)
    }

   private val stopTrackingToggle: ToggleButton by lazy {
        findViewById(R.id.stop_location_tracking)
    }

    private val startButton: Button by lazy {
        findViewById(R.id.startButton)
    }

    // Route currently selected by the user.
    private var selectedPolyline: Polyline? = null
    /**
     * Builds the camera updates used to centre on the current location or on a member who has
     * moved.
     */
    private val cameraHelper = CameraHelper()
    /**
     * Assigned in onCreate before it is attached, and detached in onDestroy.
     */
    private lateinit var childEventListener: UserChildEventListener
    /**
     * Resolved when the activity is constructed; the same reference is used both to attach and to
     * detach the listener.
     */
    private val onlineUsersRef: DatabaseReference =
        FirebaseDatabase.getInstance().reference.child("online_users")

    /**
     * Stays null until a successful, non-empty response arrives; until then onUserAdded and
     * onUserChanged match nobody and add no markers.
     */
    private var familyPeople: ArrayList<FamilySafetyScoreResponse.FamilyPeople>? = null
    /**
     * Null until onMapReady; most methods dereference it with !!, so they must only run after the
     * map callback.
     */
    private var map: GoogleMap? = null
    /**
     * Lateinit: reading it before it is assigned throws UninitializedPropertyAccessException,
     * which affects submitNetworkRequest and the edit-contacts handler.
     */
    lateinit var prefManager: UserPrefs
    /**
     * Same lateinit rule; only the tracking toggle reads it, when switched off.
     */
    lateinit var firebaseHelper: OnlineUserTracker

    // Keep track of the currently selected marker.
    private var selectedMarker: Marker? = null

    // Last route polyline added to the map.
    private var routePolyline: Polyline? = null

    // All route polylines currently drawn on the map.
    private var routePolylines: MutableList<Polyline>? = null

    /**
     * Decodes an encoded polyline string into coordinates. Each character minus 63 gives a 6-bit
     * group whose low 5 bits are payload and whose 0x20 bit means more groups follow. Each group
     * yields a latitude delta, then a longitude delta, and the deltas are summed. The end of input
     * inside a group throws an index error.
     */
    private fun decodePolyline(encoded: String): List<LatLng> {

        val poly = ArrayList<LatLng>()
        var index = 0
        val len = encoded.length
        var lat = 0
        var lng = 0

        while (index < len) {
            var b: Int
            var shift = 0
            var result = 0
            do {
                // Payload bits are placed at increasing 5-bit offsets, so the first group is the
                // least significant.
                b = encoded[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            // Undoes the sign folding: an odd result is negative, e.g. result 3 gives (1).inv() =
            // -2, and result 4 gives 2.
            val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lat += dlat

            shift = 0
            result = 0
            do {
                b = encoded[index++].code - 63
                result = result or (b and 0x1f shl shift)
                shift += 5
            } while (b >= 0x20)
            val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dlng

            // Totals are in units of 1e-5 degrees, e.g. a running lat of 3850000 becomes 38.5.
            val latLng = LatLng((lat / 1E5).toDouble(), (lng / 1E5).toDouble())
            poly.add(latLng)
        }

        return poly

    }

    /**
     * Clears any drawn routes, requests directions from the current position to the destination,
     * and draws one clickable polyline per returned route. It then frames the camera on both
     * endpoints.
     */
    private fun drawRoute(destination: LatLng?) {
        // Remove previous route.
        selectedPolyline?.remove()
        routePolylines?.forEach { it.remove() }
        val start = LatLng(currentLatitude, currentLongitude)
      val urlToRequest = destination?.let { getDirectionsUrl(start, it) }
        // The directions request runs off the main thread. Parsing and drawing happen in uiThread
        // because the map may only be touched from the UI thread; a failed request is shown there too.
        doAsync({ runOnUiThread { showShortToast(this@FamilySafetyScoreActivity, "Server not responding") } }) {
            val result = URL(urlToRequest).readText()
            uiThread {
                routePolylines = ArrayList()
                val parser: Parser = Parser()
                val stringBuilder: StringBuilder = StringBuilder(result)
                // Klaxon parses the body; the cast fails if the top-level JSON is not an object.
                val json: JsonObject = parser.parse(stringBuilder) as JsonObject
                val routes = json.array<JsonObject>("routes")

                routePolylines = ArrayList()
                // Starts the bounds with the current position; the destination is added after the
                // loop, so the camera shows both ends.
                val latLngBuilder = LatLngBounds.Builder()
                latLngBuilder.include(start)

                // Runs once per element of the routes array, and each pass produces one polyline.
                for (i in 0 until routes?.size!!) {
                    val polylineOptions = PolylineOptions()
                    polylineOptions.width(5f)
                    polylineOptions.clickable(true)
                    // The steps for route i are looked up through the legs and steps keys. Each
                    // step's encoded points are then decoded and appended in order to form one
                    // continuous path.
                    val steps = routes["legs"]["steps"][i] as JsonArray<JsonObject>

                    val path = ArrayList<LatLng>()
                    for (step in steps) {
                        val polyline = step.obj("polyline")
                        val points = polyline?.string("points")
                        val position = decodePolyline(points!!)
                        path.addAll(position)
                    }
                    for (point in path) {
                        polylineOptions.add(point)
                    }

                    // Draws each segment along the great-circle path instead of a straight screen
                    // line.
                    polylineOptions.geodesic(true)

                    // Every polyline is also kept in routePolylines, so onPolylineClick can
                    // recolour them all and the next drawRoute can remove them.
                    routePolyline = map!!.addPolyline(polylineOptions)
                    routePolylines?.add(routePolyline!!)
                }

                // building the bounds obviously
                latLngBuilder.include(destination)
                val latLngBounds = latLngBuilder.build()
                // Fits the bounds with 12 pixels of padding on each side.
                val track = CameraUpdateFactory.newLatLngBounds(latLngBounds, 12)
                map!!.moveCamera(track)
            }
        }
    }


    /**
     * Adds the red current-location marker, whose "Current Location" title is what onMarkerClick
     * checks, then centres on it. It adds no family markers itself; it only stores the list so
     * later user updates can.
     */
    private fun showFamilyPeopleOnMap(familyPeople: ArrayList<FamilySafetyScoreResponse.FamilyPeople>?) {

        // Add a marker for current location.
        val currentLatLng = LatLng(currentLatitude, currentLongitude)
        map!!.addMarker(
            MarkerOptions()
                .position(currentLatLng)
                .title("Current Location")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
        )


        // Move the camera to the current location
        val cameraUpdate = cameraHelper.buildCameraUpdate(currentLatLng)
        map?.moveCamera(cameraUpdate)

        val builder = LatLngBounds.Builder()
        builder.include(currentLatLng)

        // Keep the family people so their markers can be added as updates arrive.
        if (familyPeople!!.size > 0) {

            this@FamilySafetyScoreActivity.familyPeople = familyPeople
        }
        else { moveToCurrentLocation() }

    }

    // Method to add markers
    private fun addFamilyMarker(familyPerson: FamilySafetyScoreResponse.FamilyPeople,latLng: LatLng) {
        // The score is rounded to a whole number for the label, e.g. 72.6 is shown as "73 %".
        val roundedScore = familyPerson.safetyScore.toFloat().roundToInt()
        val safetyScore = "$roundedScore %"
        // A card view is inflated and filled with relation, name and score. It is then rendered to
        // a bitmap that becomes the marker icon, so the map shows the card instead of a pin.
        val customInfo = layoutInflater.inflate(R.layout.family_safety_card , null)
        val relation = customInfo.findViewById<TextView>(R.id.relation)
        relation.text = familyPerson.relation
        val name = customInfo.findViewById<TextView>(R.id.name)
        name.text = familyPerson.name
        val safety = customInfo.findViewById<TextView>(R.id.safety_score)
        safety.text = safetyScore

        val markerOptions = MarkerOptions()
            .position(latLng)
            .title(familyPerson.location)
            .draggable(true)
            .icon(BitmapDescriptorFactory.fromBitmap(captureBitmapFromView(this , customInfo)))

        // Add the marker to the map
         // Saving the marker tag for to find specific marker by tag
        val marker = map!!.addMarker(markerOptions)
        // After this registration, the onUserAdded and onUserChanged lookups by user.mobile find
        // the marker and animate it instead of adding a duplicate.
        marker?.tag = familyPerson.mobile
        MarkerRegistry.addMarker(marker)
        // The counter shows how many markers the registry holds, not a count taken from the online
        // users node.
        binding.totalOnlineContacts.text =
            resources.getString(R.string.total_online_users)+ " " + MarkerRegistry.markers.size
    }


    /**
     * Jumps to the current position and then animates to the camera helper's update for the same
     * point.
     */
    private fun moveToCurrentLocation() {
        val currentLatLng = LatLng(currentLatitude, currentLongitude)
        map?.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng))

        // Move the camera to the current location
        val cameraUpdate = cameraHelper.buildCameraUpdate(currentLatLng)
        map?.animateCamera(cameraUpdate)
    }



    /**
     * Posts the stored mobile number; Retrofit delivers these callbacks on the main thread, which
     * is why they may touch the map.
     */
    private fun submitNetworkRequest() {

            val mobile = prefManager.mobile
            NetworkModule.apiService.familySafetyScore(Mobile(mobile)).enqueue(object : Callback<FamilySafetyScoreResponse> {
                override fun onResponse(call: Call<FamilySafetyScoreResponse>, response: Response<FamilySafetyScoreResponse>) {

                    if(response.isSuccessful) {
                        val body = response.body()
                        // if status is success
                        if (body?.status == "success") {
                            // A success status with family entries shows them; a success status
                            // with no entries opens the no-contacts dialog instead.
                            if(body?.data?.size.isGreaterThan(0)){
                                showFamilyPeopleOnMap(body?.data)
                            }
                            else {
                                dialogHelper.showNoContacts(prefManager.firstName)
                            }

                        }
                        else {
                            // Move to current location for first time
                            moveToCurrentLocation()
                        }

                    }
                    else {
                      // Any non-2xx HTTP response ends here; the map is neither moved nor given
                      // any markers.
                      showShortToast(this@FamilySafetyScoreActivity ,"Server not responding")
                    }


                }

                override fun onFailure(call: Call<FamilySafetyScoreResponse>, t: Throwable) {

                    // A transport failure shows its message, and nothing at all if the throwable
                    // has none.
                    t.message?.let { showShortToast(this@FamilySafetyScoreActivity, it) }

                }
            })


    }

    /**
     * Wires the start, edit-contacts, tracking toggle and predict controls; it is called once from
     * onCreate.
     */
    private fun setupListeners() {

        startButton.setOnClickListener {
                // Start navigation from current location

            if(startButton.isEnabled) {
                // Fills the shared location values that the navigation screen reads;
                // Point.fromLngLat takes longitude first.
                currentPoint = Point.fromLngLat(currentLongitude, currentLatitude)
                // selectedMarker is set by onMarkerClick, and Start is only enabled after a route
                // click, which needs a marker click first.
                destinationPoint = Point.fromLngLat(selectedMarker?.position?.longitude!!,
                    selectedMarker?.position?.latitude!!)
                // An untitled marker gives an empty place name.
                place = selectedMarker?.title ?: ""
                startActivity(Intent(this@FamilySafetyScoreActivity, MyNavigationActivity::class.java))
            }

        }


        // Open Add Family Contacts to edit
        editContactsButton.setOnClickListener {
            // A non-empty family list opens AddFamilyActivity with the extra
            // from=familySafetyScoreEdit and closes this screen. A null list only shows the
            // no-contacts dialog.
            if ( familyPeople != null ) {
                if (familyPeople!!.size > 0) {
                    // Redirect to AddFamilyActivity with from family tracking
                    val intent = Intent(this , AddFamilyActivity::class.java)
                        .putExtra("from" ,"familySafetyScoreEdit")
                    startActivity(intent)
                    finish()
                }
                else {
                    showShortToast(this, "No contacts added yet!")
                    dialogHelper.showNoContacts(prefManager.firstName)
                }
            }

            if(familyPeople != null ) {
                if(familyPeople?.size == 0){
                    dialogHelper.showNoContacts(prefManager.firstName)
                }
            }
            else dialogHelper.showNoContacts(prefManager.firstName)
        }


        // For toggle button state change
        stopTrackingToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                // When unchecked, the flag is cleared and removeUser is called on the tracker.
                FlagHolder.setEnabled(true)
            }
            else {
                FlagHolder.setEnabled(false)
                firebaseHelper.removeUser()
            }

        }

        // Show the prediction dialog
        predictButton.setOnClickListener {
         // Only opens the dialog; nothing else on this screen changes.
         dialogHelper.showPredictDialog()
        }

    }

    /**
     * Returning true consumes the click, so the map skips its default camera move and info window.
     * Family markers get a route drawn; the current-location marker only shows its info window.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        selectedMarker = marker
        if (marker?.title != "Current Location") {
            marker?.hideInfoWindow()
            drawRoute(marker?.position)
        } else {
            marker?.showInfoWindow()
        }
        return true
    }

    /**
     * Greys out every drawn route at z-index 0, then draws the clicked one blue at z-index 3 so it
     * sits above overlapping routes. Start is enabled only from here.
     */
    override fun onPolylineClick(polyline: Polyline?) {
        // Modify the way the user sees a specific route and enables the start button.

            routePolylines?.let {
                for (route in it) {
                    route.color = Color.GRAY
                    route.zIndex = 0f
                }
            }
            polyline?.color = Color.BLUE
            polyline?.zIndex = 3f

            // Keep track of the current one
            selectedPolyline = polyline

            //enable the button
            startButton.isEnabled = true
            startButton.setBackgroundResource(R.color.mapboxBlue)

    }

    /**
     * Stores the map and sets its controls. Without a fine or coarse location permission it
     * returns early, so no click listeners are attached and no family request is made.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        this.map = googleMap

        // For map adjustments
        map!!.uiSettings.isZoomControlsEnabled = true
        map!!.uiSettings.isMyLocationButtonEnabled = false

        if (ContextCompat.checkSelfPermission(
                this, permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||  ContextCompat.checkSelfPermission(
                this, permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // Enable the My Location layer
            map!!.isMyLocationEnabled = true

        }
        else {
            return
       }

         map!!.setOnMarkerClickListener(this)

         map!!.setOnPolylineClickListener(this)


        // Network request to detect family people live location

        if(networkHelper.isNetworkAvailable()){
                submitNetworkRequest()
        }
        else dialogHelper.showCustomAlertDialog()

    }

    /**
     * Used for an update about a member who has no marker yet. Each family entry whose mobile
     * matches gets a marker, so duplicate entries produce duplicate markers.
     */
    override fun onUserChanged(user: User) {
        // A member already on the map is moved, as onUserAdded does, not added again
        if (MarkerRegistry.findMarker(user.mobile) != null) return onUserAdded(user)
        // Add a marker for the matching family member
        familyPeople?.forEach { familyPerson ->
            if(familyPerson.mobile == user.mobile){
                val latLng = LatLng(user.lat, user.lng)
                addFamilyMarker(familyPerson , latLng)
            }
        }
    }

    /**
     * If the member already has a registered marker, it is animated along a spherical path to the
     * new position and the camera follows. Otherwise a card marker is created.
     */
    override fun onUserAdded(user: User) {
        // Find in the family person list just added user and add the marker if not exits else update
        familyPeople?.forEach { familyPerson ->
            if(familyPerson.mobile == user.mobile){
                val marker = MarkerRegistry.findMarker(user.mobile);
                val latLng = LatLng(user.lat, user.lng)
                if(marker != null) {
                    val lngLatInterpolator: LatLngInterpolator = LatLngInterpolator.Spherical()
                    MarkerAnimator.animateMarker(marker, latLng, lngLatInterpolator)
                    val cameraUpdate = cameraHelper.buildCameraUpdate(latLng)
                    map?.animateCamera(cameraUpdate)

                }
                // The marker was looked up before any adding, so a marker created in this pass is
                // not also animated.
                if(marker == null) {
                    addFamilyMarker(familyPerson, latLng)
                }
            }
        }

    }

    override fun onUserRemoved(user: User) {

    }


    /**
     * Map loading is asynchronous, so the listener and controls are set up before the map exists.
     * Updates that arrive early are ignored while familyPeople is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.family_people_map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)

        // Initialize ChildEventListener
        childEventListener = UserChildEventListener(this)
        // Attached once per activity instance; onDestroy detaches this same object.
        onlineUsersRef.addChildEventListener(childEventListener)

         setupListeners()
    }

    /**
     * Detaches the listener and empties the shared marker registry, so a later instance of this
     * screen does not find markers from this one's map.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Remove ChildEventListener when activity is destroyed
        onlineUsersRef.removeEventListener(childEventListener)
        // Clear map markers registry
        MarkerRegistry.clear()
    }

}
