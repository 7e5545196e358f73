/*
 * Feeds place predictions from the Places compatibility GeoDataClient into an autocomplete
 * dropdown. Each time the filter runs, performFiltering makes a blocking request on the filter's
 * worker thread using the stored bounds and filter. publishResults then swaps the result list into
 * predictions and notifies observers. getCount, getItem and getView all read that list, and rows
 * use the platform two-line layout with the matched parts of the text in bold.
 */
package com.alleno.security.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.AutocompletePrediction;
import com.google.android.libraries.places.compat.AutocompletePredictionBufferResponse;
import com.google.android.libraries.places.compat.GeoDataClient;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlacesAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
   /**
    * A single shared bold span. getPrimaryText and getSecondaryText apply it to the parts of the
    * text that match the query.
    */
   private static final CharacterStyle boldStyle = new StyleSpan(Typeface.BOLD);
   private AutocompleteFilter autocompleteFilter;
   private LatLngBounds bounds;
   private GeoDataClient geoDataClient;
   /**
    * Set only by publishResults. getCount and getItem read it directly.
    */
   private ArrayList<AutocompletePrediction> predictions;

   public PlacesAutocompleteAdapter(Context context, GeoDataClient geoDataClient, LatLngBounds bounds, AutocompleteFilter autocompleteFilter) {
      super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
      this.geoDataClient = geoDataClient;
      this.bounds = bounds;
      this.autocompleteFilter = autocompleteFilter;
   }

   private ArrayList<AutocompletePrediction> fetchPredictions(CharSequence query) {
      // The request is sent at once, and the returned Task is waited on below.
      com.google.android.gms.tasks.Task<AutocompletePredictionBufferResponse> task = this.geoDataClient.getAutocompletePredictions(query.toString(), this.bounds, this.autocompleteFilter);

      // Wait up to a minute for the prediction request to finish.
      try {
         // Tasks.await blocks its thread and throws IllegalStateException on the main thread, but
         // performFiltering runs on a worker thread. On timeout or failure the exception is
         // printed and execution continues to getResult.
         com.google.android.gms.tasks.Tasks.await(task, 60L, TimeUnit.SECONDS);
      } catch (ExecutionException e) {
         e.printStackTrace();
      } catch (InterruptedException e) {
         e.printStackTrace();
      } catch (TimeoutException e) {
         e.printStackTrace();
      }

      try {
         // getResult throws RuntimeExecutionException when the task failed, and that case is
         // handled below.
         AutocompletePredictionBufferResponse response = task.getResult();
         Objects.requireNonNull(response);
         // freezeAndClose copies each prediction out as a frozen object and closes the buffer, so
         // the returned list stays usable after the buffer is released.
         ArrayList result = com.google.android.gms.common.data.DataBufferUtils.freezeAndClose(response);
         return result;
      } catch (com.google.android.gms.tasks.RuntimeExecutionException e) {
         Toast.makeText(this.getContext(), "Error contacting API: " + e.toString(), Toast.LENGTH_SHORT).show();
         Log.e("PlaceAutocompleteAd", "Error getting autocomplete prediction API call", e);
         // A null result here is reported by performFiltering as a count of 0.
         return null;
      }
   }

   @Override
   public AutocompletePrediction getItem(int position) {
      return this.predictions.get(position);
   }

   @Override
   public int getCount() {
      return this.predictions.size();
   }

   @Override
   public Filter getFilter() {
      return new Filter() {
         @Override
         public CharSequence convertResultToString(Object resultValue) {
            // This is the text put into the input box when a prediction is chosen: its full text
            // with no styling, since the style is null.
            return resultValue instanceof AutocompletePrediction ? ((AutocompletePrediction)resultValue).getFullText(null) : super.convertResultToString(resultValue);
         }

         @Override
         protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList list = new ArrayList();
            // A null constraint skips the request and yields an empty list with a count of 0.
            if (constraint != null) {
               list = PlacesAutocompleteAdapter.this.fetchPredictions(constraint);
            }

            results.values = list;
            // The count is 0 both for an empty list and for a null returned by fetchPredictions.
            results.count = list != null ? list.size() : 0;
            return results;
         }

         @Override
         protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no results the previous predictions list is left as it is, and observers are
            // only told the data is invalid.
            if (results != null && results.count > 0) {
               PlacesAutocompleteAdapter.this.predictions = (ArrayList)results.values;
               PlacesAutocompleteAdapter.this.notifyDataSetChanged();
            } else {
               PlacesAutocompleteAdapter.this.notifyDataSetInvalidated();
            }

         }
      };
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // super.getView inflates or reuses the two-line row and fills text1 through the overridden
      // getItem. Both text views are then overwritten below.
      convertView = super.getView(position, convertView, parent);
      AutocompletePrediction item = this.getItem(position);
      TextView primaryView = (TextView)convertView.findViewById(android.R.id.text1);
      TextView secondaryView = (TextView)convertView.findViewById(android.R.id.text2);
      CharacterStyle style = boldStyle;
      primaryView.setText(item.getPrimaryText(style));
      secondaryView.setText(item.getSecondaryText(style));
      return convertView;
   }
}
