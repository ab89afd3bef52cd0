/*
 * Stand-in for the UME gateway (https://gateway.example/api/), which cannot be had here; used by
 * the tests only. It does the gateway's work on loopback: it holds its own RSA key pair, takes a
 * request body "base64(RSA(sessionKey)):base64(AES-ECB(json))", checks the json's SM3 "sign" over
 * the sorted k=v pairs plus appsecret=<the secret it is given>, and answers
 * {"errCode","errMsg","data"} AES-encrypted with the request's session key: errCode 0 with the
 * request's path and fields as data, or 4001 for a bad signature.
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.jcajce.provider.digest.SM3;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class UmeGatewayStandIn implements AutoCloseable {
    private final String appSecret;
    private final KeyPair keys;
    private final HttpServer server;
    /** Each request that arrived with a valid signature: its path and decrypted fields. */
    public final List<JSONObject> accepted = new CopyOnWriteArrayList<>();

    public UmeGatewayStandIn(String appSecret) throws Exception {
        this.appSecret = appSecret;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public PublicKey publicKey() {
        return keys.getPublic();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String[] parts = body.split(":", 2);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String sessionKey = new String(rsa.doFinal(Base64.getDecoder().decode(parts[0])), StandardCharsets.UTF_8);
            JSONObject request = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, sessionKey, Base64.getDecoder().decode(parts[1])), StandardCharsets.UTF_8));

            JSONObject answer = new JSONObject();
            String sign = (String) request.remove("sign");
            if (signOf(request).equals(sign)) {
                JSONObject data = new JSONObject(request.toString()).put("path", exchange.getRequestURI().getPath());
                accepted.add(data);
                answer.put("errCode", 0).put("errMsg", "success").put("data", data);
            } else {
                answer.put("errCode", 4001).put("errMsg", "invalid sign");
            }
            byte[] sealed = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, sessionKey, answer.toString().getBytes(StandardCharsets.UTF_8)));
            reply(exchange, 200, sealed);
        } catch (Exception e) {
            reply(exchange, 400, ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Upper-case SM3 over the sorted k=v pairs with appsecret=<secret> at the end. */
    private String signOf(JSONObject request) {
        Map<String, Object> sorted = new TreeMap<>();
        for (Iterator<String> it = request.keys(); it.hasNext(); ) {
            String key = it.next();
            sorted.put(key, request.opt(key));
        }
        StringBuilder input = new StringBuilder();
        sorted.forEach((key, value) -> input.append(key).append('=').append(value));
        input.append("appsecret=").append(appSecret);
        byte[] digest = new SM3.Digest().digest(input.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, digest)).toUpperCase();
    }

    private static byte[] aes(int mode, String key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(input);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
