/*
 * Each exchange goes through handle(). Paths under /uploads/ return stored bytes, or 404. Any
 * other path is parsed by Request.read from its query, a URL-encoded body in its declared charset
 * (ISO-8859-1 if none), or multipart parts, and reduced to an endpoint name by dropping PATH and
 * .php. State.answer picks the handler while holding the server's lock, so pooled request threads
 * never change the maps at once. A null answer becomes 404, an exception 500, and text not
 * starting with { or [ goes out as plain text. Likes, spam, follows and ratings are keyed as
 * user:target strings.
 */
package com.obrerio.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, which cannot be had: an HTTP server on 127.0.0.1 that keeps
 * users, buzzes, comments, likes, spam reports, follows, places, ratings, events, categories,
 * badges and password resets in memory and answers every endpoint the app calls, computed from
 * the request and that state. Categories, badges, events and a few places start from seed.json
 * beside this file. start() runs one server for the JVM on a free port and points the app at it
 * through the obrerio.baseUrl setting; reset() goes back to the seed state.
 */
public final class BackendServer {

    static final String PATH = "/app/backend/";
    private static final int PAGE = 10;
    private static BackendServer running;

    private final HttpServer http;
    private final String root;
    final Map<String, byte[]> uploads = Collections.synchronizedMap(new HashMap<String, byte[]>());
    State state;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        state = new State(root);
        http.start();
    }

    /** Starts the server once for this JVM, if it is not running, and sets obrerio.baseUrl. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("obrerio.baseUrl", running.baseUrl());
        }
        return running;
    }

    /** The URL the app's endpoint names are appended to. */
    public String baseUrl() {
        return root + PATH;
    }

    /** Forgets everything the app stored: back to the seed data. */
    public synchronized void reset() {
        uploads.clear();
        state = new State(root);
    }

    /** The server's state, for tests to read what the app stored. */
    public State state() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            if (path.startsWith("/uploads/")) {
                body = uploads.get(path.substring("/uploads/".length()));
                type = "image/jpeg";
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
            } else {
                Request request = Request.read(exchange);
                String name = path.startsWith(PATH) ? path.substring(PATH.length()).replace(".php", "") : path;
                String answer;
                synchronized (this) {
                    answer = state.answer(name, request, this);
                }
                if (answer == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                if (!answer.startsWith("{") && !answer.startsWith("[")) {
                    type = "text/plain; charset=utf-8";
                }
                body = ascii(answer).getBytes(StandardCharsets.US_ASCII);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    /** JSON with every non-ASCII character escaped, as readers decoding ISO-8859-1 need. */
    static String ascii(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c < 128) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }

    String storeUpload(byte[] data, String fileName) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String key = UUID.randomUUID() + ext;
        uploads.put(key, data);
        return root + "/uploads/" + key;
    }

    /** The parameters of one request: query, form body (in its charset) or multipart parts. */
    static final class Request {
        final Map<String, String> params = new HashMap<>();
        final List<Object[]> files = new ArrayList<>();

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                request.form(query, "UTF-8");
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || body.length == 0) {
                return request;
            }
            Matcher charset = Pattern.compile("charset=([\\w-]+)").matcher(type);
            String encoding = charset.find() ? charset.group(1) : "ISO-8859-1";
            if (type.startsWith("multipart/form-data")) {
                Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (boundary.find()) {
                    request.multipart(body, boundary.group(1));
                }
            } else {
                request.form(new String(body, StandardCharsets.ISO_8859_1), encoding);
            }
            return request;
        }

        private void form(String text, String encoding) throws IOException {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), encoding);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), encoding));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String data = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : data.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (file.find()) {
                    files.add(new Object[]{name.group(1), file.group(1), content.getBytes(StandardCharsets.ISO_8859_1)});
                } else {
                    params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        /** The first of the names that the request holds, else "". */
        String get(String... names) {
            for (String name : names) {
                if (params.containsKey(name)) {
                    return params.get(name).trim();
                }
            }
            return "";
        }

        int integer(String... names) {
            try {
                return Integer.parseInt(get(names));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double number(String... names) {
            try {
                return Double.parseDouble(get(names));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** Everything the server keeps. */
    public static final class State {

        final String root;
        public final Map<Integer, JSONObject> users = new HashMap<>();
        public final Map<Integer, JSONObject> buzzes = new HashMap<>();
        public final Map<Integer, JSONObject> places = new HashMap<>();
        public final Map<Integer, JSONObject> events = new HashMap<>();
        final JSONArray buzzCategories;
        final JSONArray eventCategories;
        final JSONArray badges;
        public final List<JSONObject> comments = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> spam = new LinkedHashSet<>();
        public final Set<String> follows = new LinkedHashSet<>();
        public final Map<String, Integer> ratings = new HashMap<>();
        public final List<String> passwordResets = new ArrayList<>();
        private int nextUser = 1;
        private int nextBuzz = 1;
        private int nextPlace = 1;

        State(String root) {
            this.root = root;
            try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
                JSONObject seed = new JSONObject(new String(Request.readAll(in), StandardCharsets.UTF_8));
                buzzCategories = seed.getJSONArray("buzzCategories");
                eventCategories = seed.getJSONArray("eventCategories");
                badges = seed.getJSONArray("badges");
                JSONArray seedPlaces = seed.getJSONArray("places");
                for (int i = 0; i < seedPlaces.length(); i++) {
                    JSONObject place = seedPlaces.getJSONObject(i);
                    place.put("id", nextPlace++);
                    places.put(place.getInt("id"), place);
                }
                JSONArray seedEvents = seed.getJSONArray("events");
                for (int i = 0; i < seedEvents.length(); i++) {
                    JSONObject event = seedEvents.getJSONObject(i);
                    Calendar day = Calendar.getInstance();
                    day.add(Calendar.DAY_OF_MONTH, event.getInt("inDays"));
                    event.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
                    event.put("id", 900001 + i);
                    events.put(event.getInt("id"), event);
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("seed.json unreadable", e);
            }
        }

        String answer(String name, Request r, BackendServer server) throws JSONException {
            switch (name) {
                case "Login": return login(r);
                case "Register": return register(r);
                case "SocialRegister": return socialRegister(r);
                case "ForgotPassword": return forgotPassword(r);
                case "Logout": return logout(r);
                case "GetUserBuzz_v10": return userBuzzes(r.integer("UserId"), r.integer("liker_id")).toString();
                case "GetUserConnection_v1": return connections(r.integer("UserId"), r.integer("liker_id")).toString();
                case "GetUserTag": return userTags(r.integer("UserId")).toString();
                case "GetFeed_v3": return feed(r, r.get("TagName"), "");
                case "GetFeedByTag_v1": return feed(r, r.get("TagName"), "");
                case "SearchFeed_v2": return feed(r, "", r.get("search_parameter"));
                case "UpdateBuzzLike": return setRelation(likes, r, "BuzzId", buzzes);
                case "UpdateBuzzSpam": return setRelation(spam, r, "BuzzId", buzzes);
                case "UpdateuserFollower": return follow(r);
                case "DeleteBuzz": return deleteBuzz(r);
                case "AddBuzz_v2": return addBuzz(r, server);
                case "GetBuzzDetail_V1": return buzzForEdit(r);
                case "GetBuzzComment": return buzzComments(r);
                case "GettingPlaceDetail": return placeDetail(r);
                case "GetPlaceBuzzes_v22": return placeBuzzes(r);
                case "GetPlaceSuggestion": return placeSuggestions(r);
                case "UpdatePlaceRating": return rate(r);
                case "GetBuzzCategory": return buzzCategories.toString();
                case "GetEventCategory": return eventCategories.toString();
                case "GetEventList_v1": return eventList(r);
                case "GettingAllCalendarEvent": return calendar();
                case "GetUserBio": return userBio(r);
                case "GetTagList": return tagList(r);
                case "GetLikerList": return likers(r);
                case "GetUserDetail_v22": return profile(r);
                case "GetBuzzDetailWithuserId_v22": return buzzById(r);
                case "GetUserBySearchparameter": return searchPeople(r);
                case "UpdateUserProfile": return updateProfile(r, server);
                case "GetEventById": return eventById(r);
                case "AddCommentOnBuzz": return addComment(r);
                case "GetRecommendations": return recommendations(r);
                default: return null;
            }
        }

        // ---- users ----

        private JSONObject userByEmail(String email) {
            for (JSONObject user : users.values()) {
                if (user.optString("email").equalsIgnoreCase(email)) {
                    return user;
                }
            }
            return null;
        }

        private JSONObject newUser(String name, String email, String password) throws JSONException {
            JSONObject user = new JSONObject();
            user.put("id", nextUser++);
            user.put("name", name);
            user.put("email", email.toLowerCase(Locale.ROOT));
            user.put("password", password);
            user.put("image_url", "");
            user.put("bio", "");
            user.put("dob", "");
            user.put("city", "");
            user.put("reference_id", "");
            users.put(user.getInt("id"), user);
            return user;
        }

        private static void device(JSONObject user, Request r) throws JSONException {
            user.put("device_token", r.get("DeviceToken"));
            user.put("device_id", r.get("DeviceId"));
            user.put("device_type", r.get("DeviceType"));
        }

        /** The login, register and social register answer: the profile. */
        private String profile(JSONObject user) throws JSONException {
            JSONObject p = new JSONObject();
            p.put("result", 1);
            p.put("UserId", user.getInt("id"));
            p.put("UserName", user.getString("name"));
            p.put("UserEmail", user.getString("email"));
            p.put("UserImage", user.getString("image_url"));
            p.put("UserBio", user.getString("bio"));
            p.put("UserDOB", user.getString("dob"));
            p.put("UserCity", user.getString("city"));
            p.put("UserTagIds", "");
            return p.toString();
        }

        private String login(Request r) throws JSONException {
            JSONObject user = userByEmail(r.get("Email"));
            if (user == null || !user.getString("password").equals(r.get("Password")) || r.get("Password").isEmpty()) {
                return "";
            }
            device(user, r);
            return profile(user);
        }

        private String register(Request r) throws JSONException {
            if (r.get("Email").isEmpty() || userByEmail(r.get("Email")) != null) {
                return "";
            }
            JSONObject user = newUser(r.get("Name"), r.get("Email"), r.get("Password"));
            device(user, r);
            return profile(user);
        }

        private String socialRegister(Request r) throws JSONException {
            JSONObject user = null;
            for (JSONObject u : users.values()) {
                if (!r.get("ReferenceId").isEmpty() && u.getString("reference_id").equals(r.get("ReferenceId"))) {
                    user = u;
                }
            }
            if (user == null && !r.get("Email").isEmpty()) {
                user = userByEmail(r.get("Email"));
            }
            if (user == null) {
                if (r.get("ReferenceId").isEmpty() && r.get("Email").isEmpty()) {
                    return "";
                }
                user = newUser(r.get("Name"), r.get("Email"), "");
                user.put("reference_id", r.get("ReferenceId"));
                user.put("image_url", r.get("Image"));
                user.put("dob", r.get("Dob"));
                user.put("bio", r.get("Bio"));
            }
            device(user, r);
            return profile(user);
        }

        private String forgotPassword(Request r) {
            JSONObject user = userByEmail(r.get("EmailId"));
            if (user == null || r.get("EmailId").isEmpty()) {
                return "0";
            }
            passwordResets.add(user.optString("email") + " " + UUID.randomUUID());
            return "1";
        }

        private String logout(Request r) throws JSONException {
            JSONObject user = users.get(r.integer("userid"));
            if (user != null) {
                user.put("device_token", "");
            }
            return new JSONObject().put("result", user == null ? 0 : 1).toString();
        }

        private boolean following(int follower, int followed) {
            return follows.contains(follower + ":" + followed);
        }

        /** Badge names the user has earned: per category, the highest MinBuzz reached. */
        private List<String> earnedBadges(int userId) throws JSONException {
            List<String> earned = new ArrayList<>();
            Map<Integer, JSONObject> best = new HashMap<>();
            for (int i = 0; i < badges.length(); i++) {
                JSONObject badge = badges.getJSONObject(i);
                int count = buzzCount(userId, badge.getInt("CategoryId"));
                JSONObject current = best.get(badge.getInt("CategoryId"));
                if (count >= badge.getInt("MinBuzz") && (current == null || current.getInt("MinBuzz") < badge.getInt("MinBuzz"))) {
                    best.put(badge.getInt("CategoryId"), badge);
                }
            }
            for (JSONObject badge : best.values()) {
                earned.add(badge.getString("TagName"));
            }
            return earned;
        }

        private JSONObject person(int id, int viewer) throws JSONException {
            JSONObject user = users.get(id);
            return new JSONObject().put("id", id).put("name", user.getString("name"))
                    .put("image", user.getString("image_url"))
                    .put("tags", String.join(",", earnedBadges(id)))
                    .put("isFollowing", following(viewer, id) ? 1 : 0);
        }

        /** The user's followers and the people the user follows, as the viewer sees them. */
        private JSONObject connections(int userId, int viewer) throws JSONException {
            JSONArray followers = new JSONArray();
            JSONArray following = new JSONArray();
            for (String edge : follows) {
                int from = Integer.parseInt(edge.split(":")[0]);
                int to = Integer.parseInt(edge.split(":")[1]);
                if (to == userId) {
                    followers.put(person(from, viewer));
                }
                if (from == userId) {
                    following.put(person(to, viewer));
                }
            }
            return new JSONObject().put("Follower", followers).put("Following", following);
        }

        private int buzzCount(int userId, int categoryId) throws JSONException {
            int count = 0;
            for (JSONObject buzz : buzzes.values()) {
                if (buzz.getInt("user_id") == userId && buzz.getInt("category_id") == categoryId) {
                    count++;
                }
            }
            return count;
        }

        private JSONArray userTags(int userId) throws JSONException {
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < badges.length(); i++) {
                JSONObject row = new JSONObject(badges.getJSONObject(i).toString());
                row.put("TotalBuzz", buzzCount(userId, row.getInt("CategoryId")));
                rows.add(row);
            }
            Collections.sort(rows, (a, b) -> {
                int byCategory = Integer.compare(a.optInt("CategoryId"), b.optInt("CategoryId"));
                return byCategory != 0 ? byCategory : Integer.compare(a.optInt("MinBuzz"), b.optInt("MinBuzz"));
            });
            return new JSONArray(rows);
        }

        /** The hashtags used in buzzes that start with what was typed, each once. */
        private String tagList(Request r) throws JSONException {
            String prefix = r.get("TagName").replace("#", "").toLowerCase(Locale.ROOT);
            Set<String> tags = new LinkedHashSet<>();
            for (JSONObject buzz : newestFirst()) {
                for (String tag : hashtags(buzz)) {
                    if (tag.startsWith(prefix)) {
                        tags.add(tag);
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (String tag : tags) {
                list.put(new JSONObject().put("TagName", "#" + tag));
            }
            return list.toString();
        }

        private String userBio(Request r) {
            JSONObject user = users.get(r.integer("UserId"));
            return user == null ? "" : user.optString("bio");
        }

        // ---- buzzes ----

        private List<JSONObject> newestFirst() {
            List<JSONObject> list = new ArrayList<>(buzzes.values());
            Collections.sort(list, (a, b) -> Integer.compare(b.optInt("id"), a.optInt("id")));
            return list;
        }

        private int likeCount(int buzzId) {
            int count = 0;
            for (String like : likes) {
                if (like.endsWith(":" + buzzId)) {
                    count++;
                }
            }
            return count;
        }

        private int commentCount(int buzzId) throws JSONException {
            int count = 0;
            for (JSONObject comment : comments) {
                if (comment.getInt("buzz_id") == buzzId) {
                    count++;
                }
            }
            return count;
        }

        /** The other likers, those the viewer follows first, as the feed's like line says them. */
        private String likeMessage(int buzzId, int viewer) throws JSONException {
            List<String> names = new ArrayList<>();
            for (String like : likes) {
                int user = Integer.parseInt(like.split(":")[0]);
                if (like.endsWith(":" + buzzId) && user != viewer) {
                    String name = users.get(user).getString("name");
                    if (following(viewer, user)) {
                        names.add(0, name);
                    } else {
                        names.add(name);
                    }
                }
            }
            if (names.isEmpty()) {
                return "";
            }
            if (names.size() == 1) {
                return names.get(0) + " likes this";
            }
            if (names.size() == 2) {
                return names.get(0) + " and " + names.get(1) + " like this";
            }
            return names.get(0) + " and " + (names.size() - 1) + " others like this";
        }

        /** A buzz as the feed, place and profile lists show it, seen by the viewer. */
        JSONObject buzzJson(JSONObject buzz, int viewer) throws JSONException {
            int id = buzz.getInt("id");
            JSONObject user = users.get(buzz.getInt("user_id"));
            JSONObject place = places.get(buzz.getInt("place_id"));
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("user", new JSONObject().put("id", user.getInt("id")).put("name", user.getString("name"))
                    .put("image_url", user.getString("image_url")));
            json.put("place", new JSONObject().put("id", place.getInt("id")).put("name", place.getString("name"))
                    .put("lat", place.optDouble("lat", 0)).put("lng", place.optDouble("lng", 0)));
            json.put("status", buzz.getString("status"));
            json.put("caption", buzz.getString("caption"));
            json.put("images", new JSONArray(buzz.getJSONArray("images").toString()));
            json.put("like", new JSONObject().put("count", likeCount(id))
                    .put("has_liked", likes.contains(viewer + ":" + id) ? 1 : 0)
                    .put("message", likeMessage(id, viewer)));
            json.put("comment_count", commentCount(id));
            json.put("time", buzz.getString("time"));
            json.put("url", root + "/buzz/" + id);
            json.put("category_id", buzz.getInt("category_id"));
            return json;
        }

        private JSONArray userBuzzes(int userId, int viewer) throws JSONException {
            JSONArray list = new JSONArray();
            for (JSONObject buzz : newestFirst()) {
                if (buzz.getInt("user_id") == userId) {
                    list.put(buzzJson(buzz, viewer));
                }
            }
            return list;
        }

        static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
            double dLat = Math.toRadians(lat2 - lat1);
            double dLng = Math.toRadians(lng2 - lng1);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                    * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        }

        private static Set<Integer> ids(String csv) {
            Set<Integer> ids = new LinkedHashSet<>();
            for (String id : csv.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            return ids;
        }

        /** The feed, the tag feed and the feed search: filter, sort, and (not for search) page. */
        private String feed(Request r, String tag, String text) throws JSONException {
            boolean search = r.params.containsKey("search_parameter");
            int viewer = r.integer("UserId", "user_id");
            double lat = r.number("Lat", "lat");
            double lng = r.number("Lng", "lng");
            int sortBy = r.integer("SortBy", "sort_by");
            int distance = r.integer("Distance", "distance");
            Set<Integer> categories = ids(r.get("Categories", "categories"));
            String wantedTag = tag.replace("#", "").toLowerCase(Locale.ROOT);
            String wantedText = text.toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject buzz : newestFirst()) {
                JSONObject place = places.get(buzz.getInt("place_id"));
                if (!categories.isEmpty() && !categories.contains(buzz.getInt("category_id"))) {
                    continue;
                }
                if (lat != 0 || lng != 0) {
                    if (!place.has("lat") || distanceKm(lat, lng, place.getDouble("lat"), place.getDouble("lng")) > distance) {
                        continue;
                    }
                }
                if (sortBy == 3 && !following(viewer, buzz.getInt("user_id"))) {
                    continue;
                }
                if (!wantedTag.isEmpty() && !hashtags(buzz).contains(wantedTag)) {
                    continue;
                }
                if (spam.contains(viewer + ":" + buzz.getInt("id"))) {
                    continue;
                }
                if (search && !searchText(buzz, place).contains(wantedText)) {
                    continue;
                }
                found.add(buzz);
            }
            if (sortBy == 2) {
                Collections.sort(found, (a, b) -> {
                    try {
                        int byLikes = Integer.compare(likeCount(b.getInt("id")), likeCount(a.getInt("id")));
                        return byLikes != 0 ? byLikes : Integer.compare(commentCount(b.getInt("id")), commentCount(a.getInt("id")));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
            int from = search ? 0 : r.integer("Offset") * PAGE;
            int to = search ? Math.min(found.size(), 50) : Math.min(found.size(), from + PAGE);
            JSONArray page = new JSONArray();
            for (int i = from; i < to; i++) {
                page.put(buzzJson(found.get(i), viewer));
            }
            return new JSONObject().put("result", 1).put("buzzes", page).toString();
        }

        private String searchText(JSONObject buzz, JSONObject place) throws JSONException {
            String category = "";
            for (int i = 0; i < buzzCategories.length(); i++) {
                if (buzzCategories.getJSONObject(i).getInt("CategoryId") == buzz.getInt("category_id")) {
                    category = buzzCategories.getJSONObject(i).getString("CategoryName");
                }
            }
            return (buzz.getString("status") + " " + buzz.getString("caption") + " " + place.getString("name") + " "
                    + place.optString("address") + " " + users.get(buzz.getInt("user_id")).getString("name") + " "
                    + category).toLowerCase(Locale.ROOT);
        }

        static Set<String> hashtags(JSONObject buzz) throws JSONException {
            Set<String> tags = new LinkedHashSet<>();
            Matcher m = Pattern.compile("#(\\w+)").matcher(buzz.getString("status") + " " + buzz.getString("caption"));
            while (m.find()) {
                tags.add(m.group(1).toLowerCase(Locale.ROOT));
            }
            return tags;
        }

        /** Likes and spam reports: Action 1 sets the (user, buzz) pair, 0 removes it. */
        private String setRelation(Set<String> relation, Request r, String key, Map<Integer, JSONObject> targets)
                throws JSONException {
            int user = r.integer("UserId");
            int target = r.integer(key);
            if (!users.containsKey(user) || !targets.containsKey(target)) {
                return new JSONObject().put("result", 0).toString();
            }
            if (r.integer("Action") == 1) {
                relation.add(user + ":" + target);
            } else {
                relation.remove(user + ":" + target);
            }
            return new JSONObject().put("result", 1).toString();
        }

        private String follow(Request r) throws JSONException {
            int user = r.integer("UserId");
            int followed = r.integer("FollowerId");
            if (!users.containsKey(user) || !users.containsKey(followed) || user == followed) {
                return new JSONObject().put("result", 0).toString();
            }
            if (r.integer("Action") == 1) {
                follows.add(user + ":" + followed);
            } else {
                follows.remove(user + ":" + followed);
            }
            return new JSONObject().put("result", 1).toString();
        }

        private String deleteBuzz(Request r) throws JSONException {
            int id = r.integer("BuzzId");
            JSONObject buzz = buzzes.get(id);
            if (buzz == null) {
                return new JSONObject().put("result", 0).toString();
            }
            buzzes.remove(id);
            likes.removeIf(like -> like.endsWith(":" + id));
            spam.removeIf(report -> report.endsWith(":" + id));
            comments.removeIf(comment -> comment.optInt("buzz_id") == id);
            return new JSONObject().put("result", 1).toString();
        }

        private JSONObject findOrAddPlace(String name, String address, String lat, String lng) throws JSONException {
            boolean located = !lat.isEmpty() && !lat.equals("null") && !lng.isEmpty() && !lng.equals("null");
            JSONObject best = null;
            for (JSONObject place : places.values()) {
                if (!place.getString("name").equalsIgnoreCase(name)) {
                    continue;
                }
                if (!located || (place.has("lat") && distanceKm(place.getDouble("lat"), place.getDouble("lng"),
                        Double.parseDouble(lat), Double.parseDouble(lng)) < 0.3)) {
                    best = place;
                }
            }
            if (best == null) {
                best = new JSONObject().put("id", nextPlace++).put("name", name)
                        .put("address", address.equals("null") ? "" : address).put("contact", "");
                if (located) {
                    best.put("lat", Double.parseDouble(lat)).put("lng", Double.parseDouble(lng));
                }
                places.put(best.getInt("id"), best);
            }
            return best;
        }

        private String addBuzz(Request r, BackendServer server) throws JSONException {
            int userId = r.integer("user_id");
            int categoryId = r.integer("category_id");
            boolean knownCategory = false;
            for (int i = 0; i < buzzCategories.length(); i++) {
                knownCategory |= buzzCategories.getJSONObject(i).getInt("CategoryId") == categoryId;
            }
            if (!users.containsKey(userId) || !knownCategory || r.get("place_name").isEmpty()) {
                return new JSONObject().put("result", 0).toString();
            }
            JSONObject place = findOrAddPlace(r.get("place_name"), r.get("address"), r.get("lat"), r.get("lng"));
            JSONObject buzz;
            int buzzId = r.integer("BuzzId");
            if (buzzId == 0) {
                buzz = new JSONObject().put("id", nextBuzz++).put("user_id", userId).put("images", new JSONArray())
                        .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                buzzes.put(buzz.getInt("id"), buzz);
            } else {
                buzz = buzzes.get(buzzId);
                if (buzz == null || buzz.getInt("user_id") != userId) {
                    return new JSONObject().put("result", 0).toString();
                }
            }
            buzz.put("status", r.get("status")).put("caption", r.get("comment"))
                    .put("category_id", categoryId).put("place_id", place.getInt("id"));
            for (Object[] file : r.files) {
                if (((String) file[0]).startsWith("Images_") && buzz.getJSONArray("images").length() < 4) {
                    buzz.getJSONArray("images").put(server.storeUpload((byte[]) file[2], (String) file[1]));
                }
            }
            return new JSONObject().put("result", 1).put("place_id", place.getInt("id")).toString();
        }

        private String buzzForEdit(Request r) throws JSONException {
            JSONObject buzz = buzzes.get(r.integer("BuzzId"));
            if (buzz == null) {
                return new JSONObject().put("result", 0).toString();
            }
            JSONObject response = new JSONObject().put("category_id", buzz.getInt("category_id"))
                    .put("place_name", places.get(buzz.getInt("place_id")).getString("name"))
                    .put("comment", buzz.getString("caption")).put("status", buzz.getString("status"))
                    .put("images", buzz.getJSONArray("images"));
            return new JSONObject().put("result", 1).put("response", response).toString();
        }

        private String buzzComments(Request r) throws JSONException {
            JSONArray list = new JSONArray();
            for (JSONObject comment : comments) {
                if (comment.getInt("buzz_id") == r.integer("BuzzId")) {
                    JSONObject user = users.get(comment.getInt("user_id"));
                    list.put(new JSONObject().put("UserName", user.getString("name"))
                            .put("UserImage", user.getString("image_url")).put("CommentTime", comment.getString("time"))
                            .put("CommentDescription", comment.getString("text")));
                }
            }
            return list.length() == 0 ? "" : list.toString();
        }

        private String likers(Request r) throws JSONException {
            int buzzId = r.integer("BuzzId");
            int viewer = r.integer("UserId");
            JSONArray list = new JSONArray();
            List<String> newestFirst = new ArrayList<>(likes);
            Collections.reverse(newestFirst);
            for (String like : newestFirst) {
                if (like.endsWith(":" + buzzId)) {
                    JSONObject user = users.get(Integer.parseInt(like.split(":")[0]));
                    list.put(new JSONObject().put("user_id", user.getInt("id")).put("user_name", user.getString("name"))
                            .put("user_image_url", user.getString("image_url"))
                            .put("isFollowing", following(viewer, user.getInt("id")) ? 1 : 0));
                }
            }
            return new JSONObject().put("result", 1).put("likers", list).toString();
        }

        private String profile(Request r) throws JSONException {
            int id = r.integer("UserId");
            int viewer = r.integer("liker_id");
            JSONObject user = users.get(id);
            if (user == null) {
                return new JSONObject().put("result", 0).toString();
            }
            JSONArray tags = new JSONArray();
            for (String badge : earnedBadges(id)) {
                tags.put(new JSONObject().put("tag", badge));
            }
            JSONObject connections = connections(id, viewer);
            JSONArray buzzList = userBuzzes(id, viewer);
            JSONObject profile = new JSONObject().put("id", id).put("name", user.getString("name"))
                    .put("image_url", user.getString("image_url")).put("isFollowing", following(viewer, id) ? 1 : 0)
                    .put("tags", tags)
                    .put("buzzes", new JSONObject().put("total", buzzList.length()).put("array", buzzList))
                    .put("follower", new JSONObject().put("total", connections.getJSONArray("Follower").length())
                            .put("people", connections.getJSONArray("Follower")))
                    .put("followed", new JSONObject().put("total", connections.getJSONArray("Following").length())
                            .put("people", connections.getJSONArray("Following")));
            return new JSONObject().put("result", 1).put("profile", profile).toString();
        }

        private String buzzById(Request r) throws JSONException {
            JSONObject buzz = buzzes.get(r.integer("BuzzId"));
            if (buzz == null) {
                return new JSONObject().put("result", 0).toString();
            }
            return new JSONObject().put("result", 1).put("buzz", buzzJson(buzz, r.integer("UserId"))).toString();
        }

        private String searchPeople(Request r) throws JSONException {
            String wanted = r.get("search_parameter").toLowerCase(Locale.ROOT);
            int viewer = r.integer("user_id");
            JSONArray list = new JSONArray();
            for (JSONObject user : users.values()) {
                if (!wanted.isEmpty() && user.getString("name").toLowerCase(Locale.ROOT).contains(wanted)) {
                    list.put(new JSONObject().put("id", user.getInt("id")).put("name", user.getString("name"))
                            .put("image_url", user.getString("image_url"))
                            .put("isFollowing", following(viewer, user.getInt("id")) ? 1 : 0));
                }
            }
            return new JSONObject().put("result", 1).put("users", list).toString();
        }

        /** A picture alone (multipart) is stored and its URL given back; fields update the profile. */
        private String updateProfile(Request r, BackendServer server) throws JSONException {
            JSONObject user = users.get(r.integer("UserId"));
            if (user == null) {
                return new JSONObject().put("result", 0).toString();
            }
            if (!r.files.isEmpty()) {
                Object[] file = r.files.get(0);
                return new JSONObject().put("result", 1)
                        .put("image", server.storeUpload((byte[]) file[2], (String) file[1])).toString();
            }
            String[][] fields = {{"Name", "name"}, {"Bio", "bio"}, {"Dob", "dob"}, {"City", "city"}, {"Image", "image_url"}};
            for (String[] field : fields) {
                if (r.params.containsKey(field[0])) {
                    user.put(field[1], r.get(field[0]));
                }
            }
            return new JSONObject().put("result", 1).put("image", user.getString("image_url")).toString();
        }

        private String eventById(Request r) throws JSONException {
            JSONObject event = events.get(r.integer("EventId"));
            return event == null ? new JSONObject().put("result", 0).toString() : eventJson(event).put("result", 1).toString();
        }

        private String addComment(Request r) throws JSONException {
            int buzzId = r.integer("BuzzId");
            JSONObject user = users.get(r.integer("UserId"));
            String text = r.get("Comment");
            if (user == null || !buzzes.containsKey(buzzId) || text.isEmpty()) {
                return new JSONObject().put("result", 0).toString();
            }
            JSONObject comment = new JSONObject().put("buzz_id", buzzId).put("user_id", user.getInt("id"))
                    .put("text", text).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            comments.add(comment);
            return new JSONObject().put("result", 1).put("UserName", user.getString("name")).put("UserImage", user.getString("image_url"))
                    .put("CommentTime", comment.getString("time")).put("CommentDescription", text)
                    .put("comment_count", commentCount(buzzId)).toString();
        }

        /** Popular buzzes near the given point that the user has neither posted nor liked. */
        private String recommendations(Request r) throws JSONException {
            int viewer = r.integer("UserId");
            double lat = r.number("Lat");
            double lng = r.number("Lng");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject buzz : newestFirst()) {
                JSONObject place = places.get(buzz.getInt("place_id"));
                boolean near = (lat == 0 && lng == 0) || (place.has("lat")
                        && distanceKm(lat, lng, place.getDouble("lat"), place.getDouble("lng")) <= 10);
                if (near && buzz.getInt("user_id") != viewer && !likes.contains(viewer + ":" + buzz.getInt("id"))) {
                    found.add(buzz);
                }
            }
            Collections.sort(found, (a, b) -> Integer.compare(likeCount(b.optInt("id")), likeCount(a.optInt("id"))));
            JSONArray list = new JSONArray();
            for (int i = 0; i < Math.min(found.size(), PAGE); i++) {
                list.put(buzzJson(found.get(i), viewer));
            }
            return new JSONObject().put("result", 1).put("recommendations", list).toString();
        }

        // ---- places ----

        private JSONArray ratings(int placeId) {
            int[] counts = new int[4];
            for (Map.Entry<String, Integer> rating : ratings.entrySet()) {
                if (rating.getKey().endsWith(":" + placeId)) {
                    counts[rating.getValue() - 1]++;
                }
            }
            JSONArray array = new JSONArray();
            for (int count : counts) {
                array.put(count);
            }
            return array;
        }

        private String placeDetail(Request r) throws JSONException {
            JSONObject place = places.get(r.integer("PlaceId"));
            if (place == null) {
                return "";
            }
            return new JSONObject().put("PlaceId", place.getInt("id")).put("PlaceName", place.getString("name"))
                    .put("PlaceAddress", place.optString("address")).put("PlaceContact", place.optString("contact"))
                    .put("PlaceLat", place.has("lat") ? String.valueOf(place.getDouble("lat")) : "null")
                    .put("PlaceLng", place.has("lng") ? String.valueOf(place.getDouble("lng")) : "null")
                    .put("PlaceRatings", ratings(place.getInt("id"))).toString();
        }

        private String placeBuzzes(Request r) throws JSONException {
            JSONObject place = places.get(r.integer("place_id"));
            if (place == null) {
                return new JSONObject().put("result", 0).toString();
            }
            int viewer = r.integer("user_id");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject buzz : newestFirst()) {
                if (buzz.getInt("place_id") == place.getInt("id") && !spam.contains(viewer + ":" + buzz.getInt("id"))) {
                    found.add(buzz);
                }
            }
            if (r.integer("sort_by") == 2) {
                Collections.sort(found, (a, b) -> Integer.compare(likeCount(b.optInt("id")), likeCount(a.optInt("id"))));
            }
            JSONArray array = new JSONArray();
            for (JSONObject buzz : found) {
                array.put(buzzJson(buzz, viewer));
            }
            return new JSONObject().put("place", new JSONObject().put("id", place.getInt("id"))
                    .put("name", place.getString("name"))
                    .put("buzzes", new JSONObject().put("total", array.length()).put("array", array))).toString();
        }

        private String placeSuggestions(Request r) throws JSONException {
            String wanted = r.get("place_suggestion").toLowerCase(Locale.ROOT);
            JSONArray list = new JSONArray();
            for (JSONObject place : places.values()) {
                String text = (place.getString("name") + " " + place.optString("address")).toLowerCase(Locale.ROOT);
                if (!wanted.isEmpty() && text.contains(wanted) && list.length() < 10) {
                    list.put(new JSONObject().put("id", String.valueOf(place.getInt("id")))
                            .put("name", place.getString("name")).put("address", place.optString("address")));
                }
            }
            return new JSONObject().put("result", 1).put("places_suggestions", list).toString();
        }

        private String rate(Request r) throws JSONException {
            int user = r.integer("UserId");
            int place = r.integer("PlaceId");
            int rating = r.integer("Rating");
            if (!users.containsKey(user) || !places.containsKey(place) || rating < 1 || rating > 4) {
                return new JSONObject().put("result", 0).toString();
            }
            ratings.put(user + ":" + place, rating);
            return new JSONObject().put("result", 1).toString();
        }

        // ---- events ----

        JSONObject eventJson(JSONObject event) throws JSONException {
            Date day;
            try {
                day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(event.getString("date"));
            } catch (ParseException e) {
                throw new JSONException(e.getMessage());
            }
            return new JSONObject().put("EventId", event.getInt("id")).put("EventName", event.getString("name"))
                    .put("EventLocationName", event.getString("location")).put("EventImage", event.getString("image"))
                    .put("EventDate", event.getString("date")).put("EventTime", event.getString("time"))
                    .put("EventLat", String.valueOf(event.getDouble("lat")))
                    .put("EventLng", String.valueOf(event.getDouble("lng")))
                    .put("EventCalendarDate", new SimpleDateFormat("EEE, d MMM yyyy", Locale.US).format(day))
                    .put("EventCalendarTime", event.getString("time").substring(0, 5))
                    .put("EventDescription", event.getString("description"))
                    .put("CategoryId", event.getInt("category_id"));
        }

        private static String day(String text) {
            for (String pattern : new String[]{"MM/dd/yyyy", "yyyy-MM-dd"}) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                    format.setLenient(false);
                    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(format.parse(text));
                } catch (ParseException e) {
                    // the next pattern
                }
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        }

        private String eventList(Request r) throws JSONException {
            String date = day(r.get("Date"));
            double lat = r.number("Lat");
            double lng = r.number("Lng");
            Set<Integer> categories = ids(r.get("Categories"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject event : events.values()) {
                if (!event.getString("date").equals(date)
                        || (!categories.isEmpty() && !categories.contains(event.getInt("category_id")))
                        || ((lat != 0 || lng != 0) && distanceKm(lat, lng, event.getDouble("lat"), event.getDouble("lng")) > r.integer("Distance"))) {
                    continue;
                }
                found.add(event);
            }
            Collections.sort(found, (a, b) -> a.optString("time").compareTo(b.optString("time")));
            JSONArray page = new JSONArray();
            int from = r.integer("Offset") * PAGE;
            for (int i = from; i < Math.min(found.size(), from + PAGE); i++) {
                page.put(eventJson(found.get(i)));
            }
            return page.toString();
        }

        private String calendar() throws JSONException {
            Map<String, JSONArray> days = new HashMap<>();
            List<String> order = new ArrayList<>();
            for (JSONObject event : events.values()) {
                String date = event.getString("date");
                String key = date.substring(5, 7) + "/" + date.substring(8, 10) + "/" + date.substring(0, 4);
                if (!days.containsKey(key)) {
                    days.put(key, new JSONArray());
                    order.add(key);
                }
                days.get(key).put(event.getInt("id"));
            }
            Collections.sort(order);
            JSONArray list = new JSONArray();
            for (String key : order) {
                list.put(new JSONObject().put("Date", key).put("Events", days.get(key)));
            }
            return list.toString();
        }
    }
}
