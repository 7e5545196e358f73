// Stand-in for the Places compatibility library (not served): the client of Google's places service. A prediction
// request asks the Places Autocomplete web service at maps.googleapis.com (which the stub backend serves here) on a
// background thread, and answers with the predictions it returns. Bounds and filter only bias Google's answer; the
// web service here has no bias to apply, so they are not sent.
package com.google.android.libraries.places.compat;

import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GeoDataClient {
    private static final String AUTOCOMPLETE = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=";

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds,
            AutocompleteFilter filter) {
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> {
            JsonObject reply;
            try (Reader in = new InputStreamReader(new URL(AUTOCOMPLETE + URLEncoder.encode(query, "UTF-8")).openStream(),
                    StandardCharsets.UTF_8)) {
                reply = JsonParser.parseReader(in).getAsJsonObject();
            }
            String status = reply.get("status").getAsString();
            if (!status.equals("OK") && !status.equals("ZERO_RESULTS")) {
                throw new IllegalStateException("Places autocomplete answered " + status);
            }
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (JsonElement e : reply.getAsJsonArray("predictions")) {
                predictions.add(new Prediction(e.getAsJsonObject()));
            }
            return new AutocompletePredictionBufferResponse(predictions);
        });
    }

    /** One prediction of the web service: its description, and its place's name and vicinity apart. */
    private static final class Prediction implements AutocompletePrediction {
        private final JsonObject json;

        Prediction(JsonObject json) {
            this.json = json;
        }

        @Override
        public CharSequence getFullText(CharacterStyle matchStyle) {
            return styled(json.get("description").getAsString(), json.getAsJsonArray("matched_substrings"), matchStyle);
        }

        @Override
        public CharSequence getPrimaryText(CharacterStyle matchStyle) {
            JsonObject parts = json.getAsJsonObject("structured_formatting");
            return styled(parts.get("main_text").getAsString(), parts.getAsJsonArray("main_text_matched_substrings"), matchStyle);
        }

        @Override
        public CharSequence getSecondaryText(CharacterStyle matchStyle) {
            // matchStyle is ignored here, so the secondary text always comes back unstyled, unlike
            // the real prediction, which also marks the matched parts of the secondary text.
            return json.getAsJsonObject("structured_formatting").get("secondary_text").getAsString();
        }

        /**
         * Returns this prediction itself rather than a separate frozen copy, and isDataValid below
         * always answers true, since nothing here is backed by a buffer that can be released.
         */
        @Override
        public AutocompletePrediction freeze() {
            return this;
        }

        @Override
        public boolean isDataValid() {
            return true;
        }

        /** The text with the style on each part that matched the query. */
        private static CharSequence styled(String text, JsonArray matches, CharacterStyle style) {
            if (style == null || matches == null) {
                return text;
            }
            SpannableString spannable = new SpannableString(text);
            for (JsonElement e : matches) {
                int offset = e.getAsJsonObject().get("offset").getAsInt();
                spannable.setSpan(CharacterStyle.wrap(style), offset, offset + e.getAsJsonObject().get("length").getAsInt(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }
    }
}
