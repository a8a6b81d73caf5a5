package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.Map;

/**
 * One request to the API server replacement: its parameters (query string plus JSON or form body,
 * names as the app sends them), the host it was sent to, its ticket and the user that names (or null).
 */
class Req {
    final JsonObject p = new JsonObject();
    final String host;
    String ticket;
    Store.User user;

    Req(String query, String body, String host) {
        this.host = host;
        addForm(query);
        if (body != null && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                p.add(e.getKey(), e.getValue());
        } else {
            addForm(body);
        }
    }

    private void addForm(String s) {
        if (s == null) return;
        for (String kv : s.split("[&?]")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            try {
                p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                p.addProperty(kv.substring(0, i), kv.substring(i + 1));
            }
        }
    }

    JsonElement get(String k) {
        if (p.has(k)) return p.get(k);
        for (Map.Entry<String, JsonElement> e : p.entrySet())
            if (e.getKey().equalsIgnoreCase(k)) return e.getValue();
        return null;
    }

    String str(String k) {
        JsonElement e = get(k);
        if (e == null || e.isJsonNull()) return "";
        return (e.isJsonPrimitive() ? e.getAsString() : e.toString()).trim();
    }

    /** The value as a number; 0 when it is absent or not a number. */
    double dbl(String k) {
        try {
            return Double.parseDouble(str(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int num(String k) {
        return (int) dbl(k);
    }

    /** A JSON array, also when it comes as JSON text or as a serialized org.json JSONArray. */
    JsonArray arr(String k) {
        JsonElement e = get(k);
        if (e != null && e.isJsonPrimitive() && str(k).startsWith("[")) e = JsonParser.parseString(str(k));
        if (e != null && e.isJsonObject())
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                if (f.getValue().isJsonArray()) e = f.getValue();
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    String fileUrl(String name) {
        return "http://" + host + "/files/" + name;
    }
}
