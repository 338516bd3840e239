// Stand-in for the ad-config server (HTTP, port 80) and the promo-photo server (HTTPS, port 443);
// answers from get_config.json (ad units by package name) and photoset.json in stub.server.dir.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private static boolean started;

    public static synchronized void start(String keystorePath) throws Exception {
        if (started) return;
        started = true;
        Path dir = Paths.get(System.getProperty("stub.server.dir", "stubs/server"));
        Path ks = Paths.get(keystorePath).toAbsolutePath();
        char[] pass = "changeit".toCharArray();
        if (!Files.exists(ks)) {
            Files.createDirectories(ks.getParent());
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=api.flickr.com",
                    "-ext", "SAN=dns:api.flickr.com", "-storetype", "PKCS12", "-keystore", ks.toString(),
                    "-storepass", "changeit").inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            store.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create();
        HttpsServer https = HttpsServer.create();
        try {
            http.bind(new InetSocketAddress(80), 0);
            https.bind(new InetSocketAddress(443), 0);
        } catch (BindException e) {
            http.stop(0);
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/adservice/get_config.php", ex -> {
            String pkg = "";
            for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&"))
                if (kv.startsWith("packagename=")) pkg = URLDecoder.decode(kv.substring(12), UTF_8);
            Pattern entryOfPkg = Pattern.compile("(?s).*\"packagename\"\\s*:\\s*\"" + Pattern.quote(pkg) + "\".*");
            StringBuilder data = new StringBuilder();
            Matcher m = Pattern.compile("\\{[^{}]*\\}").matcher(Files.readString(dir.resolve("get_config.json")));
            while (m.find())
                if (entryOfPkg.matcher(m.group()).matches()) data.append(data.length() == 0 ? "" : ",").append(m.group());
            send(ex, data.length() == 0 ? "{\"success\":0}" : "{\"success\":1,\"data\":[" + data + "]}");
        });
        // Every request under /services/rest/ gets the same photoset.json, whatever method or
        // other query parameters it names, unlike the real REST service, which picks its answer by
        // the requested method.
        https.createContext("/services/rest/", ex -> send(ex, Files.readString(dir.resolve("photoset.json"))));
        // Servers started from a daemon thread run on daemon threads, so they never hold the JVM open.
        Thread t = new Thread(() -> {
            http.start();
            https.start();
        });
        t.setDaemon(true);
        t.start();
        t.join();
    }

    static void send(HttpExchange ex, String body) throws IOException {
        byte[] b = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    public static void main(String[] args) throws Exception {
        start(args[0]);
        Thread.sleep(Long.MAX_VALUE);
    }
}
