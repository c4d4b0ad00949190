/*
 * Tests the Eapiclient signing helpers and a full signed call. The first test checks the five key
 * headers and that their sign equals generateSign over the header's own timestamp. The second
 * starts an in-process HTTP server on a free port and sets the eapi.gateway system property to its
 * address. It then checks the JSON body and signature the server captured from simpleCall.
 */
package com.galvatro.eapisdk.Eapiclient;

import cn.hutool.core.io.IoUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.galvatro.eapisdk.Eapiclient.model.InterfaceInfoInvokeRequest;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class EapiclientTest {
    @Test
    public void signsWithMd5OfTimestampAndSecret() {
        // printf '1700000000.abc' | md5sum
        assertEquals("43816facac224c0cefca0d120f47d032", Eapiclient.generateSign("1700000000", "abc"));
        // The nonce is checked only for its length and the sign is recomputed from the returned
        // timestamp, so the test does not depend on the clock.
        Map<String, String> header = Eapiclient.generateKeyHeader("ak", "abc", 7L);
        assertEquals(5, header.size());
        assertEquals("ak", header.get("accessKey"));
        assertEquals("7", header.get("interfaceInfoId"));
        assertEquals(5, header.get("nonce").length());
        assertEquals(Eapiclient.generateSign(header.get("timestamp"), "abc"), header.get("sign"));
    }

    @Test
    public void simpleCallPostsSignedRequestToGateway() throws Exception {
        // The handler fills these three slots (body, timestamp header, sign header), and the
        // assertions read them after simpleCall returns.
        String[] received = new String[3];
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/interfaceInfo/invoke", exchange -> {
            received[0] = IoUtil.readUtf8(exchange.getRequestBody());
            received[1] = exchange.getRequestHeaders().getFirst("timestamp");
            received[2] = exchange.getRequestHeaders().getFirst("sign");
            // The content length of 2 matches the two bytes of "ok".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("eapi.gateway", "http://localhost:" + server.getAddress().getPort());
        try {
            assertEquals("ok", new Eapiclient("ak", "sk", new InterfaceInfoInvokeRequest("{\"q\":1}", 2L)).simpleCall());
            JSONObject body = JSONUtil.parseObj(received[0]);
            assertEquals("2", body.getStr("id"));
            assertEquals("{\"q\":1}", body.getStr("userRequestParams"));
            // The sign is checked against the timestamp the server actually received, using the
            // secret "sk".
            assertEquals(Eapiclient.generateSign(received[1], "sk"), received[2]);
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
