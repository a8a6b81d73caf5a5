package apiserver;

import apiserver.Store.FileDetail;
import apiserver.Store.UpGrant;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement of Qiniu's form upload (the qiniu-android-sdk's FormUploader posts multipart
 * "token", optional "key", "crc32" and "file" to the upload host): checks the token the API server
 * issued, stores the file under /files/ and records it against what the token was issued for.
 */
class QiniuUpload {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** A token in the SDK's form (accessKey:sign:policy) for files of this Type code of owner. */
    static String token(Store store, String owner, int type) {
        UpGrant g = new UpGrant();
        g.owner = owner;
        g.type = type;
        g.deadline = System.currentTimeMillis() / 1000 + 3600;
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "learnhub");
        policy.addProperty("deadline", g.deadline);
        policy.addProperty("nonce", Store.newKey());
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        String token = "apiserver:" + b64(hmac(store.upSecret, encoded)) + ":" + encoded;
        store.upTokens.put(token, g);
        return token;
    }

    /** Handles one upload; fills out with the answer and returns the HTTP status. */
    static int upload(Store store, String contentType, byte[] body, String filesUrl, JsonObject out) {
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = "", fileType = "application/octet-stream";
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (b.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                Matcher n = NAME.matcher(headers);
                if (!n.find()) continue;
                if (n.group(2) != null) {
                    file = value.getBytes(StandardCharsets.ISO_8859_1);
                    fileName = new String(n.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    Matcher t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                    if (t.find()) fileType = t.group(1);
                } else {
                    fields.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        UpGrant g = store.upTokens.get(fields.get("token"));
        if (g == null || g.deadline < System.currentTimeMillis() / 1000) {
            out.addProperty("error", "bad token");
            return 401;
        }
        // The posted crc32 field is parsed into fields but never compared with the file, unlike
        // Qiniu's form upload, which rejects a file whose CRC32 does not match.
        if (file == null || file.length == 0) {
            out.addProperty("error", "file is empty");
            return 400;
        }
        String hash = etag(file);
        String key = fields.containsKey("key") ? fields.get("key") : hash;
        store.files.put(key, file);
        FileDetail f = new FileDetail();
        f.Type = g.type;
        f.Key = key;
        f.Lianjie = f.Dizhi = filesUrl + key;
        f.Biaoti = g.name != null ? g.name : fileName;
        f.Daxiao = file.length;
        f.MimeType = fileType;
        List<FileDetail> list = store.upFiles.get(g.owner);
        if (list == null) store.upFiles.put(g.owner, list = new ArrayList<>());
        list.add(f);
        out.addProperty("key", key);
        out.addProperty("hash", hash);
        return 200;
    }

    /** The files recorded for owner, [] when none. */
    static List<FileDetail> files(Store store, String owner) {
        List<FileDetail> l = store.upFiles.get(owner);
        return l == null ? new ArrayList<FileDetail>() : l;
    }

    /** A Qiniu-style hash of the file: 0x16 then its SHA-1, URL-safe base64. */
    private static String etag(byte[] data) {
        try {
            // Qiniu prefixes 0x16 and hashes the whole file only when it fits in one 4 MB block;
            // for larger files it prefixes 0x96 and hashes the SHA-1s of the blocks. This stub
            // always takes the single-block form, so its hash differs from Qiniu's for files over
            // 4 MB.
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] e = new byte[21];
            e[0] = 0x16;
            System.arraycopy(sha, 0, e, 1, 20);
            return b64(e);
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }

    private static byte[] hmac(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }
}
