/*
 * Renders nearby places as cards whose color, icon and text color depend on the place type chosen
 * when the adapter is built. Binding reads the name, distance and icon URL of the place at the
 * position. A tap on a card stores that place's coordinates and name in LocationRepository, along
 * with a point built from the repository's current longitude and latitude, then starts either the
 * Aadhaar message screen for the safeheavens type or the navigation screen for any other type.
 */
package com.alleno.security.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alleno.security.R
import com.alleno.security.fragments.AadhaarRequiredMessage
import com.alleno.security.helpers.loadImageWithGlide
import com.alleno.security.nearby.NearbyLocation
import com.alleno.security.newActivites.MyNavigationActivity
import com.alleno.security.repository.LocationRepository
import com.mapbox.geojson.Point

class PlaceAdapter(ctx: Context, btnSelected: String, nearbyLocations: List<NearbyLocation>, host: FragmentActivity) : RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(ctx)
    /**
     * Card backgrounds picked by fixed index in onBindViewHolder: 3 for police stations, 4 for
     * washrooms, 2 for any other type.
     */
    private val colors: IntArray
    /**
     * Compared with literal type strings during binding and in the click handler, so any other
     * value gets the default green card.
     */
    private val selectedType: String
    private val context: Context
    private val places : List<NearbyLocation>

    init {
        context = ctx
        selectedType = btnSelected
        places = nearbyLocations

        // Color.parseColor reads the eight-digit strings as #AARRGGBB, with alpha first; the
        // six-digit yellow has no alpha part and is fully opaque.
        colors = intArrayOf(Color.parseColor("#F8E99826")//orange
            ,Color.parseColor("#FB1C8EEC")//blue
            ,Color.parseColor("#FB65EC80")//green
            ,Color.parseColor("#F9EA3D48")//red
            ,Color.parseColor("#FFFF66")//yellow
        )
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        // Cleared first, so a recycled card shows no distance of the place it showed before.
        holder.distanceView.text = ""
        // Police stations get the red card (index 3) with white text. A non-empty icon URL is
        // loaded as the image; otherwise the bundled icon is shown.
        if(selectedType == "policestations"){
            holder.colorLayout.setBackgroundColor(colors[3])
            var image = places[position].iconUrl
            if(image != null && image!!.length > 0){
                holder.iconView.loadImageWithGlide(places[position].iconUrl) // url added to glide
            }else{
                holder.iconView.setImageResource(R.drawable.policestation)
            }
            var distance = places[position]!!.distance
            // A null distance leaves the text cleared above; otherwise it is shown after a leading
            // space, just as the name is.
            if(distance != null){
                holder.distanceView.text = " " + distance
            }
            holder.nameView.text = " "+ places[position]!!.name
            holder.nameView.setTextColor(Color.WHITE)
        }else {
            // Washrooms get the yellow card (index 4) with black text; the icon fallback and
            // distance handling match the police branch.
            if(selectedType == "washrooms"){
                holder.colorLayout.setBackgroundColor(colors[4])
                var image = places[position].iconUrl
                if(image != null && image!!.length > 0){
                    holder.iconView.loadImageWithGlide(places[position].iconUrl) // url added to glide
                }else{
                    holder.iconView.setImageResource(R.drawable.washroomlocation)
                }
                var distance = places[position]!!.distance
                if(distance != null){
                    holder.distanceView.text = " " + distance
                }
                holder.nameView.text = " "+ places[position]!!.name
                holder.nameView.setTextColor(Color.BLACK)
            }else{
                holder.nameView.text = " "+places[position]!!.name
                holder.nameView.setTextColor(Color.WHITE)
                holder.colorLayout.setBackgroundColor(colors[2])
                holder.iconView.setImageResource(R.drawable.thub)
                var distance = places[position]!!.distance
                if(distance != null){
                    holder.distanceView.text = " " + distance
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        var view = inflater.inflate(R.layout.place_card,parent,false)
        return PlaceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return places.size
    }
    /**
     * Inner, so the click handler can read the adapter's places and selectedType.
     */
    inner class PlaceViewHolder : RecyclerView.ViewHolder {

        val nameView: TextView
        val iconView: ImageView
        val colorLayout: LinearLayout
        val distanceView: TextView

        constructor(itemView: View) : super(itemView){
            nameView = itemView.findViewById(R.id.tv)
            iconView = itemView.findViewById(R.id.iv)
            colorLayout = itemView.findViewById(R.id.layoutcolor)
            distanceView = itemView.findViewById(R.id.distance)
            // Set once per holder; adapterPosition is read when the tap happens, so a recycled
            // holder opens the place it shows now, not the one it was created for.
            itemView.setOnClickListener(){
                var ctx = it.context

                LocationRepository.setDestinationLocation(places[adapterPosition].latLng.latitude,places[adapterPosition].latLng.longitude)
                LocationRepository.setPlace(places[adapterPosition].name)
                // Point.fromLngLat takes longitude first, which is why the order is reversed from
                // setDestinationLocation's latitude, longitude.
                LocationRepository.currentPoint =  Point.fromLngLat(LocationRepository.currentLongitude,LocationRepository.currentLatitude)
                LocationRepository.destinationPoint = Point.fromLngLat(places[adapterPosition].latLng.longitude,places[adapterPosition].latLng.latitude)
                LocationRepository.place = places[adapterPosition].name
                    // Only the exact string safeheavens opens the Aadhaar message screen; every
                    // other type, police stations and washrooms included, opens
                    // MyNavigationActivity.
                    var navigationIntent = if(selectedType == "safeheavens"){
                        Intent(ctx, AadhaarRequiredMessage::class.java)
                    }else{
                        val gmmIntentUri = Uri.parse("geo:0,0?q=${places[adapterPosition]!!.latLng.latitude},${places[adapterPosition]!!.latLng.longitude}${places[adapterPosition]!!.name}")
                        Intent(ctx, MyNavigationActivity::class.java)
                    }
                // Runs after all the repository writes above, so the repository already holds this
                // place when the activity is launched.
                ctx.startActivity(navigationIntent)
            }
        }

    }

}
