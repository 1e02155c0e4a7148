/*
 * Stand-in for the gateway at Consts.HOST_URL, which can't be had here: a loopback server on the
 * JDK's HTTP server for the upgrade check's path only. It decrypts the request with the app's AES
 * key and iv, checks the sign over body + timestamp + nonce and compares versionNo with the latest
 * version that it was started with. Point BaseModel.BASE_URL at getBaseUrl() before UpgradeModel is used.
 */
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrodex.yunkuaichong.utils.HMacMD5;
import com.jalrodex.yunkuaichong.utils.encrypt.aes.AESKeys;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class UpgradeGateway {
    private final HttpServer server;
    private final String latestVersion;

    public UpgradeGateway(String latestVersion) throws IOException {
        this.latestVersion = latestVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/omp/mt/os/poly/appUpgrade/queryAppUpgradeVersion", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = new Gson().fromJson(decrypt(exchange.getRequestBody().readAllBytes()), JsonObject.class);
        JsonObject header = request.getAsJsonObject("header");
        String body = request.get("body").getAsString();
        String sign = HMacMD5.encode(body + header.get("timestamp").getAsString() + header.get("nonce").getAsString());
        JsonObject reply = new JsonObject();
        JsonObject replyHeader = new JsonObject();
        JsonObject replyBody = new JsonObject();
        if (sign.equals(header.get("sign").getAsString())) {
            String versionNo = new Gson().fromJson(body, JsonObject.class).get("versionNo").getAsString();
            replyHeader.addProperty("resultCode", 0);
            replyHeader.addProperty("resultDesc", "success");
            replyBody.addProperty("needUpgrade", isNewer(latestVersion, versionNo));
            replyBody.addProperty("versionNo", latestVersion);
            replyBody.addProperty("downloadUrl", getBaseUrl() + "/download/app-" + latestVersion + ".apk");
        } else {
            replyHeader.addProperty("resultCode", 1001);
            replyHeader.addProperty("resultDesc", "sign error");
        }
        reply.add("header", replyHeader);
        reply.add("body", replyBody);
        byte[] bytes = reply.toString().getBytes(UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decrypt(byte[] base64) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESKeys.getKey().getBytes(UTF_8), "AES"),
                    new IvParameterSpec(AESKeys.getIv().getBytes(UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Dotted versions part by part as numbers: 1.10.0 is newer than 1.9.2. */
    private static boolean isNewer(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int nb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (na != nb) return na > nb;
        }
        return false;
    }
}
