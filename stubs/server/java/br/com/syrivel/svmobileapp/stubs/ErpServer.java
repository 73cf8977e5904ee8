/*
 * Stand-in for the company's ERP server ("sv-app"), on loopback only. It answers the calls the app
 * makes as the app reads them: settings, supervision, support token, the table download (per key the
 * DBO, the rows as SQL, SYSTEM.SYNC, _F0, SA3, ZK1/ZK2), every upload, the actions, data security,
 * the REST export and the product image catalogue. It checks the Token, company, branch and user
 * headers, answers {RET:false, MSG} where a real ERP refuses, and keeps what is uploaded in memory
 * so that a later download reflects it. The company's data is read from stubs/data (see ErpData).
 * Own small HTTP/1.1 reader: the app's partial download path holds '|', '<' and '>' unencoded,
 * which the JDK's HttpServer rejects.
 * Start: new ErpServer(dataDir).start(0) (0 = any free port, see getPort), or main(port [ftpPort]).
 */
package br.com.syrivel.svmobileapp.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class ErpServer {

    private record Reply(int status, String type, byte[] body) {
    }

    private static final class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    private static final DateTimeFormatter ERP_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final ErpData data;
    private final Map<String, List<JsonObject>> received = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> newsRead = new HashMap<>();
    private final Map<String, String> orderNumbers = new HashMap<>();
    private ServerSocket socket;
    private ExecutorService pool;

    public ErpServer(Path dataDir) throws IOException {
        data = new ErpData(dataDir);
    }

    public ErpServer start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        data.base = "http://127.0.0.1:" + getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "erp-stub");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return this;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
        pool.shutdownNow();
    }

    /** What the app sent, per route (e.g. "upload/salesorders", "actions/get-sale-of-the-day"). */
    public synchronized Map<String, List<JsonObject>> getReceived() {
        return new LinkedHashMap<>(received);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8505;
        int ftpPort = args.length > 1 ? Integer.parseInt(args[1]) : 2121;
        ErpServer erp = new ErpServer(Path.of("stubs/data")).start(port);
        ErpFtp ftp = new ErpFtp(Path.of("target/ftp-home")).start(ftpPort);
        System.out.println("ERP stand-in on http://127.0.0.1:" + erp.getPort() + ", FTP on 127.0.0.1:" + ftp.getPort());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------ HTTP

    private void serve(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            String[] request = line.split(" ");
            Map<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
                int c = l.indexOf(':');
                if (c > 0) h.put(l.substring(0, c).trim(), l.substring(c + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (h.containsKey("Content-Length")) {
                body.write(in.readNBytes(Integer.parseInt(h.get("Content-Length"))));
            } else if ("chunked".equalsIgnoreCase(h.get("Transfer-Encoding"))) {
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    body.write(in.readNBytes(n));
                }
                readLine(in);
            }
            String path = request[1].replaceFirst("\\?.*", "");
            path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/+", "/");
            Reply r = handle(request[0], path, h, body.toString(StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type
                    + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(r.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("ERP stand-in: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c = in.read();
        if (c < 0) return null;
        for (; c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject ret(boolean ok, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("RET", ok);
        o.addProperty("MSG", msg);
        return o;
    }

    // ---------------------------------------------------------------------------------- routes

    private synchronized Reply handle(String method, String path, Map<String, String> h, String body) {
        try {
            if (path.startsWith("/api/files/")) return image(path);
            // The emergency-key service (reached as a proxy): the stand-in gives no key.
            if (path.endsWith("/api/emergencykey.php")) return json(200, JsonParser.parseString("{\"key\":\"\"}"));
            if (!path.startsWith("/sv-app/")) return json(404, ret(false, "Rota não encontrada: " + path));
            String route = path.substring("/sv-app/".length()).replaceFirst("^sync/", "").replaceFirst("/$", "");
            JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            if (route.equals("settings") && method.equals("POST")) return json(200, settings(h, in));
            if (route.equals("suport/token") && method.equals("POST")) return json(200, supportToken(h, in));
            if (route.equals("actions/send_customer_email_portal")) return portalMail(h, in);
            Map<String, Object> user = authorize(h, route.startsWith("download/"));
            if (route.equals("supervision")) return json(200, supervision(user));
            if (route.startsWith("download/")) {
                String sector = h.getOrDefault("user", "").isBlank() ? data.val(user, "SETOR") : h.get("user").trim();
                return json(200, download(route.substring("download/".length()), user, sector));
            }
            JsonObject answer = switch (route) {
                case "upload/salesorders" -> salesOrder(in, false);
                case "upload/sendmail" -> salesOrder(in, true);
                case "upload/updaterejects" -> updateRejects(in);
                case "upload/prospects" -> prospect(in);
                case "upload/readingnews" -> readingNews(in, user);
                case "upload/warnningproducts" -> warnProduct(in);
                case "upload/interactionhistory" -> interaction(in);
                case "upload/clientsolicitation" -> solicitation(in);
                case "upload/senddoctos" -> sendDoctos(in);
                case "actions/get-sale-of-the-day" -> ret(true, "Vendas do dia do setor " + s(in, "SETSYN") + " recebidas");
                case "datasecurity/salesorders", "datasecurity/prospects" -> ret(true, "Cópia de segurança " + s(in, "KEY") + " recebida");
                case "exportdatabase" -> ret(true, "Exportação " + s(in, "KEY") + " recebida");
                default -> throw new Refused("Rota não encontrada: " + path);
            };
            keep(route, in);
            return json(200, answer);
        } catch (Refused e) {
            return json(200, ret(false, e.getMessage()));
        } catch (RuntimeException e) {
            return json(400, ret(false, "Requisição inválida: " + e.getMessage()));
        }
    }

    private void keep(String route, JsonObject in) {
        received.computeIfAbsent(route, k -> new ArrayList<>()).add(in);
    }

    /** The token's user, after the company, branch and user headers are checked. */
    private Map<String, Object> authorize(Map<String, String> h, boolean download) {
        checkCompany(h);
        String token = h.getOrDefault("Token", "");
        Map<String, Object> user = first("SA3", r -> !token.isBlank() && data.val(r, "TOKEN").equals(token));
        if (user == null) throw new Refused("Token inválido ou não informado. Configure o aplicativo novamente.");
        String who = h.getOrDefault("user", "").trim();
        if (who.isEmpty()) return user;
        if (download) {
            if (!who.equals(data.val(user, "SETOR")) && !sectorsOf(user).contains(who))
                throw new Refused("O usuário " + data.val(user, "USUARIO") + " não tem acesso ao setor " + who);
        } else if (!who.equalsIgnoreCase(data.val(user, "USUARIO")) && !who.equals(data.val(user, "SETOR"))) {
            throw new Refused("Usuário " + who + " não corresponde ao token informado");
        }
        return user;
    }

    private void checkCompany(Map<String, String> h) {
        String company = h.getOrDefault("company", ""), branch = h.getOrDefault("branch", "");
        if (first("SM0", r -> data.val(r, "M0_CODIGO").equals(company) && data.val(r, "M0_CODFIL").equals(branch)) == null)
            throw new Refused("Empresa/filial " + company + "/" + branch + " não cadastrada no ERP");
    }

    private JsonObject settings(Map<String, String> h, JsonObject in) {
        checkCompany(h);
        String login = s(in, "user").trim();
        Map<String, Object> u = first("SA3", r -> data.val(r, "USUARIO").equalsIgnoreCase(login));
        if (u == null || !data.val(u, "SENHA").equals(s(in, "password")))
            throw new Refused("Usuário ou senha inválidos");
        if (!h.getOrDefault("Mac", "").isBlank()) u.put("MAC", h.get("Mac"));
        if (!h.getOrDefault("FCMtoken", "").isBlank()) u.put("FCMTOKEN", h.get("FCMtoken"));
        JsonObject d = new JsonObject();
        for (String f : List.of("CODIGO", "NOME", "NREDUZ", "ENDERECO", "BAIRRO", "MUNICIPIO", "ESTADO", "DDD", "TELEFONE",
                "EMAIL", "SETOR", "SETSUP", "NIVEL", "SENHA", "TOKEN", "MAC", "EMPRESA", "FILIAL", "USRPRT", "PASSPRT")) {
            d.addProperty(f, data.val(u, f));
        }
        Map<String, Object> m0 = first("SM0", r -> data.val(r, "M0_CODIGO").equals(h.get("company"))
                && data.val(r, "M0_CODFIL").equals(h.get("branch")));
        JsonObject company = new JsonObject();
        m0.keySet().forEach(k -> company.addProperty(k, data.val(m0, k)));
        d.add("COMPANY", company);
        JsonObject o = ret(true, "");
        o.add("DATA", d);
        return o;
    }

    private JsonObject supportToken(Map<String, String> h, JsonObject in) {
        checkCompany(h);
        String serial = s(in, "serialnumber").trim();
        Map<String, Object> u = first("SA3", r -> !serial.isEmpty() && data.val(r, "SERIAL").equals(serial));
        if (u == null) throw new Refused("Dispositivo " + serial + " não cadastrado para suporte");
        JsonObject d = new JsonObject();
        for (String f : List.of("SETOR", "TOKEN", "MAC")) d.addProperty(f, data.val(u, f));
        JsonObject o = ret(true, "");
        o.add("DATA", d);
        return o;
    }

    private List<String> sectorsOf(Map<String, Object> supervisor) {
        if (!data.val(supervisor, "NIVEL").equals("S")) return List.of();
        return data.table("SA3").rows.stream().filter(r -> data.val(r, "SETSUP").equals(data.val(supervisor, "SETOR"))
                && !data.val(r, "NIVEL").equals("S")).map(r -> data.val(r, "SETOR")).sorted().toList();
    }

    private JsonObject supervision(Map<String, Object> user) {
        List<String> sectors = sectorsOf(user);
        if (sectors.isEmpty()) throw new Refused("Usuário " + data.val(user, "USUARIO") + " não é supervisor");
        JsonArray list = new JsonArray();
        for (String sector : sectors) {
            Map<String, Object> seller = first("SA3", r -> data.val(r, "SETOR").equals(sector));
            JsonObject o = new JsonObject();
            o.addProperty("SETOR", sector);
            o.addProperty("DESCRICAO", sector + " - " + data.val(seller, "NOME"));
            list.add(o);
        }
        JsonObject o = ret(true, "");
        o.add("DATA", list);
        return o;
    }

    // -------------------------------------------------------------------------------- download

    private JsonObject download(String options, Map<String, Object> user, String sector) {
        Map<String, String> labels = new LinkedHashMap<>();
        for (Map<String, Object> r : data.table("ZP0").rows) {
            if (data.val(r, "ZP0_TABELA").equals("08")) labels.put(data.val(r, "ZP0_CHAVE").trim(), data.val(r, "ZP0_DESCRI").split("\\|")[0]);
        }
        List<String> keys = new ArrayList<>();
        for (String part : options.split("\\|")) {
            String p = part.replace("<", "").replace(">", "").trim();
            if (p.equalsIgnoreCase("all")) {
                keys.addAll(labels.keySet());
                keys.add("_F0");
            } else if (!p.isEmpty()) {
                String key = labels.keySet().stream().filter(k -> k.equalsIgnoreCase(p)).findFirst()
                        .orElseThrow(() -> new Refused("Tabela " + p + " não disponível para download"));
                keys.add(key);
            }
        }
        if (keys.isEmpty()) throw new Refused("Nenhuma tabela informada para download");
        JsonObject d = new JsonObject();
        JsonObject system = new JsonObject();
        system.addProperty("SYNC", true);
        d.add("SYSTEM", system);
        for (String key : keys.stream().distinct().toList()) {
            JsonObject k = new JsonObject();
            JsonObject detail = new JsonObject();
            detail.addProperty("TABLE", key);
            k.add("DETAIL", detail);
            if (key.equals("_F0")) {
                detail.addProperty("DESCRIPTION", "Imagem do menu");
                detail.addProperty("LINES", 1);
                k.addProperty("RECORD", Base64.getEncoder().encodeToString(png(240, 80, new Color(0x1B5E20))));
            } else {
                ErpData.Table t = data.table(key);
                JsonArray records = new JsonArray();
                for (Map<String, Object> row : rowsFor(key, user, sector)) {
                    JsonArray one = new JsonArray();
                    one.add(data.insertSql(t, row));
                    records.add(one);
                }
                detail.addProperty("DESCRIPTION", labels.get(key));
                detail.addProperty("LINES", records.size());
                JsonObject settings = new JsonObject();
                settings.add("DBO", new Gson().toJsonTree(t.ddl));
                k.add("SETTINGS", settings);
                k.add("RECORD", records);
            }
            d.add(key, k);
        }
        JsonObject o = ret(true, "");
        o.add("DATA", d);
        return o;
    }

    /** The rows of one key as this user and sector see them. */
    private List<Map<String, Object>> rowsFor(String key, Map<String, Object> user, String sector) {
        List<Map<String, Object>> rows = data.table(key).rows;
        String newCustomer = param("APP_NEWCAD");
        Predicate<Map<String, Object>> customer = r -> data.val(r, "A1_SETOR").equals(sector) || data.val(r, "A1_COD").equals(newCustomer);
        Set<String> customers = data.table("SA1").rows.stream().filter(customer)
                .map(r -> data.val(r, "A1_COD") + "|" + data.val(r, "A1_LOJA")).collect(Collectors.toSet());
        Set<String> titles = data.table("SE1").rows.stream()
                .filter(r -> customers.contains(data.val(r, "E1_CLIENTE") + "|" + data.val(r, "E1_LOJA")))
                .map(r -> title(r, "E1_PREFIXO", "E1_NUM", "E1_PARCELA", "E1_TIPO")).collect(Collectors.toSet());
        Set<String> rejected = data.table("ZK1").rows.stream().filter(r -> data.val(r, "setor").equals(sector))
                .map(r -> data.val(r, "pedido")).collect(Collectors.toSet());
        return switch (key) {
            case "SA3" -> {
                Map<String, Object> row = new LinkedHashMap<>(user);
                Map<String, Object> synced = first("SA3", r -> data.val(r, "SETOR").equals(sector));
                row.put("IDSYNC", data.val(synced, "CODIGO"));
                row.put("NAMESYNC", data.val(synced, "NOME"));
                row.put("USERSYNC", data.val(synced, "USUARIO"));
                yield List.of(row);
            }
            case "SA1" -> rows.stream().filter(customer).toList();
            case "SE1" -> rows.stream().filter(r -> customers.contains(data.val(r, "E1_CLIENTE") + "|" + data.val(r, "E1_LOJA"))).toList();
            case "SD2" -> rows.stream().filter(r -> customers.contains(data.val(r, "D2_CLIENTE") + "|" + data.val(r, "D2_LOJA"))).toList();
            case "ZEO" -> rows.stream().filter(r -> titles.contains(title(r, "ZEO_PREFIX", "ZEO_NUM", "ZEO_PARCEL", "ZEO_TIPO"))).toList();
            case "ZE1" -> rows.stream().filter(r -> titles.contains(title(r, "ZE1_PREFIX", "ZE1_NUM", "ZE1_PARCEL", "ZE1_TIPO"))).toList();
            case "ZA3" -> rows.stream().filter(r -> data.val(r, "ZA3_SETOR").equals(sector)).toList();
            case "ZK1", "ZK2" -> rows.stream().filter(r -> rejected.contains(data.val(r, "pedido"))).toList();
            case "ZZ9" -> rows.stream().map(r -> {
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.putAll(newsRead.getOrDefault(data.val(user, "USUARIO"), Map.of()).getOrDefault(data.val(r, "ZZ9_CODIGO"), Map.of()));
                return row;
            }).toList();
            default -> rows;
        };
    }

    private String title(Map<String, Object> r, String prefix, String num, String parcel, String type) {
        return data.val(r, prefix).trim() + "|" + data.val(r, num).trim() + "|" + data.val(r, parcel).trim() + "|" + data.val(r, type).trim();
    }

    // --------------------------------------------------------------------------------- uploads

    private JsonObject salesOrder(JsonObject in, boolean mail) {
        JsonObject p = obj(in, "PEDIDO");
        String id = s(p, "IDAPP"), code = s(p, "CLIENTE"), store = s(p, "LOJA");
        Map<String, Object> customer = first("SA1", r -> data.val(r, "A1_COD").equals(code) && data.val(r, "A1_LOJA").equals(store));
        if (customer == null) throw new Refused("Pedido " + id + ": cliente " + code + "/" + store + " não cadastrado no ERP");
        if (s(p, "_DELETE").trim().equals("*") && !mail) {
            orderNumbers.remove(id);
            return ret(true, "Pedido " + id + " cancelado no ERP");
        }
        if (data.val(customer, "A1_MSBLQL").equals("1")) throw new Refused("Pedido " + id + ": cliente " + code + "/" + store + " bloqueado para vendas");
        if (first("SE4", r -> data.val(r, "E4_CODIGO").equals(s(p, "CONDICAO"))) == null)
            throw new Refused("Pedido " + id + ": condição de pagamento " + s(p, "CONDICAO") + " não cadastrada");
        JsonArray items = p.has("ITENS") ? p.getAsJsonArray("ITENS") : new JsonArray();
        if (items.isEmpty()) throw new Refused("Pedido " + id + " sem itens");
        for (JsonElement e : items) {
            String product = s(e.getAsJsonObject(), "COD");
            if (first("SB1", r -> data.val(r, "B1_COD").equals(product)) == null)
                throw new Refused("Pedido " + id + ": produto " + product + " não cadastrado no ERP");
            if (number(s(e.getAsJsonObject(), "QUANT")).signum() <= 0) throw new Refused("Pedido " + id + ": produto " + product + " sem quantidade");
        }
        if (mail) {
            if (!s(p, "SENDMAIL").contains("@")) throw new Refused("Cliente " + code + "/" + store + " sem e-mail para envio do pedido");
            return ret(true, "Pedido " + id + " enviado para " + s(p, "SENDMAIL"));
        }
        String number = orderNumbers.computeIfAbsent(id, k -> String.format("%06d", 4501 + orderNumbers.size()));
        String date = s(p, "DATA").isBlank() ? LocalDate.now().format(ERP_DATE) : s(p, "DATA");
        customer.put("A1_ULTCOM", date);
        customer.put("A1_ISINVOICE", BigDecimal.ONE);
        Map<String, Object> seller = first("SA3", r -> data.val(r, "CODIGO").equals(s(p, "VENDEDOR")));
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            if (!s(it, "TPOPER").isBlank() && !s(it, "TPOPER").equals("01")) continue;
            Map<String, Object> product = first("SB1", r -> data.val(r, "B1_COD").equals(s(it, "COD")));
            ErpData.Table sd2 = data.table("SD2");
            sd2.rows.removeIf(r -> data.val(r, "D2_CLIENTE").equals(code) && data.val(r, "D2_LOJA").equals(store) && data.val(r, "D2_COD").equals(s(it, "COD")));
            Map<String, Object> last = data.newRow(sd2);
            put(sd2, last, "D2_CLIENTE", code, "D2_LOJA", store, "D2_COD", s(it, "COD"), "D2_EMISSAO", date, "D2_QUANT", s(it, "QUANT"),
                    "D2_PRCVEN", s(it, "VLUNIT"), "D2_TOTAL", s(it, "VLRTOT"), "D2_ICMSRET", s(it, "VALST"), "D2_COND", s(p, "CONDICAO"),
                    "D2_DOC", number);
            sd2.rows.add(last);
            ErpData.Table d2r = data.table("D2R");
            Map<String, Object> history = data.newRow(d2r);
            put(d2r, history, "D2R_GRPVEN", data.val(customer, "A1_GRPVEN"), "D2R_VEND", s(p, "VENDEDOR"),
                    "D2R_NOMEVEND", seller == null ? "" : data.val(seller, "NOME"), "D2R_VENDEDOR", seller == null ? "" : data.val(seller, "NREDUZ"),
                    "D2R_CLIENTE", code, "D2R_LOJA", store, "D2R_NOMECLI", data.val(customer, "A1_NOME"), "D2R_MUN", data.val(customer, "A1_MUN"),
                    "D2R_EST", data.val(customer, "A1_EST"), "D2R_EMISSAO", date, "D2R_COD", s(it, "COD"), "D2R_UM", data.val(product, "B1_UM"),
                    "D2R_QUANT", s(it, "QUANT"), "D2R_PRCVEN", s(it, "VLUNIT"), "D2R_TOTAL", s(it, "VLRTOT"),
                    "D2R_ICMSRET", s(it, "VALST"), "D2R_COND", s(p, "CONDICAO"));
            d2r.rows.add(history);
        }
        return ret(true, "Pedido " + id + " incluído no ERP com o número " + number);
    }

    private JsonObject updateRejects(JsonObject in) {
        JsonArray orders = in.has("PEDIDOS") ? in.getAsJsonArray("PEDIDOS") : new JsonArray();
        for (JsonElement e : orders) {
            String number = s(e.getAsJsonObject(), "NUMERO");
            data.table("ZK1").rows.removeIf(r -> data.val(r, "pedido").equals(number));
            data.table("ZK2").rows.removeIf(r -> data.val(r, "pedido").equals(number));
        }
        return ret(true, orders.size() + " pedido(s) rejeitado(s) confirmado(s)");
    }

    private JsonObject prospect(JsonObject in) {
        JsonObject p = obj(in, "PROSPECTS");
        String cnpj = s(p, "CNPJ").replaceAll("\\D", "");
        if (cnpj.length() != 14 && cnpj.length() != 11) throw new Refused("Prospect com CNPJ/CPF inválido: " + s(p, "CNPJ"));
        if (first("SA1", r -> data.val(r, "A1_CGC").equals(cnpj)) != null) throw new Refused("CNPJ " + s(p, "CNPJ") + " já cadastrado como cliente");
        return ret(true, "Prospect " + s(p, "CNPJ") + " recebido para análise do cadastro");
    }

    private JsonObject readingNews(JsonObject in, Map<String, Object> user) {
        JsonObject n = obj(in, "NEWS");
        String code = s(n, "CODE");
        if (first("ZZ9", r -> data.val(r, "ZZ9_CODIGO").equals(code)) == null) throw new Refused("Comunicado " + code + " não encontrado");
        String date = s(n, "DATE");
        if (date.matches("\\d{8}")) date = date.substring(6) + "/" + date.substring(4, 6) + "/" + date.substring(0, 4);
        Map<String, Object> mark = new LinkedHashMap<>();
        put(data.table("ZZ9"), mark, "ZZ9_READUSR", s(n, "USER"), "ZZ9_READSET", s(n, "SECTOR"), "ZZ9_READDAT", date,
                "ZZ9_READHOR", s(n, "TIME"), "ZZ9_READINF", s(n, "INFO"), "ZZ9_SENDSRV", "S");
        newsRead.computeIfAbsent(data.val(user, "USUARIO"), k -> new HashMap<>()).put(code, mark);
        return ret(true, "Leitura do comunicado " + code + " registrada");
    }

    private JsonObject warnProduct(JsonObject in) {
        JsonObject w = obj(in, "WARNPROD");
        String product = s(w, "PRODUCT"), code = s(w, "CLIENT"), store = s(w, "STORE");
        if (first("SB1", r -> data.val(r, "B1_COD").equals(product)) == null) throw new Refused("Produto " + product + " não cadastrado no ERP");
        if (!code.isBlank() && first("SA1", r -> data.val(r, "A1_COD").equals(code) && data.val(r, "A1_LOJA").equals(store)) == null)
            throw new Refused("Cliente " + code + "/" + store + " não cadastrado no ERP");
        return ret(true, "Aviso de falta do produto " + product + " registrado");
    }

    private JsonObject interaction(JsonObject in) {
        JsonObject z = obj(in, "INTERACTIONHISTORY");
        String key = title(z, "ZEO_PREFIX", "ZEO_NUM", "ZEO_PARCEL", "ZEO_TIPO");
        if (first("SE1", r -> title(r, "E1_PREFIXO", "E1_NUM", "E1_PARCELA", "E1_TIPO").equals(key)) == null)
            throw new Refused("Título " + key + " não encontrado no ERP");
        if (first("ZP0", r -> data.val(r, "ZP0_TABELA").equals("E1") && data.val(r, "ZP0_CHAVE").equals(s(z, "ZEO_STATUS"))) == null)
            throw new Refused("Status de interação " + s(z, "ZEO_STATUS") + " não cadastrado");
        ErpData.Table zeo = data.table("ZEO");
        zeo.rows.removeIf(r -> title(r, "ZEO_PREFIX", "ZEO_NUM", "ZEO_PARCEL", "ZEO_TIPO").equals(key)
                && data.val(r, "ZEO_DATA").equals(s(z, "ZEO_DATA")) && data.val(r, "ZEO_HORA").equals(s(z, "ZEO_HORA")));
        if (s(z, "ZEO_DELET").trim().equals("*")) return ret(true, "Interação do título " + key + " excluída");
        Map<String, Object> row = data.newRow(zeo);
        for (String f : z.keySet()) {
            if (zeo.types.containsKey(f)) row.put(f, data.typed(zeo, f, s(z, f)));
        }
        put(zeo, row, "ZEO_INCAPP", "S", "ZEO_SYNC", "S", "ZEO_INTEXT", "E");
        zeo.rows.add(row);
        return ret(true, "Interação do título " + key + " registrada");
    }

    private JsonObject solicitation(JsonObject in) {
        JsonObject q = obj(in, "SOLICITATION");
        Map<String, Object> customer = first("SA1", r -> data.val(r, "A1_COD").equals(s(q, "CODE")) && data.val(r, "A1_LOJA").equals(s(q, "STORE")));
        if (customer == null) throw new Refused("Cliente " + s(q, "CODE") + "/" + s(q, "STORE") + " não cadastrado no ERP");
        customer.put("A1_ZMSBLQR", s(q, "STATUS"));
        customer.put("A1_ZSOLBLQ", s(q, "OBS"));
        return ret(true, "Solicitação do cliente " + s(q, "CODE") + "/" + s(q, "STORE") + " registrada");
    }

    private JsonObject sendDoctos(JsonObject in) {
        JsonObject d = obj(in, "DOCTO");
        if (!s(d, "EMAIL").contains("@")) throw new Refused("E-mail inválido: " + s(d, "EMAIL"));
        return ret(true, "Documentos enviados para " + s(d, "EMAIL"));
    }

    private Reply portalMail(Map<String, String> h, JsonObject in) {
        try {
            authorize(h, false);
        } catch (Refused e) {
            return json(401, in);
        }
        keep("actions/send_customer_email_portal", in);
        return json(s(in, "email").contains("@") ? 200 : 400, in);
    }

    // ----------------------------------------------------------------------------------- images

    /** GET /api/files/product/{code} (list), .../{code}/thumbnail|small|original, /api/files/{code}/{file}. */
    private Reply image(String path) {
        String[] p = path.substring("/api/files/".length()).split("/");
        boolean catalogue = p[0].equals("product");
        String code = catalogue && p.length > 1 ? p[1] : p[0];
        Map<String, Object> product = first("SB1", r -> data.val(r, "B1_COD").replaceFirst("^0+(?!$)", "").equals(code.replaceFirst("^0+(?!$)", "")));
        if (product == null) return json(404, ret(false, "Produto " + code + " sem imagens"));
        Color color = Color.getHSBColor((code.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        if (catalogue && p.length == 2) {
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("file", String.valueOf(i));
                o.addProperty("type", "image/png");
                o.addProperty("order", i);
                list.add(o);
            }
            return json(200, list);
        }
        String file = p[p.length - 1];
        int size = switch (file) {
            case "thumbnail" -> 48;
            case "small" -> 120;
            default -> 320;
        };
        return new Reply(200, "image/png", png(size, size, file.equals("2") ? color.darker() : color));
    }

    private static byte[] png(int w, int h, Color color) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------------- helpers

    private Map<String, Object> first(String table, Predicate<Map<String, Object>> where) {
        return data.table(table).rows.stream().filter(where).findFirst().orElse(null);
    }

    private String param(String name) {
        Map<String, Object> r = first("SX6", x -> data.val(x, "X6_VAR").equals(name));
        return r == null ? "" : data.val(r, "X6_CONTEUD");
    }

    private String title(JsonObject o, String prefix, String num, String parcel, String type) {
        return s(o, prefix).trim() + "|" + s(o, num).trim() + "|" + s(o, parcel).trim() + "|" + s(o, type).trim();
    }

    private void put(ErpData.Table t, Map<String, Object> row, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], data.typed(t, pairs[i], pairs[i + 1]));
    }

    private static JsonObject obj(JsonObject in, String name) {
        if (!in.has(name) || !in.get(name).isJsonObject()) throw new Refused("Conteúdo " + name + " não informado");
        return in.getAsJsonObject(name);
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }
}
