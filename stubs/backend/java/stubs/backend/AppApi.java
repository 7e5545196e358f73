/*
 * Stub backend: stands in for the app's own REST backend (https://backend.example/api/v1/user/<op>,
 * .../task/uploadImages, and the GET task/getAll, product/getall, article/getall lists on the hosts
 * the app names), holding accounts, OTPs, sessions, profiles, trusted contacts, audits, scores,
 * credits and task uploads in memory. JSON fields are those of the app's models
 * (com.alleno.security.models). Every reply is HTTP 200 with "status" "success" or "failure" (a
 * login of an account whose OTP is not yet verified answers status "verify"), as the screens check.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import stubs.backend.StubBackend.Reply;

final class AppApi {
    private static final String FILES = "https://backend.example/files/";
    private static final int RATING_CREDITS = 2;
    private static final int FULL_AUDIT_CREDITS = 10;

    private static final class Account {
        String email, mobile, fname, lname, dob, gender, password, usertype, about, designation, picture;
        String deviceToken, aadhaar, securityImage, lastPlace;
        boolean verified;
        int credits;
        JsonArray contacts = new JsonArray();
        JsonArray securityQuestions;
    }

    /** Ratings of one place (as percentages) and the comments of its full audits. */
    private static final class Place {
        final List<Double> scores = new ArrayList<>();
        final JsonArray comments = new JsonArray();
    }

    private final JsonObject seed;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> pendingOtp = new HashMap<>();
    private final Map<String, String> smsOtp = new HashMap<>();
    private final Set<String> resetRequested = new HashSet<>();
    private final Set<String> otpVerified = new HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Place> places = new HashMap<>();
    private final Map<String, JsonArray> uploads = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> alerts = new HashMap<>();

    AppApi(JsonObject seed) {
        this.seed = seed;
    }

    synchronized String lastOtp(String mobileOrEmail) {
        Account a = byEmail(mobileOrEmail);
        return smsOtp.get(a != null ? a.mobile : mobileOrEmail);
    }

    synchronized String lastAlert(String mobile) {
        return alerts.get(mobile);
    }

    synchronized Reply user(String op, JsonObject b) {
        JsonObject r = op(op, b);
        return r == null ? StubBackend.notFound(404, "no such endpoint: " + op) : Reply.json(r);
    }

    private JsonObject op(String op, JsonObject b) {
        switch (op) {
            case "signup": return signup(b);
            case "checkEmailAvailability":
                return byEmail(str(b, "Email")) == null ? ok("Email available") : fail("Email already exists");
            case "checkMobileAvailability":
                return accounts.containsKey(str(b, "Mobile")) ? fail("Mobile already exists") : ok("Mobile available");
            case "login": return login(b);
            case "verifyOTP": return verifyOtp(b);
            case "resendOTP":
            case "forgotPassword": {
                Account a = account(b);
                if (a == null) return fail("Mobile number not registered");
                // ForgotPasswordActivity's Otp sends no forgotPassword and gets its OTP by resend.
                if (op.equals("forgotPassword") || a.verified) resetRequested.add(a.mobile);
                sendOtp(a.mobile);
                return ok("OTP sent to " + a.mobile);
            }
            case "updatePassword": return updatePassword(b);
            case "getProfile": {
                Account a = account(b);
                return a == null ? fail("User not found") : withProfile(ok("Profile"), a);
            }
            case "addProfile": return addProfile(b);
            case "logout": {
                Account a = account(b);
                if (a == null) return fail("User not found");
                sessions.values().removeIf(a.mobile::equals);
                if (a.deviceToken != null && a.deviceToken.equals(str(b, "devicetoken"))) a.deviceToken = null;
                return ok("Logged out");
            }
            case "trustedContacts": return trustedContacts(b);
            case "getTrustedContacts": {
                Account a = account(b);
                if (a == null) return fail("User not found");
                JsonObject r = body("success", "Trusted contacts");
                r.add("data", a.contacts.deepCopy());
                return r;
            }
            case "familySafetyScore": return familySafetyScore(b);
            case "securityCheckQue": return securityQuestion(b);
            case "authenticUser": {
                Account a = account(b);
                if (a == null) return fail("User not found");
                return a.aadhaar != null ? ok("Aadhaar verified") : fail("Aadhaar not verified");
            }
            case "authenticUserDetails": return aadhaar(b);
            case "safetyScore": return safetyScore(b);
            case "auditPost": return auditPost(b);
            case "fullAudit": return fullAudit(b);
            case "notifyTrustedContacts": return notifyContacts(b);
            default: return null;
        }
    }

    private JsonObject signup(JsonObject b) {
        String email = str(b, "Email"), mobile = str(b, "Mobile"), password = str(b, "Password");
        if (blank(email) || blank(mobile) || blank(str(b, "Fname")) || blank(password)) {
            return fail("Email, mobile, first name and password are required");
        }
        if (str(b, "cpassword") != null && !password.equals(str(b, "cpassword"))) return fail("Passwords do not match");
        if (byEmail(email) != null) return fail("Email already exists");
        if (accounts.containsKey(mobile)) return fail("Mobile already exists");
        Account a = new Account();
        a.email = email;
        a.mobile = mobile;
        a.fname = str(b, "Fname");
        a.lname = str(b, "Lname");
        a.dob = str(b, "Dob");
        a.gender = str(b, "Gender");
        a.password = password;
        a.usertype = str(b, "Usertype");
        accounts.put(mobile, a);
        sendOtp(mobile);
        return ok("OTP sent to " + mobile);
    }

    private JsonObject login(JsonObject b) {
        Account a = byEmail(str(b, "Email"));
        if (a == null || !a.password.equals(str(b, "Password"))) return fail("Invalid email or password");
        JsonObject r;
        if (!a.verified) {
            r = body("verify", "Please verify your mobile number with the OTP");
        } else {
            String token = UUID.randomUUID().toString();
            sessions.put(token, a.mobile);
            if (!blank(str(b, "devicetoken"))) a.deviceToken = str(b, "devicetoken");
            r = body("success", "Login successful");
            r.addProperty("token", token);
        }
        r.addProperty("Mobile", a.mobile);
        r.addProperty("Email", a.email);
        return r;
    }

    private JsonObject verifyOtp(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("Mobile number not registered");
        String expected = pendingOtp.get(a.mobile);
        if (expected == null) return fail("No OTP pending for this number");
        if (!expected.equals(str(b, "Otp"))) return fail("Invalid OTP");
        pendingOtp.remove(a.mobile);
        a.verified = true;
        if (resetRequested.remove(a.mobile)) otpVerified.add(a.mobile);
        return ok("OTP verified");
    }

    private JsonObject updatePassword(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("Mobile number not registered");
        if (!otpVerified.contains(a.mobile)) return fail("Verify the OTP first");
        if (blank(str(b, "newpassword"))) return fail("New password is required");
        a.password = str(b, "newpassword");
        otpVerified.remove(a.mobile);
        sessions.values().removeIf(a.mobile::equals);
        return ok("Password updated");
    }

    private JsonObject addProfile(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("User not found");
        if (!blank(str(b, "profile"))) {
            String url = store(str(b, "profile"));
            if (url == null) return fail("Invalid image");
            a.picture = url;
        }
        if (!blank(str(b, "fName"))) a.fname = str(b, "fName");
        if (!blank(str(b, "lName"))) a.lname = str(b, "lName");
        if (!blank(str(b, "dob"))) a.dob = str(b, "dob");
        if (str(b, "about") != null) a.about = str(b, "about");
        if (str(b, "designation") != null) a.designation = str(b, "designation");
        return withProfile(ok("Profile updated"), a);
    }

    private JsonObject trustedContacts(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("User not found");
        JsonArray given = b.has("trustedContacts") && b.get("trustedContacts").isJsonArray() ? b.getAsJsonArray("trustedContacts") : new JsonArray();
        if (given.isEmpty()) return fail("Add at least one trusted contact");
        if (given.size() > 5) return fail("At most 5 trusted contacts");
        JsonArray contacts = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : given) {
            JsonObject c = e.getAsJsonObject();
            String name = str(c, "name"), relation = str(c, "relation"), mobile = str(c, "mobile");
            if (blank(name) || blank(relation) || blank(mobile)) return fail("Each contact needs a name, relation and mobile");
            if (mobile.equals(a.mobile)) return fail("You cannot add your own number");
            if (!seen.add(mobile)) return fail("Mobile " + mobile + " is listed twice");
            JsonObject stored = new JsonObject();
            stored.addProperty("mobile", mobile);
            stored.addProperty("relation", relation);
            stored.addProperty("name", name);
            contacts.add(stored);
        }
        a.contacts = contacts;
        return ok("Trusted contacts saved");
    }

    /** Each trusted contact with the place they last checked or audited and that place's score. */
    private JsonObject familySafetyScore(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("User not found");
        JsonArray data = new JsonArray();
        for (JsonElement e : a.contacts) {
            JsonObject c = e.getAsJsonObject();
            Account member = accounts.get(str(c, "mobile"));
            String place = member == null ? null : member.lastPlace;
            Double score = place == null ? null : score(place);
            JsonObject p = new JsonObject();
            p.addProperty("Mobile", str(c, "mobile"));
            p.addProperty("relation", str(c, "relation"));
            p.addProperty("name", str(c, "name"));
            p.addProperty("location", place == null ? "Unknown" : place);
            p.addProperty("safetyscore", score == null ? "0" : fmt(score));
            data.add(p);
        }
        JsonObject r = body("success", "Family safety score");
        r.add("data", data);
        return r;
    }

    private JsonObject securityQuestion(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("User not found");
        JsonArray questions = b.has("questions") && b.get("questions").isJsonArray() ? b.getAsJsonArray("questions") : new JsonArray();
        if (questions.isEmpty()) return fail("A security question is required");
        for (JsonElement e : questions) {
            if (!e.isJsonObject() || blank(str(e.getAsJsonObject(), "question")) || blank(str(e.getAsJsonObject(), "answer"))) {
                return fail("Each security question needs a question and an answer");
            }
        }
        String image = blank(str(b, "image")) ? null : store(str(b, "image"));
        if (image == null) return fail("A photo is required");
        a.securityQuestions = questions.deepCopy();
        a.securityImage = image;
        return ok("Security question saved");
    }

    private JsonObject aadhaar(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("User not found");
        String number = str(b, "aadhar") == null ? "" : str(b, "aadhar").trim();
        if (!number.matches("\\d{12}")) return fail("Aadhaar number must have 12 digits");
        if (number.charAt(0) < '2') return fail("Aadhaar number cannot start with 0 or 1");
        if (blank(str(b, "photo")) || store(str(b, "photo")) == null) return fail("A photo is required");
        for (Account other : accounts.values()) {
            if (other != a && number.equals(other.aadhaar)) return fail("This Aadhaar number is linked to another account");
        }
        a.aadhaar = number;
        return ok("Aadhaar verified");
    }

    private JsonObject safetyScore(JsonObject b) {
        Account a = account(b);
        String location = str(b, "location");
        if (blank(location)) return fail("Location is required");
        if (a != null) a.lastPlace = location;
        Double score = score(location);
        if (score == null) return fail("No audits for this place yet");
        JsonObject r = body("success", "Safety score");
        r.addProperty("safetyscore", fmt(score) + "%");
        r.add("userComments", places.get(key(location)).comments.deepCopy());
        return r;
    }

    /** A star rating (1..5) of a place. The app reads the outcome from "message", so it is "success" too. */
    private JsonObject auditPost(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("User not found");
        String location = str(b, "location");
        int feedback = b.has("feedback") ? b.get("feedback").getAsInt() : 0;
        if (blank(location)) return fail("Location is required");
        if (feedback < 1 || feedback > 5) return fail("Rating must be from 1 to 5");
        place(location).scores.add(feedback * 20.0);
        a.lastPlace = location;
        a.credits += RATING_CREDITS;
        JsonObject r = body("success", "success");
        r.addProperty("auditCredits", String.valueOf(a.credits));
        return r;
    }

    /** Averages the rated properties (1..5; 0 is unrated) of fullauditDetails into the place's score. */
    private JsonObject fullAudit(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("User not found");
        JsonObject details = b.has("fullauditDetails") && b.get("fullauditDetails").isJsonObject() ? b.getAsJsonObject("fullauditDetails") : null;
        String location = details == null ? null : str(details, "location");
        if (blank(location)) return fail("Location is required");
        double sum = 0;
        int rated = 0;
        for (Map.Entry<String, JsonElement> e : details.entrySet()) {
            if (e.getKey().equals("location") || e.getKey().equals("time") || !e.getValue().isJsonPrimitive()) continue;
            double v;
            try {
                v = Double.parseDouble(e.getValue().getAsString());
            } catch (NumberFormatException ignored) {
                continue;
            }
            if (v >= 1 && v <= 5) {
                sum += v;
                rated++;
            }
        }
        if (rated == 0) return fail("Rate at least one property");
        Place p = place(location);
        p.scores.add(sum / rated * 20.0);
        if (!blank(str(b, "comment"))) {
            JsonObject c = new JsonObject();
            c.addProperty("userName", blank(str(b, "userName")) ? a.fname : str(b, "userName"));
            c.addProperty("img", blank(str(b, "image")) ? null : store(str(b, "image")));
            c.addProperty("comment", str(b, "comment"));
            p.comments.add(c);
        }
        a.lastPlace = location;
        a.credits += FULL_AUDIT_CREDITS;
        JsonObject r = body("success", "Full audit saved");
        r.addProperty("auditCredits", String.valueOf(a.credits));
        return r;
    }

    /** Sends each trusted contact an alert SMS with the app's navigation link to "lat,lng". */
    private JsonObject notifyContacts(JsonObject b) {
        Account a = account(b);
        if (a == null) return fail("User not found");
        String location = str(b, "location");
        if (location == null || !location.matches("\\s*-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?\\s*")) {
            return fail("Location must be \"lat,lng\"");
        }
        if (a.contacts.isEmpty()) return fail("No trusted contacts to notify");
        JsonArray notified = new JsonArray();
        String name = a.fname + (blank(a.lname) ? "" : " " + a.lname);
        for (JsonElement e : a.contacts) {
            String mobile = str(e.getAsJsonObject(), "mobile");
            alerts.put(mobile, name + " (" + a.mobile + ") needs help: http://com.alleno.security/navigate?data=" + location.replace(" ", ""));
            notified.add(mobile);
        }
        JsonObject r = body("success", "Trusted contacts notified");
        r.add("data", notified);
        return r;
    }

    synchronized JsonObject uploadTaskImages(JsonObject b) {
        String mobile = sessions.get(str(b, "token"));
        if (mobile == null) return fail("Session expired, please sign in again");
        String taskId = str(b, "taskId");
        if (task(taskId) == null) return fail("Task not found");
        JsonArray images = b.has("images") && b.get("images").isJsonArray() ? b.getAsJsonArray("images") : new JsonArray();
        if (images.isEmpty()) return fail("No image to upload");
        JsonArray added = new JsonArray();
        for (JsonElement image : images) {
            String url = image.isJsonPrimitive() ? store(image.getAsString()) : null;
            if (url == null) return fail("Invalid image");
            JsonObject u = new JsonObject();
            u.addProperty("imageurl", url);
            u.addProperty("uploadedBy", accounts.get(mobile).email);
            added.add(u);
        }
        uploads.computeIfAbsent(taskId, k -> new JsonArray()).addAll(added);
        return ok(added.size() == 1 ? "Image uploaded" : added.size() + " images uploaded");
    }

    /** The seed tasks grouped by category, each with the uploads made so far. */
    synchronized Reply tasks() {
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.add("uploads", uploads.getOrDefault(str(t, "taskId"), new JsonArray()).deepCopy());
            byCategory.computeIfAbsent(str(t, "category"), k -> new JsonArray()).add(t);
        }
        JsonArray data = new JsonArray();
        byCategory.forEach((category, list) -> {
            JsonObject d = new JsonObject();
            d.addProperty("category", category);
            d.add("tasks", list);
            data.add(d);
        });
        JsonObject r = body("success", "Tasks");
        r.add("data", data);
        return Reply.json(r);
    }

    Reply products() {
        JsonObject r = body("success", "Products");
        r.add("data", seed.getAsJsonArray("products").deepCopy());
        return Reply.json(r);
    }

    Reply articles() {
        JsonArray data = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.remove("text");
            data.add(a);
        }
        JsonObject r = body("success", "Articles");
        r.add("data", data);
        return Reply.json(r);
    }

    /** The text at an article's descriptionUrl (/articles/<articleId>.txt). */
    Reply articleText(String name) {
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            if ((str(e.getAsJsonObject(), "articleId") + ".txt").equals(name)) {
                return Reply.text(200, "text/plain", str(e.getAsJsonObject(), "text"));
            }
        }
        return Reply.text(404, "text/plain", "no such article");
    }

    Reply safeHavens() {
        JsonObject r = new JsonObject();
        r.addProperty("status", "success");
        r.add("data", seed.getAsJsonArray("safeHavens").deepCopy());
        return Reply.json(r);
    }

    /**
     * Google Places Nearby Search over the seeded safe havens: within radius of location, of type if given, and with the
     * keyword, if given, in the name or type.
     */
    Reply nearby(Map<String, String> q) {
        JsonObject r = new JsonObject();
        r.add("html_attributions", new JsonArray());
        double[] at = Directions.latLng(q.get("location"));
        // Any non-blank key is taken; Google answers REQUEST_DENIED for a key it does not accept.
        if (at == null || blank(q.get("key"))) {
            r.addProperty("status", at == null ? "INVALID_REQUEST" : "REQUEST_DENIED");
            r.add("results", new JsonArray());
            return Reply.json(r);
        }
        double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : 50000;
        JsonArray results = new JsonArray();
        // All matches come back in seed order on one page; Google ranks by prominence and pages at
        // 20 with a next_page_token.
        for (JsonElement e : seed.getAsJsonArray("safeHavens")) {
            JsonObject sh = e.getAsJsonObject();
            double[] p = {Double.parseDouble(str(sh, "latitude")), Double.parseDouble(str(sh, "longitude"))};
            String keyword = q.get("keyword");
            if (Directions.meters(at, p) > radius || (q.containsKey("type") && !q.get("type").equals(str(sh, "type")))
                    || (keyword != null && !contains(str(sh, "name"), keyword) && !contains(str(sh, "type"), keyword))) continue;
            JsonObject place = new JsonObject();
            place.addProperty("place_id", str(sh, "_id"));
            place.addProperty("name", str(sh, "name"));
            // Vicinity is the haven's coordinates as lat,lng; Google gives a short street address
            // here.
            place.addProperty("vicinity", vicinity(sh));
            place.addProperty("icon", "https://maps.googleapis.com/images/" + str(sh, "type") + ".png");
            JsonArray types = new JsonArray();
            types.add(str(sh, "type"));
            place.add("types", types);
            JsonObject geometry = new JsonObject();
            geometry.add("location", Directions.point(p));
            JsonObject viewport = new JsonObject();
            viewport.add("northeast", Directions.point(new double[] {p[0] + 0.001, p[1] + 0.001}));
            viewport.add("southwest", Directions.point(new double[] {p[0] - 0.001, p[1] - 0.001}));
            geometry.add("viewport", viewport);
            place.add("geometry", geometry);
            results.add(place);
        }
        r.addProperty("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        r.add("results", results);
        return Reply.json(r);
    }

    /** Google Places Autocomplete over the seeded safe havens: each whose name holds the input, as name and vicinity. */
    Reply autocomplete(Map<String, String> q) {
        JsonObject r = new JsonObject();
        // No key is read; Google refuses a request without one with REQUEST_DENIED.
        String input = q.getOrDefault("input", "");
        JsonArray predictions = new JsonArray();
        r.add("predictions", predictions);
        if (blank(input)) {
            r.addProperty("status", "INVALID_REQUEST");
            return Reply.json(r);
        }
        for (JsonElement e : seed.getAsJsonArray("safeHavens")) {
            JsonObject sh = e.getAsJsonObject();
            String name = str(sh, "name");
            int offset = name.toLowerCase(Locale.ROOT).indexOf(input.toLowerCase(Locale.ROOT));
            if (offset < 0) continue;
            JsonObject match = new JsonObject();
            match.addProperty("offset", offset);
            match.addProperty("length", input.length());
            JsonArray matches = new JsonArray();
            matches.add(match);
            JsonObject parts = new JsonObject();
            parts.addProperty("main_text", name);
            parts.add("main_text_matched_substrings", matches);
            parts.addProperty("secondary_text", vicinity(sh));
            JsonObject prediction = new JsonObject();
            prediction.addProperty("description", name + ", " + vicinity(sh));
            prediction.addProperty("place_id", str(sh, "_id"));
            prediction.add("matched_substrings", matches);
            prediction.add("structured_formatting", parts);
            predictions.add(prediction);
        }
        r.addProperty("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
        return Reply.json(r);
    }

    private static String vicinity(JsonObject sh) {
        return str(sh, "latitude") + "," + str(sh, "longitude");
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    synchronized Reply file(String id) {
        byte[] bytes = files.get(id);
        if (bytes == null) return Reply.text(404, "text/plain", "no such file");
        return new Reply(200, id.endsWith(".png") ? "image/png" : id.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", bytes);
    }

    Reply page(String hostAndPath) {
        JsonObject pages = seed.getAsJsonObject("pages");
        if (!pages.has(hostAndPath)) return Reply.text(404, "text/html", "<html><body>Not found</body></html>");
        JsonObject p = pages.getAsJsonObject(hostAndPath);
        return Reply.text(200, "text/html", "<html><head><title>" + str(p, "title") + "</title></head><body><h1>"
                + str(p, "title") + "</h1><p>" + str(p, "text") + "</p></body></html>");
    }

    private void sendOtp(String mobile) {
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        pendingOtp.put(mobile, otp);
        smsOtp.put(mobile, otp);
    }

    /** Decodes a base64 image into the file store and gives its URL, or null when it is not base64. */
    private String store(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) return null;
        String ext = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? ".png"
                : bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 ? ".jpg" : "";
        String id = "f" + (files.size() + 1) + ext;
        files.put(id, bytes);
        return FILES + id;
    }

    private static JsonObject withProfile(JsonObject r, Account a) {
        JsonObject d = new JsonObject();
        d.addProperty("Fname", a.fname);
        d.addProperty("Lname", a.lname);
        d.addProperty("About", a.about);
        d.addProperty("Designation", a.designation);
        d.addProperty("Picture", a.picture);
        d.addProperty("auditCredits", String.valueOf(a.credits));
        d.addProperty("Gender", a.gender);
        d.addProperty("Dob", a.dob);
        r.add("data", d);
        return r;
    }

    private JsonObject task(String taskId) {
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            if (str(e.getAsJsonObject(), "taskId").equals(taskId)) return e.getAsJsonObject();
        }
        return null;
    }

    private Double score(String location) {
        Place p = places.get(key(location));
        if (p == null || p.scores.isEmpty()) return null;
        return p.scores.stream().mapToDouble(Double::doubleValue).average().orElse(0);
    }

    private Place place(String location) {
        return places.computeIfAbsent(key(location), k -> new Place());
    }

    private static String key(String location) {
        return location.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    private static String fmt(double score) {
        return String.format(Locale.ROOT, "%.1f", score);
    }

    private Account account(JsonObject b) {
        String mobile = str(b, "Mobile");
        return mobile == null ? null : accounts.get(mobile.trim());
    }

    private Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email.trim())) return a;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject body(String status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject ok(String message) {
        return body("success", message);
    }

    private static JsonObject fail(String message) {
        return body("failure", message);
    }
}
