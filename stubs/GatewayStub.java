// 网关的替身(stand-in for the gateway): 在 127.0.0.1 上校验 accessKey 和 sign, 再回显请求
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GatewayStub {
    public static void main(String[] args) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/interfaceInfo/invoke", exchange -> {
            Headers headers = exchange.getRequestHeaders();
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] digest = md5.digest((headers.getFirst("timestamp") + "." + args[2]).getBytes(StandardCharsets.UTF_8));
            boolean signed = args[1].equals(headers.getFirst("accessKey"))
                    && String.format("%032x", new BigInteger(1, digest)).equals(headers.getFirst("sign"));
            byte[] body = (signed ? "{\"interfaceInfoId\":\"" + headers.getFirst("interfaceInfoId") + "\",\"request\":" + request + "}"
                    : "{\"message\":\"wrong accessKey or sign\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(signed ? 200 : 403, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
