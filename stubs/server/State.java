// Stands in for the data store of the app's backend (which can't be had): tables in memory, loaded from stubs/server/seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class State {
    static final long DAY = 86400000L;
    static final String IMAGES = "http://images.example";
    final Map<String, JsonArray> tables = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> loginCodes = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private long seq = 10000;

    State(Path seed) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            if (e.getKey().equals("files")) {
                for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet())
                    files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
                continue;
            }
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                if (o.has("agoDays")) o.addProperty("createAt", String.valueOf(now - o.remove("agoDays").getAsLong() * DAY));
            }
            tables.put(e.getKey(), e.getValue().getAsJsonArray());
        }
    }

    JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** The first row whose key holds one of the values (empty values match nothing). */
    JsonObject find(String table, String key, String... values) {
        for (JsonElement e : table(table))
            for (String v : values)
                if (!v.isEmpty() && v.equals(field(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    int remove(String table, Predicate<JsonObject> drop) {
        JsonArray rows = table(table);
        int n = 0;
        for (int i = rows.size() - 1; i >= 0; i--)
            if (drop.test(rows.get(i).getAsJsonObject())) { rows.remove(i); n++; }
        return n;
    }

    String newId() {
        return String.valueOf(++seq);
    }

    /** Keeps the bytes under dir/name and returns the public URL they are served back at. */
    String store(String dir, String name, byte[] bytes) {
        String path = dir + newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
        files.put(path, bytes);
        return IMAGES + path;
    }

    byte[] file(String path) {
        byte[] bytes = files.get(path);
        return bytes != null || !path.startsWith("/yx-api/") ? bytes : files.get(path.substring(7));
    }

    static String field(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long time(JsonObject o) {
        try {
            return Long.parseLong(field(o, "createAt"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(String pattern, long ms) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }
}
