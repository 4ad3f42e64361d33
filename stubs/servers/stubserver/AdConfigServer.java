package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

// Stand-in for the ad-config server (http://adserver.example/advertise_id/config.php?pkg=...) that
// Splash_Activity.GetAdId asks for its ad ids, used because the real one can't be reached here.
// Answers {"message":[rows]} with the rows of the package from a data file {"<package>":[{row}, ...]}.
public class AdConfigServer implements HttpHandler {
    volatile Path data;

    public void handle(HttpExchange ex) throws IOException {
        String pkg = "";
        String query = ex.getRequestURI().getQuery();
        for (String p : query == null ? new String[0] : query.split("&"))
            if (p.startsWith("pkg=")) pkg = p.substring(4);
        JsonObject all = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.add("message", all.has(pkg) ? all.get(pkg) : new JsonArray());
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
