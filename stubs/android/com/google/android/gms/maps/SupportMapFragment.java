// Stand-in for Google Maps SDK's SupportMapFragment (play-services-maps; its map needs Google Play services, which no machine here has): a plain view and a map handed over at once.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
  private FrameLayout mapView;
  private GoogleMap map;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return mapView();
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (map == null) {
      map = new GoogleMap(mapView());
    }
    callback.onMapReady(map);
  }

  private FrameLayout mapView() {
    if (mapView == null) {
      mapView = new FrameLayout(requireContext());
      mapView.setBackgroundColor(0xffe8eaed);
    }
    return mapView;
  }
}
