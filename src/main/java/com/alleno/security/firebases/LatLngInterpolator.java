/*
 * Interpolates between two map coordinates along the great-circle arc, so a moving point follows
 * the sphere's surface rather than a straight line in latitude and longitude. Spherical converts
 * both points to unit vectors and weights them with slerp coefficients derived from the central
 * angle. It then converts the blended vector back to degrees.
 */
package com.alleno.security.firebases;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public interface LatLngInterpolator {
  LatLng interpolate(float fraction, LatLng a, LatLng b);

  final class Spherical implements LatLngInterpolator {
    @Override
    public LatLng interpolate(float fraction, LatLng a, LatLng b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      double fromLat = Math.toRadians(a.latitude);
      double fromLng = Math.toRadians(a.longitude);
      double toLat = Math.toRadians(b.latitude);
      double toLng = Math.toRadians(b.longitude);
      double cosFromLat = Math.cos(fromLat);
      double cosToLat = Math.cos(toLat);
      // Computes Spherical interpolation coefficients.
      double angle = haversine(fromLat, fromLng, toLat, toLng);
      double sinAngle = Math.sin(angle);
      // A near-zero sine means the points coincide or are antipodal (angle near π); the
      // coefficients would divide by almost zero, so the start point is returned.
      if (sinAngle < 1E-6) {
        return a;
      }
      // Slerp weights: fraction 0 gives a2 = 1, b2 = 0 (point a); fraction 1 gives a2 = 0, b2 = 1
      // (point b).
      double a2 = Math.sin((1 - fraction) * angle) / sinAngle;
      double b2 = Math.sin(fraction * angle) / sinAngle;
      // Converts from polar to vector and interpolate.
      double x = a2 * cosFromLat * Math.cos(fromLng) + b2 * cosToLat * Math.cos(toLng);
      double y = a2 * cosFromLat * Math.sin(fromLng) + b2 * cosToLat * Math.sin(toLng);
      double z = a2 * Math.sin(fromLat) + b2 * Math.sin(toLat);
      // Converts interpolated vector back to polar.
      double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
      // atan2 keeps longitude in the range −180° to 180°, so paths crossing the antimeridian stay
      // valid.
      double lng = Math.atan2(y, x);
      return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
    }

    private double haversine(double lat1, double lng1, double lat2, double lng2) {
      // Haversine central angle in radians. For example, two equator points 90° apart give dLong =
      // π/4, a square root of √0.5, asin π/4, and a result of π/2.
      double dLat = (lat1 - lat2) / 2;
      double dLong = (lng1 - lng2) / 2;
      return 2D * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat), 2D) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLong), 2D)));
    }
  }
}
