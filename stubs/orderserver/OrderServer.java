/*
 * Stand-in for the game's order server, which is not part of this project. It answers POST
 * /createOrder with the form fields goodsId and packageName: for a goods id it sells, code 1 and a
 * new order; for any other, code 0. Start it on its own with
 * java -cp target/classes orderserver.OrderServer PORT
 */
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class OrderServer {
    /** The goods it sells and their prices, as in JsBridge's tables. */
    private static final String[] GOODS = {"1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1011", "1012"};
    private static final int[] PRICES = {1, 5, 2, 88, 1, 3, 6, 10, 30, 68, 128, 648};
    private static final String ZONE_ID = "1";

    private final HttpServer server;

    /** Starts serving on the loopback address; port 0 takes a free one. */
    public OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/createOrder", this::createOrder);
        server.start();
    }

    public String createOrderUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/createOrder";
    }

    public void stop() {
        server.stop(0);
    }

    private void createOrder(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String goodsId = form.get("goodsId");
        int index = Arrays.asList(GOODS).indexOf(goodsId);
        String answer;
        if (index < 0) {
            answer = "{\"code\":0,\"msg\":\"unknown goods\"}";
        } else {
            String orderId = UUID.randomUUID().toString().replace("-", "");
            answer = "{\"code\":1,\"data\":{\"cp_order_id\":\"" + orderId + "\",\"pid\":\"" + goodsId
                    + "\",\"unitprice\":" + PRICES[index] + ",\"zoneid\":\"" + ZONE_ID
                    + "\",\"ext\":\"" + form.getOrDefault("packageName", "") + "\"}}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        OrderServer orderServer = new OrderServer(Integer.parseInt(args[0]));
        System.out.println("order server: " + orderServer.createOrderUrl());
    }
}
