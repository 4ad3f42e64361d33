package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

// Launcher of the two stand-in servers (see AdConfigServer, ClockServer) for the tests and the start
// command: the ad-config server over HTTP on 127.0.0.1:80, the clock server over HTTPS on 127.0.0.1:443.
public class StubServers {
    static final AdConfigServer adConfig = new AdConfigServer();
    static final ClockServer clocks = new ClockServer();
    static HttpServer http;
    static HttpsServer https;

    public static void main(String[] args) throws Exception { start(); Thread.currentThread().join(); }

    public static void start() throws Exception {
        start(System.getProperty("stub.adconfig", "stubs/servers/data/adconfig.json"),
                System.getProperty("stub.catalogue", "stubs/servers/catalogue"));
    }

    // Points the servers at the given data (also when they already run) and starts them if not running.
    public static synchronized void start(String adconfigFile, String catalogueDir) throws Exception {
        adConfig.data = Paths.get(adconfigFile);
        clocks.root = Paths.get(catalogueDir).toAbsolutePath().normalize();
        clocks.base = System.getProperty("stub.clock.base", "https://clockdata.example");
        if (http != null) return;
        char[] pass = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.jks"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.clock.port", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", clocks);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.adconfig.port", 80)), 0);
        http.createContext("/advertise_id/config.php", adConfig);
        http.start();
        https.start();
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        http = null;
        https = null;
    }
}
