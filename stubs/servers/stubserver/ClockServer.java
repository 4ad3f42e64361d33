package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;

// Stand-in for the clock catalogue and image server (https://clockdata.example/app/clockdata.php and
// the image URLs it lists) used by MainActivity and MoreClockImgActivity, because the real one can't be
// reached here. The catalogue is built per request from a folder with one subfolder per clock id:
// coin.txt, wall.png, bg/<id>.jpg, {clock,hourhand,minutehand,secondghand}/<id>.png, served under /files/.
public class ClockServer implements HttpHandler {
    volatile Path root;
    volatile String base;

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/app/clockdata.php")) {
            AdConfigServer.send(ex, 200, "application/json; charset=utf-8",
                    catalogue().toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path file = path.startsWith("/files/") ? root.resolve(path.substring(7)).normalize() : null;
        if (file == null || !file.startsWith(root) || !Files.isRegularFile(file))
            AdConfigServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else
            AdConfigServer.send(ex, 200, path.endsWith(".jpg") ? "image/jpeg" : "image/png", Files.readAllBytes(file));
    }

    JsonObject catalogue() throws IOException {
        TreeSet<Integer> ids = new TreeSet<Integer>();
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(root)) {
            for (Path d : dirs) {
                String name = d.getFileName().toString();
                if (Files.isDirectory(d) && name.matches("0|[1-9][0-9]{0,8}")) ids.add(Integer.valueOf(name));
            }
        }
        JsonArray rows = new JsonArray();
        for (int id : ids) {
            String url = base + "/files/" + id + "/";
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(id));
            row.addProperty("wall_img", url + "wall.png");
            row.addProperty("bg_img", url + "bg/" + id + ".jpg");
            row.addProperty("clock_img", url + "clock/" + id + ".png");
            row.addProperty("hhand_img", url + "hourhand/" + id + ".png");
            row.addProperty("mhand_img", url + "minutehand/" + id + ".png");
            row.addProperty("shand_img", url + "secondghand/" + id + ".png");
            row.addProperty("coin", Integer.parseInt(Files.readString(root.resolve(id + "/coin.txt")).trim()));
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("message", rows);
        return out;
    }
}
