package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** Part of the shop-server stand-in: one request, with its path variables, query, body and user. */
final class Req {
    final String method;
    final HttpUrl url;
    final List<String> seg;
    final Map<String, String> vars = new HashMap<>();
    private final String contentType;
    private final byte[] body;
    private JsonElement json;
    User u;

    Req(RecordedRequest rr) {
        method = rr.getMethod();
        url = rr.getRequestUrl();
        seg = url.pathSegments();
        contentType = rr.getHeader("Content-Type") == null ? "" : rr.getHeader("Content-Type");
        body = rr.getBody().readByteArray();
    }

    String v(String name) {
        return vars.get(name);
    }

    /** Query parameter; blank counts as absent. */
    String q(String name) {
        String s = url.queryParameter(name);
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    int qi(String name, int def) {
        String s = q(name);
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    JsonElement json() {
        if (json == null) {
            String t = text().trim();
            json = t.startsWith("{") || t.startsWith("[") ? JsonParser.parseString(t) : JsonNull.INSTANCE;
        }
        return json;
    }

    /** The JSON object body, or an empty object. */
    JsonObject body() {
        return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
    }

    /** A body value as text (numbers too); blank counts as absent. */
    String b(String key) {
        JsonElement e = body().get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    int bi(String key, int def) {
        String s = b(key);
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new MallServer.Fail(400, "参数格式错误：" + key);
        }
    }

    static final class Part {
        String name;
        String fileName;
        String type;
        byte[] data;
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** The parts of a multipart body (form-data or mixed). */
    List<Part> parts() {
        List<Part> out = new ArrayList<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) {
            return out;
        }
        String boundary = contentType.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = find(delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = find(delim, start);
            int headEnd = find("\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            Matcher m = NAME.matcher(head);
            p.name = m.find() ? m.group(1) : "";
            m = FILE.matcher(head);
            p.fileName = m.find() ? m.group(1) : null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            out.add(p);
            pos = next;
        }
        return out;
    }

    private int find(byte[] needle, int from) {
        outer:
        for (int i = from; i <= body.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (body[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
