// Stand-in for the public zip-code (viacep.com.br) and CNPJ (www.receitaws.com.br) lookups, over HTTPS on loopback, from stubs/data/lookups.json.
package br.com.syrivel.svmobileapp.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LookupServer {

    private static final Pattern CEP = Pattern.compile("/ws/([^/]*)/json/?");
    private static final Pattern CNPJ = Pattern.compile("/v1/cnpj/([^/]*)");

    private final JsonObject cep;
    private final JsonObject cnpj;
    private HttpsServer server;

    public LookupServer(Path dataDir) throws IOException {
        JsonObject all = JsonParser.parseString(Files.readString(dataDir.resolve("lookups.json"))).getAsJsonObject();
        cep = all.getAsJsonObject("cep");
        cnpj = all.getAsJsonObject("cnpj");
    }

    /** Serves on 127.0.0.1:port with the key of a PKCS12 key store made for both host names (the JDK's TLS, whatever provider comes first). */
    public LookupServer start(int port, Path keyStore, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = Files.newInputStream(keyStore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Matcher m;
        // Answers come only from lookups.json, so an eight-digit zip code missing there gets the
        // erro reply even where viacep knows it.
        if ((m = CEP.matcher(path)).matches()) {
            // viacep: 400 for a zip code that isn't 8 digits, {"erro": true} for one it doesn't know
            if (!m.group(1).matches("\\d{8}")) reply(x, 400, "text/html", "<h1>Bad Request</h1>");
            else reply(x, 200, "application/json", cep.has(m.group(1)) ? cep.get(m.group(1)).toString() : "{\"erro\": true}");
        } else if ((m = CNPJ.matcher(path)).matches() && cnpj.has(m.group(1))) {
            reply(x, 200, "application/json", cnpj.get(m.group(1)).toString());
        } else if (m.matches()) {
            // Any CNPJ missing from lookups.json gets this error, even a registered one that the
            // public service would answer with its record.
            reply(x, 404, "application/json", "{\"status\": \"ERROR\", \"message\": \"CNPJ inválido\"}");
        } else {
            reply(x, 404, "text/plain", "Not Found");
        }
    }

    private static void reply(HttpExchange x, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        x.sendResponseHeaders(status, b.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(b);
        }
    }
}
