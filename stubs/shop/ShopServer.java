/*
 * Stand-in for the shop server, not the real one: a small HTTP server on loopback that answers the
 * warranty-card request {"request":"UFIXS","param":{"uid":…,"token":…}} from a JSON file of cards
 * by uid ({"uid": [cards], …}), with {"code":1000,"data":[cards]} when the uid has cards and
 * {"code":1001} when it has none. It checks no token. Any other request gets HTTP 400.
 * Run: ShopServer <cards file> <port>, see README.
 */
package shop;

import com.mx.talbetia.lord.common.util.JsonHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    public static HttpServer start(String cardsFile, int port) throws IOException {
        final Map<String, Object> cards = JsonHelper.fromJson(new FileInputStream(cardsFile));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, Object> request = JsonHelper.fromJson(exchange.getRequestBody());
            if (!"UFIXS".equals(request.get("request"))) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            Map<?, ?> param = (Map<?, ?>) request.get("param");
            List<?> found = (List<?>) cards.get(String.valueOf(param.get("uid")));
            Map<String, Object> reply = new HashMap<>();
            if (found == null || found.isEmpty()) {
                reply.put("code", 1001);
            } else {
                reply.put("code", 1000);
                reply.put("data", found);
            }
            byte[] body = JsonHelper.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Shop server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
