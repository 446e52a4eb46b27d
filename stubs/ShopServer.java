// Stand-in for the shop's server (https://store.example/opshop/), which can't be had here. It serves
// the two pages that CheckOutActivity calls, on this machine's loopback:
//   GET  /opshop/getupi.php   answers the shop's UPI id that it was started with;
//   POST /opshop/inserAdd.php stores the order form it is sent (name, address, area, state, pincode,
//                             city, payment) as one line, as sent, in the orders file, and answers.
// Run: java stubs/ShopServer.java <port, 0 for a free one> <shop's UPI id> <orders file>
// It prints the port it listens on, then serves until it is stopped.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class ShopServer {

    public static void main(String[] args) throws IOException {
        String upiId = args[1];
        Path orders = Path.of(args[2]);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/opshop/getupi.php", exchange -> answer(exchange, upiId));
        server.createContext("/opshop/inserAdd.php", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (ShopServer.class) {
                Files.writeString(orders, form + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            answer(exchange, "Order placed");
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
