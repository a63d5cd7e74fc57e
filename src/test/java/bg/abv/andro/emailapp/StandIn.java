package bg.abv.andro.emailapp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;

/**
 * Test helper for the mail service stand-in (stubs/server, standin.MailServer): starts it once per
 * JVM as its own process on the loopback address -Dstandin.ip, port 443 (never inside the Robolectric JVM), and talks to its
 * test-control paths. The app reaches it through the hosts file and trust store that
 * scripts/stand-in-setting.sh writes into -Dstandin.dir.
 */
public final class StandIn {
    private static final int PORT = 443;
    /** The loopback address the hosts file points at (-Dstandin.ip), so separate builds can run at once. */
    private static final String IP = System.getProperty("standin.ip", "127.0.0.1");
    private static Process process;
    private static boolean running;

    private StandIn() {
    }

    /** Starts the stand-in unless it is already running; fails if the port holds something else. */
    public static synchronized void start() {
        // Checked under the class lock, so concurrent callers start one process at most.
        if (running) return;
        File dir = new File(System.getProperty("standin.dir", "target/stand-in"));
        File log = new File(dir, "server.log");
        try {
            if (portOpen()) {
                // control gives null on failure while running is false, so null here means
                // something else holds the port.
                if (control("GET", "state") == null)
                    throw new IllegalStateException(IP + ":" + PORT + " is taken by something that is not the mail service stand-in");
                running = true;
                return;
            }
            process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), "standin.MailServer", "--port", String.valueOf(PORT), "--bind", IP,
                    "--keystore", new File(dir, "server.p12").getPath(),
                    "--seed", new File(System.getProperty("user.dir"), "stubs/server/seed.json").getPath(),
                    "--parent", String.valueOf(ProcessHandle.current().pid()))
                    .redirectErrorStream(true).redirectOutput(log).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls every 100 ms for up to 30 s; a process that dies fails at once with its log.
            for (long end = System.currentTimeMillis() + 30000; !portOpen(); Thread.sleep(100)) {
                if (!process.isAlive() || System.currentTimeMillis() > end)
                    throw new IllegalStateException("the mail service stand-in did not start:\n" + Files.readString(log.toPath()));
            }
            running = true;
        } catch (RuntimeException e) {
            // Passed through as is, so the messages above are not wrapped again.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the mail service stand-in", e);
        }
    }

    /** Starts the stand-in if needed and reloads its seed, dropping all state (tokens, sent mail...). */
    public static void reset() {
        start();
        control("POST", "reset");
    }

    /** The stand-in's state dump: accounts, captcha (answer per user), tokens, impressions, sent... */
    public static JsonObject state() {
        start();
        return JsonParser.parseString(control("GET", "state")).getAsJsonObject();
    }

    /** Expires every access token of the user; with refresh, its refresh tokens are revoked too. */
    public static void expireToken(String user, boolean refresh) {
        start();
        control("POST", "expire?user=" + URLEncoder.encode(user, StandardCharsets.UTF_8) + (refresh ? "&refresh=1" : ""));
    }

    /** Sets flags: user=..&blocked=1|smtpBlocked=1|active=0, deprecated=1, accessTokenSeconds=N. */
    public static void set(String query) {
        start();
        control("POST", "set?" + query);
    }

    private static boolean portOpen() {
        try (Socket s = new Socket()) {
            // A 500 ms limit keeps the probe short when nothing listens.
            s.connect(new InetSocketAddress(IP, PORT), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String control(String method, String path) {
        try {
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + IP + ":" + PORT + "/__standin/" + path).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            if (method.equals("POST")) {
                // POST sends an empty body.
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.flush();
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            if (running) throw new IllegalStateException("stand-in control call " + path + " failed", e);
            return null;
        }
    }
}
