// Stand-in for the Places compatibility library (not served): the predictions of one request, as a data buffer.
package com.google.android.libraries.places.compat;

import android.os.Bundle;

import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutocompletePredictionBufferResponse implements DataBuffer<AutocompletePrediction> {
    private final List<AutocompletePrediction> predictions;
    private boolean closed;

    public AutocompletePredictionBufferResponse(List<AutocompletePrediction> predictions) {
        this.predictions = new ArrayList<>(predictions);
    }

    @Override public int getCount() { return closed ? 0 : predictions.size(); }
    /**
     * After release, get and iterator still read the list even though getCount gives 0, unlike a
     * real released buffer, whose data is gone.
     */
    @Override public AutocompletePrediction get(int position) { return predictions.get(position); }
    @Override public Bundle getMetadata() { return null; }
    @Override public void close() { release(); }
    @Override public boolean isClosed() { return closed; }
    @Override public Iterator<AutocompletePrediction> iterator() { return predictions.iterator(); }
    @Override public Iterator<AutocompletePrediction> singleRefIterator() { return iterator(); }
    @Override public void release() { closed = true; }
}
