/*
 * Registry of map markers held in one static LinkedList that all callers share through the
 * singleton instance. findMarker locates a marker by comparing its tag with a mobile string, so a
 * marker must carry that tag when added to be found. clear and addMarker return the registry so
 * calls can be chained.
 */
package com.alleno.security.maps;

import com.google.android.gms.maps.model.Marker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MarkerRegistry
{
    public static final MarkerRegistry instance = new MarkerRegistry();
    private static final List<Marker> markers = new LinkedList<>();

    private MarkerRegistry()
    {
    }

    /**
     * Returns the shared list itself, so edits made through it change what findMarker searches.
     */
    public final List<Marker> getMarkers()
    {
        return markers;
    }

    public final MarkerRegistry clear()
    {
        markers.clear();
        return this;
    }

    /**
     * Returns the first marker whose getTag() equals mobile. Returns null if none matches or the list
     * is empty.
     */
    public final Marker findMarker(String mobile)
    {
        Intrinsics.checkNotNullParameter(mobile, "mobile");

        Iterator<Marker> iterator = markers.iterator();

        Marker element;
        do
        {
            if (!iterator.hasNext())
            {
                return null;
            }

            element = iterator.next();
        } while (!Intrinsics.areEqual(element.getTag(), mobile));

        return element;
    }

    public final MarkerRegistry addMarker(Marker marker)
    {
        Intrinsics.checkNotNullParameter(marker, "marker");
        markers.add(marker);
        return this;
    }
}
