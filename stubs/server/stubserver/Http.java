// Stand-in for the app's back end: one HTTP request (form, query and multipart fields) and the envelope helpers.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {

    interface Route {
        Object handle(Http r) throws Exception;
    }

    static final class Part {
        String name, fileName, type;
        byte[] bytes;
    }

    final Map<String, String> f = new HashMap<>();
    final List<Part> parts = new ArrayList<>();

    Http(HttpExchange ex) throws Exception {
        form(ex.getRequestURI().getRawQuery());
        byte[] body = read(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) multipart(body, m.group(1));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A missing field reads as "". */
    String s(String k) {
        String v = f.get(k);
        return v == null ? "" : v;
    }

    int i(String k, int def) {
        try {
            return (int) Double.parseDouble(s(k).trim());
        } catch (Exception e) {
            return def;
        }
    }

    double d(String k) {
        try {
            return Double.parseDouble(s(k).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void form(String q) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8");
            f.put(k, e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = header(headers, "name=\"([^\"]*)\"");
            p.fileName = header(headers, "filename=\"([^\"]*)\"");
            p.type = header(headers, "(?i)content-type:\\s*([^\\r\\n]+)");
            int end = Math.max(hdrEnd + 4, next - 2);
            p.bytes = new byte[end - hdrEnd - 4];
            System.arraycopy(body, hdrEnd + 4, p.bytes, 0, p.bytes.length);
            if (p.fileName == null) f.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
            else parts.add(p);
            pos = next;
        }
    }

    private static String header(String h, String re) {
        Matcher m = Pattern.compile(re).matcher(h);
        return m.find() ? m.group(1).trim() : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) o.write(buf, 0, n);
        return o.toByteArray();
    }

    // ---- envelope and JSON helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return m("status", 0, "msg", "", "data", data);
    }

    static Map<String, Object> err(int status, String msg) {
        return m("status", status, "msg", msg, "data", null);
    }

    static Map<String, Object> err(String msg) {
        return err(1, msg);
    }

    /** Page (1-based) of a list. */
    static <T> List<T> page(List<T> l, int page, int size) {
        if (size <= 0) return l;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static int pages(int n, int size) {
        return size <= 0 ? 1 : (n + size - 1) / size;
    }

    /** A member of a JSON object as text; "" when it is missing or not a primitive. */
    static String str(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    /** A whole number as an integer literal, anything else rounded to 3 places. */
    static Number n(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return (long) d;
        return Math.round(d * 1000) / 1000.0;
    }
}
