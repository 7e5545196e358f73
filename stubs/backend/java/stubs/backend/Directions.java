/*
 * Stub backend: stands in for the Google Directions API (maps.googleapis.com/maps/api/directions/json)
 * and the Mapbox Directions API (api.mapbox.com/directions/v5/<user>/<profile>/<lon,lat;lon,lat>).
 * Routes are computed from the request's coordinates: the straight line, and as alternatives two
 * detours through a point beside its middle; distances are great-circle (haversine) metres,
 * durations follow a fixed speed per travel mode, geometries are encoded polylines.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubs.backend.StubBackend.Reply;

/**
 * Both entry points parse coordinates with latLng, take candidate paths from paths, and turn each
 * pair of consecutive points into one step whose time is its haversine length divided by a speed
 * fixed per mode. google reports errors through a status field in an otherwise normal body, while
 * mapbox returns an HTTP error code through message or invalid. Geometry always comes from encode
 * or addGeometry, so the Google and Mapbox routes for the same points share one polyline format.
 */
final class Directions {
    private static final String[] COMPASS = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};

    private Directions() {
    }

    /** Google: origin and destination "lat,lng", mode, alternatives=true for up to three routes. */
    static JsonObject google(Map<String, String> q) {
        JsonObject r = new JsonObject();
        r.add("geocoded_waypoints", new JsonArray());
        r.add("routes", new JsonArray());
        if (q.get("key") == null || q.get("key").isBlank()) {
            r.addProperty("status", "REQUEST_DENIED");
            r.addProperty("error_message", "You must use an API key to authenticate each request.");
            return r;
        }
        double[] from = latLng(q.get("origin")), to = latLng(q.get("destination"));
        if (q.get("origin") == null || q.get("destination") == null) {
            r.addProperty("status", "INVALID_REQUEST");
            return r;
        }
        // Only literal "lat,lng" pairs are accepted, so a place name or address gives NOT_FOUND
        // here, unlike Google, which geocodes text origins and destinations.
        if (from == null || to == null) {
            r.addProperty("status", "NOT_FOUND");
            return r;
        }
        String mode = q.getOrDefault("mode", "driving");
        double speed = switch (mode) {
            case "walking" -> 5;
            case "bicycling" -> 15;
            case "transit" -> 25;
            default -> 40;
        } / 3.6;
        for (double[] p : new double[][] {from, to}) {
            JsonObject w = new JsonObject();
            w.addProperty("geocoder_status", "OK");
            // This place_id is built from the coordinates, unlike Google's place IDs, which are
            // opaque and cannot be split back into a position.
            w.addProperty("place_id", "stub:" + p[0] + "," + p[1]);
            JsonArray types = new JsonArray();
            types.add("street_address");
            w.add("types", types);
            r.getAsJsonArray("geocoded_waypoints").add(w);
        }
        for (List<double[]> path : paths(from, to, "true".equals(q.get("alternatives")))) {
            JsonArray steps = new JsonArray();
            double distance = 0, duration = 0;
            for (int i = 0; i + 1 < path.size(); i++) {
                double[] a = path.get(i), b = path.get(i + 1);
                double d = meters(a, b), t = d / speed;
                distance += d;
                duration += t;
                JsonObject step = new JsonObject();
                step.add("distance", amount(distanceText(d), d));
                step.add("duration", amount(durationText(t), t));
                step.add("end_location", point(b));
                String turn = i == 0 ? null : turn(bearing(path.get(i - 1), a), bearing(a, b));
                step.addProperty("html_instructions", turn == null ? "Head <b>" + compass(bearing(a, b)) + "</b>"
                        : turn.equals("straight") ? "Continue <b>straight</b>" : "Turn <b>" + turn + "</b>");
                step.addProperty("maneuver", turn == null || turn.equals("straight") ? "straight" : "turn-" + turn);
                JsonObject polyline = new JsonObject();
                polyline.addProperty("points", encode(List.of(a, b), 1e5));
                step.add("polyline", polyline);
                step.add("start_location", point(a));
                step.addProperty("travel_mode", mode.toUpperCase(Locale.ROOT));
                steps.add(step);
            }
            JsonObject leg = new JsonObject();
            leg.add("distance", amount(distanceText(distance), distance));
            leg.add("duration", amount(durationText(duration), duration));
            leg.addProperty("end_address", to[0] + "," + to[1]);
            leg.add("end_location", point(to));
            leg.addProperty("start_address", from[0] + "," + from[1]);
            leg.add("start_location", point(from));
            leg.add("steps", steps);
            leg.add("traffic_speed_entry", new JsonArray());
            leg.add("via_waypoint", new JsonArray());
            JsonArray legs = new JsonArray();
            legs.add(leg);
            double[] sw = {Double.MAX_VALUE, Double.MAX_VALUE}, ne = {-Double.MAX_VALUE, -Double.MAX_VALUE};
            for (double[] p : path) {
                sw = new double[] {Math.min(sw[0], p[0]), Math.min(sw[1], p[1])};
                ne = new double[] {Math.max(ne[0], p[0]), Math.max(ne[1], p[1])};
            }
            JsonObject bounds = new JsonObject();
            bounds.add("northeast", point(ne));
            bounds.add("southwest", point(sw));
            JsonObject overview = new JsonObject();
            overview.addProperty("points", encode(path, 1e5));
            JsonObject route = new JsonObject();
            route.add("bounds", bounds);
            route.addProperty("copyrights", "Map data: stub backend");
            route.add("legs", legs);
            route.add("overview_polyline", overview);
            route.addProperty("summary", path.size() == 2 ? "Direct" : "Via " + compass(bearing(midpoint(from, to), path.get(1))));
            route.add("warnings", new JsonArray());
            route.add("waypoint_order", new JsonArray());
            r.getAsJsonArray("routes").add(route);
        }
        r.addProperty("status", "OK");
        return r;
    }

    /** Mapbox: path /directions/v5/<user>/<profile>/<lon,lat;...>; geometries, overview, steps, alternatives. */
    static Reply mapbox(String path, Map<String, String> q) {
        String[] parts = path.split("/");
        if (q.get("access_token") == null || q.get("access_token").isBlank()) return message(401, "Not Authorized - No Token");
        if (parts.length != 6) return message(404, "Not Found");
        String profile = parts[4];
        double speed = switch (profile) {
            case "driving" -> 40;
            case "driving-traffic" -> 35;
            case "walking" -> 5;
            case "cycling" -> 15;
            default -> -1;
        } / 3.6;
        if (speed < 0) return message(404, "Profile not found");
        List<double[]> stops = new ArrayList<>();
        for (String c : parts[5].split(";")) {
            String[] lonLat = c.split(",");
            double[] p = lonLat.length == 2 ? latLng(lonLat[1] + "," + lonLat[0]) : null;
            if (p == null || Math.abs(p[0]) > 90 || Math.abs(p[1]) > 180) return invalid("Coordinate is invalid: " + c);
            stops.add(p);
        }
        // There is no upper limit on the number of stops here, unlike Mapbox, which rejects
        // requests with too many coordinates.
        if (stops.size() < 2) return invalid("Need at least two coordinates");
        String geometries = q.getOrDefault("geometries", "polyline");
        if (!List.of("polyline", "polyline6", "geojson").contains(geometries)) return invalid("geometries must be polyline, polyline6 or geojson");
        boolean withSteps = "true".equals(q.get("steps"));
        String mode = profile.startsWith("driving") ? "driving" : profile;
        // Each route is a list of legs, each leg the points from one stop to the next.
        List<List<List<double[]>>> routes = new ArrayList<>();
        if (stops.size() == 2) {
            for (List<double[]> p : paths(stops.get(0), stops.get(1), "true".equals(q.get("alternatives")))) routes.add(List.of(p));
        } else {
            List<List<double[]>> legs = new ArrayList<>();
            for (int i = 0; i + 1 < stops.size(); i++) legs.add(List.of(stops.get(i), stops.get(i + 1)));
            routes.add(legs);
        }
        JsonArray routesJson = new JsonArray();
        for (List<List<double[]>> legs : routes) {
            JsonArray legsJson = new JsonArray();
            List<double[]> all = new ArrayList<>();
            double distance = 0;
            for (List<double[]> leg : legs) {
                JsonArray steps = new JsonArray();
                double legDistance = 0;
                for (int i = 0; i + 1 < leg.size(); i++) {
                    double d = meters(leg.get(i), leg.get(i + 1));
                    legDistance += d;
                    if (withSteps) steps.add(mapboxStep(leg, i, d, d / speed, mode, geometries));
                }
                if (withSteps) steps.add(mapboxStep(leg, leg.size() - 1, 0, 0, mode, geometries));
                JsonObject legJson = new JsonObject();
                // Leg summaries and step names are always empty here, unlike Mapbox, which fills
                // them with road names along the route.
                legJson.addProperty("summary", "");
                legJson.addProperty("weight", legDistance / speed);
                legJson.addProperty("duration", legDistance / speed);
                legJson.add("steps", steps);
                legJson.addProperty("distance", legDistance);
                legsJson.add(legJson);
                distance += legDistance;
                all.addAll(all.isEmpty() ? leg : leg.subList(1, leg.size()));
            }
            JsonObject route = new JsonObject();
            // Any overview value other than "false" gives the full unsimplified line here, unlike
            // Mapbox, whose default "simplified" overview thins the geometry.
            if (!"false".equals(q.get("overview"))) addGeometry(route, all, geometries);
            route.add("legs", legsJson);
            route.addProperty("weight_name", "routability");
            route.addProperty("weight", distance / speed);
            route.addProperty("duration", distance / speed);
            route.addProperty("distance", distance);
            route.addProperty("voiceLocale", q.getOrDefault("language", "en"));
            routesJson.add(route);
        }
        JsonArray waypoints = new JsonArray();
        for (double[] p : stops) {
            JsonObject w = new JsonObject();
            w.addProperty("name", "");
            w.add("location", lonLat(p));
            // Stops are never snapped to a road here, so this distance is always zero, unlike
            // Mapbox, which reports how far each input coordinate moved.
            w.addProperty("distance", 0.0);
            waypoints.add(w);
        }
        JsonObject r = new JsonObject();
        r.add("routes", routesJson);
        r.add("waypoints", waypoints);
        r.addProperty("code", "Ok");
        r.addProperty("uuid", UUID.randomUUID().toString());
        return Reply.json(r);
    }

    /** The step starting at leg point i; at the last point it is the "arrive" step. */
    private static JsonObject mapboxStep(List<double[]> leg, int i, double distance, double duration, String mode, String geometries) {
        boolean arrive = i == leg.size() - 1;
        double[] a = leg.get(i), b = arrive ? a : leg.get(i + 1);
        double before = i == 0 ? 0 : bearing(leg.get(i - 1), a), after = arrive ? 0 : bearing(a, b);
        JsonObject maneuver = new JsonObject();
        maneuver.add("location", lonLat(a));
        maneuver.addProperty("bearing_before", Math.round(before));
        maneuver.addProperty("bearing_after", Math.round(after));
        String modifier = i == 0 || arrive ? null : turn(before, after);
        maneuver.addProperty("type", i == 0 ? "depart" : arrive ? "arrive" : "turn");
        if (modifier != null) maneuver.addProperty("modifier", modifier);
        maneuver.addProperty("instruction", i == 0 ? "Head " + compass(after) : arrive ? "You have arrived at your destination"
                : modifier.equals("straight") ? "Continue straight" : "Turn " + modifier);
        JsonObject intersection = new JsonObject();
        intersection.add("location", lonLat(a));
        JsonArray bearings = new JsonArray();
        bearings.add(Math.round(arrive ? (before + 180) % 360 : after));
        intersection.add("bearings", bearings);
        JsonArray entry = new JsonArray();
        entry.add(true);
        intersection.add("entry", entry);
        intersection.addProperty(arrive ? "in" : "out", 0);
        JsonArray intersections = new JsonArray();
        intersections.add(intersection);
        JsonObject step = new JsonObject();
        step.addProperty("distance", distance);
        step.addProperty("duration", duration);
        step.addProperty("weight", duration);
        addGeometry(step, List.of(a, b), geometries);
        step.addProperty("name", "");
        step.addProperty("mode", mode);
        // Always "right" here, unlike Mapbox, which sets the driving side from the country the
        // step lies in.
        step.addProperty("driving_side", "right");
        step.add("maneuver", maneuver);
        step.add("intersections", intersections);
        return step;
    }

    private static void addGeometry(JsonObject target, List<double[]> points, String geometries) {
        if (!geometries.equals("geojson")) {
            target.addProperty("geometry", encode(points, geometries.equals("polyline6") ? 1e6 : 1e5));
            return;
        }
        JsonObject line = new JsonObject();
        line.addProperty("type", "LineString");
        JsonArray coordinates = new JsonArray();
        for (double[] p : points) coordinates.add(lonLat(p));
        line.add("coordinates", coordinates);
        target.add("geometry", line);
    }

    /** The straight path, and with alternatives two detours through points beside its middle. */
    private static List<List<double[]>> paths(double[] from, double[] to, boolean alternatives) {
        List<List<double[]>> paths = new ArrayList<>();
        paths.add(List.of(from, to));
        if (!alternatives || meters(from, to) < 1) return paths;
        double[] mid = midpoint(from, to);
        double cos = Math.cos(Math.toRadians(mid[0]));
        double dx = (to[1] - from[1]) * cos, dy = to[0] - from[0];
        for (int side : new int[] {1, -1}) {
            double[] via = {mid[0] + side * 0.25 * dx, mid[1] - side * 0.25 * dy / cos};
            paths.add(List.of(from, via, to));
        }
        return paths;
    }

    /** "lat,lng" as {lat, lng}, or null when it is not two numbers. */
    static double[] latLng(String text) {
        if (text == null) return null;
        String[] p = text.split(",");
        try {
            return p.length == 2 ? new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double bearing(double[] a, double[] b) {
        double la = Math.toRadians(a[0]), lb = Math.toRadians(b[0]), dLng = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dLng) * Math.cos(lb), x = Math.cos(la) * Math.sin(lb) - Math.sin(la) * Math.cos(lb) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static double[] midpoint(double[] a, double[] b) {
        return new double[] {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2};
    }

    private static String compass(double bearing) {
        return COMPASS[(int) Math.round(bearing / 45) % 8];
    }

    /** "left", "right" or "straight" for a change of heading. */
    private static String turn(double before, double after) {
        double change = (after - before + 540) % 360 - 180;
        return Math.abs(change) < 20 ? "straight" : change < 0 ? "left" : "right";
    }

    /** Google's encoded polyline algorithm, at 1e5 (Google, Mapbox "polyline") or 1e6 ("polyline6"). */
    static String encode(List<double[]> points, double factor) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * factor), lng = Math.round(p[1] * factor);
            for (long delta : new long[] {lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    static JsonObject point(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonArray lonLat(double[] p) {
        JsonArray a = new JsonArray();
        a.add(p[1]);
        a.add(p[0]);
        return a;
    }

    private static JsonObject amount(String text, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", Math.round(value));
        return o;
    }

    private static String distanceText(double m) {
        if (m < 1000) return Math.round(m) + " m";
        return m < 100_000 ? String.format(Locale.ROOT, "%.1f km", m / 1000) : Math.round(m / 1000) + " km";
    }

    private static String durationText(double seconds) {
        long mins = Math.max(1, Math.round(seconds / 60));
        if (mins < 60) return mins + (mins == 1 ? " min" : " mins");
        long h = mins / 60, m = mins % 60;
        return h + (h == 1 ? " hour" : " hours") + (m == 0 ? "" : " " + m + (m == 1 ? " min" : " mins"));
    }

    private static Reply message(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return Reply.json(code, o);
    }

    private static Reply invalid(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "InvalidInput");
        o.addProperty("message", message);
        return Reply.json(422, o);
    }
}
