// Stand-in servers for runs and tests (no real station or lookup service can be reached here), on
// loopback at PORT: /stream/<station> is an endless radio stream that sends ICY StreamTitle blocks
// ("ARTIST - TITLE", a new track now and then) when the request asks for them (Icy-MetaData: 1);
// /search?term=... is the track lookup service, answering from stubs/tracks.json the tracks whose
// artist and title hold every word of the term; /art/ serves stubs/artwork.png as any track's artwork.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServers {
    public static final int PORT = 8765;
    private static final int METAINT = 4096;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        List<Map<String, String>> tracks = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/tracks.json")), StandardCharsets.UTF_8), new TypeToken<List<Map<String, String>>>() {}.getType());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "Stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/stream/", exchange -> stream(exchange, tracks));
        server.createContext("/search", exchange -> search(exchange, tracks));
        server.createContext("/art/", exchange -> send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/artwork.png"))));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void stream(HttpExchange exchange, List<Map<String, String>> tracks) {
        boolean icy = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        int offset = Math.floorMod(exchange.getRequestURI().getPath().hashCode(), tracks.size());
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            if (icy) exchange.getResponseHeaders().add("icy-metaint", String.valueOf(METAINT));
            exchange.sendResponseHeaders(200, 0);
            for (int block = 0; ; block++) {
                // Audio is only zero bytes, where a real station sends encoded MPEG frames.
                out.write(new byte[METAINT]);
                if (icy) {
                    // The title moves on every 100 blocks, at least five seconds with the 50 ms
                    // pause, far sooner than a real song ends.
                    Map<String, String> track = tracks.get((offset + block / 100) % tracks.size());
                    byte[] title = ("StreamTitle='" + (track.get("artistName") + " - " + track.get("trackName")).toUpperCase(Locale.ROOT) + "';").getBytes(StandardCharsets.UTF_8);
                    int blocks = (title.length + 15) / 16;
                    out.write(blocks);
                    out.write(Arrays.copyOf(title, blocks * 16));
                }
                out.flush();
                Thread.sleep(50);
            }
        } catch (IOException | InterruptedException e) {
            // the listener went away
        }
    }

    private static void search(HttpExchange exchange, List<Map<String, String>> tracks) throws IOException {
        String term = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String parameter : (query == null ? "" : query).split("&")) {
            // Only term is read; other query parameters, such as a result limit the real service
            // accepts, change nothing here.
            if (parameter.startsWith("term=")) term = URLDecoder.decode(parameter.substring(5), "UTF-8");
        }
        List<String> words = Arrays.asList(term.toLowerCase(Locale.ROOT).split("\\W+"));
        List<Map<String, String>> results = new ArrayList<>();
        for (Map<String, String> track : tracks) {
            String text = (track.get("artistName") + " " + track.get("trackName")).toLowerCase(Locale.ROOT);
            if (Arrays.asList(text.split("\\W+")).containsAll(words)) results.add(track);
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("resultCount", results.size());
        answer.put("results", results);
        send(exchange, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
