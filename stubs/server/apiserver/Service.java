package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Base of the API server replacement's services: each public method taking a Req is the endpoint
 * of that name ("/" in the path becomes "_"). It answers the {BOOL, Info, Result} wrapper, or bare
 * JSON when marked @Raw. Without @Guest it needs a known ticket.
 */
abstract class Service {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final Pattern MD5 = Pattern.compile("[0-9A-F]{32}");
    Store store;

    static JsonObject wrapper(boolean ok, String info, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("BOOL", ok);
        o.addProperty("Info", info);
        o.add("Result", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
        return o;
    }

    static JsonObject ok(String info) {
        return wrapper(true, info, null);
    }

    static JsonObject fail(String info) {
        return wrapper(false, info, null);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Page pageindex (1-based) of pagesize items; the whole list without a pagesize. */
    static <T> List<T> page(List<T> list, Req r) {
        int size = r.num("pagesize"), index = Math.max(1, r.num("pageindex"));
        if (size <= 0) return list;
        int from = Math.min(list.size(), (index - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Stores a base64 image and returns its URL under /files/, or null when it is not base64. */
    String saveImage(Req r, String base64, String ext) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (data.length == 0) return null;
        String name = Store.newKey().toLowerCase() + "." + (ext.isEmpty() ? "jpg" : ext.replace(".", ""));
        store.files.put(name, data);
        return r.fileUrl(name);
    }

    /** Stores [{Base64Str, Kuozhanming}] images; null when one is not valid. */
    List<String> saveImages(Req r, JsonArray images) {
        List<String> urls = new ArrayList<>();
        for (JsonElement e : images) {
            JsonObject o = e.getAsJsonObject();
            String url = saveImage(r, o.has("Base64Str") ? o.get("Base64Str").getAsString() : "",
                    o.has("Kuozhanming") ? o.get("Kuozhanming").getAsString() : "");
            if (url == null) return null;
            urls.add(url);
        }
        return urls;
    }

    /** Drops the files of the removed URLs. */
    void dropFiles(List<String> urls) {
        for (String u : urls) store.files.remove(u.substring(u.lastIndexOf('/') + 1));
    }

    static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return l;
    }

    /** An endpoint answering bare JSON: a missing or unknown ticket gets HTTP 500. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Raw {
    }

    /** An endpoint that works without a ticket. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Guest {
    }

    /** Replaces a photo wall: delimg URLs out, bw images in (at most 3). Returns the error, or null. */
    String replacePhotoWall(Req r, List<Store.Photo> wall) {
        List<String> urls = new ArrayList<>();
        for (Store.Photo p : wall) urls.add(p.ImgPath);
        List<String> deleted = strings(r.arr("delimg"));
        urls.removeAll(deleted);
        List<String> added = saveImages(r, r.arr("bw"));
        if (added == null) return "图片数据无效";
        urls.addAll(added);
        if (urls.size() > 3) {
            dropFiles(added);
            return "最多上传3张照片";
        }
        dropFiles(deleted);
        wall.clear();
        for (String u : urls) wall.add(new Store.Photo(u));
        return null;
    }
}
