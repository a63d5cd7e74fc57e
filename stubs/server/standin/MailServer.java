/*
 * Stand-in for the mail service the app talks to (test use only, not the real service). An HTTPS
 * server on 127.0.0.1 that routes by path and ignores the host name (the code names several hosts
 * for one service). The work is done in memory by Store, starting from the seed file. Every JSON
 * answer is one object, UTF-8, HTTP 200 and uncompressed; only the attachment download/upload
 * answer errors with HTTP >= 400. Test-control paths: /__standin/reset, state, expire, set.
 * Arguments: --port N (443) --keystore server.p12 (password changeit) --seed seed.json
 * [--bind IP (127.0.0.1)] [--domain D (default: the file "domain" beside the keystore)] [--parent PID (exit with it)].
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class MailServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final class Res {
        final int code; final String type; final byte[] body;
        Res(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    static final class Req {
        String method, path, host, fileName, fileType;
        byte[] file;
        final Map<String, String> p = new HashMap<>();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Map<String, String> a = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) a.put(args[i], args[i + 1]);
        int port = Integer.parseInt(a.getOrDefault("--port", "443"));
        Path keystore = Paths.get(a.get("--keystore")), seed = Paths.get(a.get("--seed"));
        String domain = a.containsKey("--domain") ? a.get("--domain") : Files.readString(keystore.resolveSibling("domain")).trim();
        Store store = new Store(seed, domain);

        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(a.getOrDefault("--bind", "127.0.0.1")), port), 128);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> handle(ex, store));
        server.setExecutor(Executors.newFixedThreadPool(16));
        if (a.containsKey("--parent"))
            ProcessHandle.of(Long.parseLong(a.get("--parent"))).ifPresentOrElse(h -> h.onExit().thenRun(() -> System.exit(0)), () -> System.exit(0));
        server.start();
        System.out.println("stand-in mail service on https://" + a.getOrDefault("--bind", "127.0.0.1") + ":" + port + " (mail domain " + domain + ")");
    }

    static void handle(HttpExchange ex, Store store) {
        Res res;
        try {
            Req r = read(ex);
            store.log(r);
            res = route(r, store);
        } catch (Throwable t) {
            t.printStackTrace();
            res = json(err("Stand-in error: " + t));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
            ex.getResponseBody().write(res.body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static Res route(Req r, Store st) throws Exception {
        if (r.path.startsWith("/mobile/sc/")) return st.mobile(r.path.substring(11), r);
        switch (r.path) {
            case "/sc/oauth/token": return json(st.token(r.p));
            case "/sc/oauth/token/revoke": return json(st.revoke(r.p));
            case "/app/profiles/nativeclient/captcha": return raw(200, "image/png", st.captcha(r.p));
            case "/app/profiles/prest/nativeclient/registration": return json(st.register(r.p));
            case "/app/profiles/lostpass": return html(LOSTPASS);
            case "/app/profiles/lostpass/reset": return json(st.lostPass(r.p));
            case "/app/profiles/resources/terms/terms.html": return html(TERMS);
            case "/a/r.html": case "/a/r2.html":
                st.event(st.banners, r);
                return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body style=\"margin:0\">"
                        + "<div style=\"padding:8px;background:#eef\">Реклама " + esc(r.p.getOrDefault("act", "")) + "</div></body></html>");
            case "/a/impr": st.event(st.impressions, r); return json(new JsonObject());
            case "/a/click":
                st.event(st.clicks, r);
                return html("<!DOCTYPE html><html><body>Кампания " + esc(r.p.getOrDefault("c", "")) + "</body></html>");
            case "/__standin/reset": st.load(); return json(o("reset", true));
            case "/__standin/state": return json(st.state());
            case "/__standin/expire": return json(st.expire(r.p));
            case "/__standin/set": return json(st.set(r.p));
            default: return json(err("Unknown path " + r.path));
        }
    }

    static Req read(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null || host.isBlank() ? "127.0.0.1" : host.trim();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) multipart(r, body, ct);
        else if (body.length > 0) form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts go to the parameters, the (one) file part to file/fileName/fileType. */
    static void multipart(Req r, byte[] body, String ct) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        String delim = "--" + bm.group(1), s = new String(body, StandardCharsets.ISO_8859_1);
        int i = s.indexOf(delim);
        while (i >= 0 && !s.startsWith("--", i + delim.length())) {
            int head = s.indexOf("\r\n\r\n", i), next = head < 0 ? -1 : s.indexOf("\r\n" + delim, head + 4);
            if (next < 0) return;
            String headers = s.substring(i + delim.length(), head);
            byte[] data = Arrays.copyOfRange(body, head + 4, next);
            String name = attr(headers, "(?:^|[;\\s])name"), file = attr(headers, "filename");
            if (file != null) {
                r.fileName = file; r.file = data;
                Matcher t = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(headers);
                r.fileType = t.find() ? t.group(1) : null;
            } else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            i = next + 2;
        }
    }

    static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---------- answers ----------

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i]; Object v = kv[i + 1];
            if (v instanceof JsonElement) j.add(k, (JsonElement) v);
            else if (v instanceof Number) j.addProperty(k, (Number) v);
            else if (v instanceof Boolean) j.addProperty(k, (Boolean) v);
            else j.addProperty(k, v == null ? "" : v.toString());
        }
        return j;
    }

    static JsonObject result(Object... kv) { return o("result", o(kv)); }

    static JsonObject err(String message) { return o("error", o("message", message)); }

    static Res json(JsonObject j) { return json(200, j); }

    static Res json(int code, JsonObject j) { return raw(code, "application/json; charset=utf-8", GSON.toJson(j).getBytes(StandardCharsets.UTF_8)); }

    static Res raw(int code, String type, byte[] body) { return new Res(code, type, body); }

    static Res html(String s) { return raw(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    /** Lost password: the whole flow in one document (the app's WebView leaves the app on any navigation). */
    static final String LOSTPASS = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>Забравена парола</title></head><body><h3>Забравена парола</h3>"
            + "<p>Потребител<br><input id=\"u\"></p><p>Телефон или отговор на тайния въпрос<br><input id=\"k\"></p>"
            + "<p>Нова парола<br><input id=\"p\" type=\"password\"></p><button onclick=\"go()\">Смени паролата</button> "
            + "<button onclick=\"window.abvapp&amp;&amp;abvapp.onContactSupport(v('u'))\">Поддръжка</button><p id=\"m\"></p><script>"
            + "function v(i){return document.getElementById(i).value}"
            + "function go(){fetch('/app/profiles/lostpass/reset',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
            + "body:new URLSearchParams({username:v('u'),proof:v('k'),password:v('p')}).toString()}).then(function(r){return r.json()})"
            + ".then(function(j){if(j.error){document.getElementById('m').textContent=j.error.message}"
            + "else if(window.abvapp){abvapp.onChangePass(j.result.email)}else{document.getElementById('m').textContent=j.result.email}})}"
            + "</script></body></html>";

    static final String TERMS = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Общи условия</title></head><body>"
            + "<h3>Общи условия</h3><p>Тестова услуга: пощенските кутии съществуват само в паметта на тестовия сървър.</p></body></html>";
}
