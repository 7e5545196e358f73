// Stand-in for the Mapbox Navigation SDK's navigation screen (not served): shows the route's length, time and turn-by-turn instructions (no map renderer or voice here).
package com.mapbox.services.android.navigation.ui.v5;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.LegStep;
import com.mapbox.api.directions.v5.models.RouteLeg;

import java.util.Locale;

public class MapboxNavigationActivity extends Activity {
  static final String EXTRA_ROUTE = "com.mapbox.services.android.navigation.ui.v5.route";
  static final String EXTRA_SIMULATE = "com.mapbox.services.android.navigation.ui.v5.simulate";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DirectionsRoute route = DirectionsRoute.fromJson(getIntent().getStringExtra(EXTRA_ROUTE));
    LinearLayout list = new LinearLayout(this);
    list.setOrientation(LinearLayout.VERTICAL);
    int padding = (int) (16 * getResources().getDisplayMetrics().density);
    list.setPadding(padding, padding, padding, padding);
    String summary = String.format(Locale.getDefault(), "%.1f km, %d min", route.distance() / 1000, Math.round(route.duration() / 60));
    // Simulation only adds this label; the SDK's screen instead replays a location moving along
    // the route.
    if (getIntent().getBooleanExtra(EXTRA_SIMULATE, false)) {
      summary += " (simulated)";
    }
    addLine(list, summary);
    if (route.legs() != null) {
      for (RouteLeg leg : route.legs()) {
        if (leg.steps() == null) {
          continue;
        }
        for (LegStep step : leg.steps()) {
          addLine(list, step.maneuver().instruction());
        }
      }
    }
    ScrollView scroll = new ScrollView(this);
    scroll.addView(list);
    setContentView(scroll);
  }

  private void addLine(LinearLayout list, String text) {
    TextView line = new TextView(this);
    line.setText(text);
    line.setTextSize(18);
    list.addView(line);
  }
}
