/*
 * Stand-in for the app's backend (the *.example hosts) and for WeChat Pay's order service.
 * Every answer is computed from data.txt (users, banners, notices, articles, dated follows,
 * members, orders and visits, dates relative to today). WeChat Pay gives an order a prepay id
 * and never reports anything paid.
 *
 * Run: java stubs/backend/Backend.java stubs/backend/data.txt <PKCS12 key store> <password>
 * It listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https); the app reaches it through
 * -Djdk.net.hosts.file=stubs/hosts and a trust store holding the key store's certificate.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    private static final List<String[]> records = new ArrayList<>();
    private static final Map<String, String[]> users = new HashMap<>();
    private static final Set<String> orders = new HashSet<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] record = line.trim().split(" ", line.startsWith("user ") ? 5 : 4);
                records.add(record);
                if (record[0].equals("user")) {
                    users.put(record[1], record);
                }
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("backend stand-in listening on 127.0.0.1:80 and :443");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/pay/")) {
                send(exchange, 200, "text/xml", wechatPay(path, body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", image(path.substring(5).replace(".png", "")));
            } else {
                Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
                if ("POST".equals(exchange.getRequestMethod())) {
                    params.putAll(params(body));
                }
                String data = path.equals("/downfiles/api.php") ? version() : api(params);
                send(exchange, data == null ? 404 : 200, "application/json",
                        ("{\"status\":" + (data == null ? 0 : 1) + ",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String api(Map<String, String> p) {
        String tags = p.getOrDefault("tags", "");
        String[] user = users.get(p.getOrDefault("username", ""));
        switch (tags) {
            case "login":
                boolean ok = user != null && user[2].equals(p.get("password"))
                        && user[3].equals(p.getOrDefault("accounttype", "0"));
                return "{\"login\":" + (ok ? 1 : 0) + "}";
            case "updatepwd":
                boolean changed = user != null && user[2].equals(p.get("oldpwd")) && p.get("newpwd") != null;
                if (changed) {
                    user[2] = p.get("newpwd");
                }
                return "{\"isupdate\":" + (changed ? 1 : 0) + "}";
            case "contact":
                return "{\"result\":" + q(user == null ? "账号不存在" : user[4]) + "}";
            case "getarticle":
                for (String[] r : of("article")) {
                    if (r[1].equals(p.get("id"))) {
                        return "{\"articleurl\":" + q(r[2]) + "}";
                    }
                }
                return null;
            case "getimgs":
            case "getnotice":
                StringBuilder list = new StringBuilder();
                for (String[] r : of(tags.equals("getimgs") ? "img" : "notice")) {
                    String value = tags.equals("getimgs")
                            ? "\"imgurl\":" + q("http://api.shareholder.example/img/" + r[1] + ".png")
                            : "\"notice\":" + q(r[2]);
                    list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(r[1]).append(',').append(value).append('}');
                }
                return "[" + list + "]";
            case "follow":
                LocalDate day = period(p.get("date"))[0];
                int add = count("follow", d -> d.equals(day));
                int cancel = count("cancel", d -> d.equals(day));
                int total = count("follow", d -> !d.isAfter(day)) - count("cancel", d -> !d.isAfter(day));
                return "{\"add_num\":" + add + ",\"cancel_num\":" + cancel + ",\"growth_num\":" + (add - cancel)
                        + ",\"cumulate_num\":" + total + "}";
            case "member":
                LocalDate[] range = period(p.get("date"));
                int joined = count("member", d -> in(d, range));
                int before = count("member", d -> d.isBefore(range[0]));
                return "{\"tmember\":" + joined + ",\"tgrowthratio\":" + q(ratio(joined, before)) + "}";
            case "gettrandate":
                LocalDate[] dates = period(p.get("date"));
                Set<String> buyers = new HashSet<>();
                double amount = 0;
                int trades = 0;
                for (String[] r : of("order")) {
                    if (in(date(r[1]), dates)) {
                        trades++;
                        amount += Double.parseDouble(r[2]);
                        buyers.add(r[3]);
                    }
                }
                return "{\"tamount\":" + q(money(amount)) + ",\"ttrading\":" + trades
                        + ",\"tpercapita\":" + q(money(buyers.isEmpty() ? 0 : amount / buyers.size())) + "}";
            case "getmreportdate":
                Map<String, double[]> months = new TreeMap<>();
                for (String[] r : of("order")) {
                    double[] month = months.computeIfAbsent(date(r[1]).toString().substring(0, 7), k -> new double[2]);
                    month[0]++;
                    month[1] += Double.parseDouble(r[2]);
                }
                StringBuilder rows = new StringBuilder();
                for (Map.Entry<String, double[]> m : months.entrySet()) {
                    rows.append(rows.length() == 0 ? "" : ",").append("{\"date\":").append(q(m.getKey()))
                            .append(",\"ttrading\":").append(q(String.valueOf((int) m.getValue()[0])))
                            .append(",\"tamount\":").append(q(money(m.getValue()[1]))).append('}');
                }
                return "[" + rows + "]";
            case "getreportdate":
                double price = 0;
                Set<String> buying = new HashSet<>();
                for (String[] r : of("order")) {
                    price += Double.parseDouble(r[2]);
                    buying.add(r[3]);
                }
                int members = count("member", d -> true);
                int orderCount = of("order").size();
                int views = 0;
                for (String[] r : of("visit")) {
                    views += Integer.parseInt(r[2]);
                }
                return "{\"orderprice\":" + q(money(price)) + ",\"member_count\":" + members
                        + ",\"opm_ratio\":" + q(ratio(price, members)) + ",\"viewcount\":" + views
                        + ",\"ov_ratio\":" + q(ratio(price, views)) + ",\"ordercount\":" + orderCount
                        + ",\"ocv_ratio\":" + q(ratio(orderCount, views)) + ",\"member_buycount\":" + buying.size()
                        + ",\"mbm_ratio\":" + q(ratio(buying.size(), members))
                        + ",\"ocm_ratio\":" + q(ratio(orderCount, members)) + "}";
            default:
                return null;
        }
    }

    private static String version() {
        String[] v = of("version").get(0);
        return "{\"version\":" + q(v[1]) + ",\"url\":" + q(v[2]) + ",\"size\":" + q(v[3]) + "}";
    }

    /** unifiedorder gives a complete order a prepay id; orderquery never reports one paid. */
    private static String wechatPay(String path, String xml) {
        String tradeNo = xml("out_trade_no", xml);
        if (path.equals("/pay/unifiedorder")) {
            // Only checks that these fields are present. The sign is never checked against the
            // other fields, unlike WeChat Pay, which rejects a request with a wrong signature.
            // Fields WeChat Pay also requires for unifiedorder, such as notify_url and
            // spbill_create_ip, are not checked either.
            for (String field : new String[]{"appid", "mch_id", "nonce_str", "body", "out_trade_no", "total_fee", "trade_type", "sign"}) {
                if (xml(field, xml) == null) {
                    return "<xml><return_code>FAIL</return_code><return_msg>missing " + field + "</return_msg></xml>";
                }
            }
            if (!xml("total_fee", xml).matches("[1-9]\\d*")) {
                return "<xml><return_code>SUCCESS</return_code><result_code>FAIL</result_code><err_code>PARAM_ERROR</err_code></xml>";
            }
            // Known trade numbers live only in this in-memory set, so a restart forgets them.
            // Ordering the same out_trade_no again simply succeeds here.
            synchronized (orders) {
                orders.add(tradeNo);
            }
            // Unlike WeChat Pay, the success answer carries no appid, mch_id, nonce_str or sign.
            // Its trade_type is always APP, whatever trade_type the request named, and the prepay
            // id is a fresh random value each time.
            return "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><trade_type>APP</trade_type>"
                    + "<prepay_id>wx" + UUID.randomUUID().toString().replace("-", "") + "</prepay_id></xml>";
        }
        // Any /pay/ path other than unifiedorder is answered as an order query, and the query's
        // sign is not checked. A known order stays NOTPAY forever, whereas WeChat Pay reports the
        // state the payment actually reached. A query without out_trade_no gets a null trade
        // number and falls through to ORDERNOTEXIST.
        synchronized (orders) {
            return orders.contains(tradeNo)
                    ? "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><trade_state>NOTPAY</trade_state></xml>"
                    : "<xml><return_code>SUCCESS</return_code><result_code>FAIL</result_code><err_code>ORDERNOTEXIST</err_code></xml>";
        }
    }

    /** A banner image: a solid square in the banner's colour. */
    private static byte[] image(String id) throws IOException {
        for (String[] r : of("img")) {
            if (r[1].equals(id)) {
                BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.decode(r[2]).getRGB();
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 32; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            }
        }
        throw new IllegalArgumentException("no image " + id);
    }

    private static List<String[]> of(String kind) {
        List<String[]> list = new ArrayList<>();
        for (String[] r : records) {
            if (r[0].equals(kind)) {
                list.add(r);
            }
        }
        return list;
    }

    private static int count(String kind, Predicate<LocalDate> when) {
        int n = 0;
        for (String[] r : of(kind)) {
            if (when.test(date(r[1]))) {
                n++;
            }
        }
        return n;
    }

    private static LocalDate date(String s) {
        return s.matches("-?\\d+") ? LocalDate.now().plusDays(Integer.parseInt(s)) : LocalDate.parse(s);
    }

    /** today, yesterday, week (the last seven days) or month (this month so far) */
    private static LocalDate[] period(String name) {
        LocalDate today = LocalDate.now();
        switch (String.valueOf(name)) {
            case "today": return new LocalDate[]{today, today};
            case "yesterday": return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case "week": return new LocalDate[]{today.minusDays(6), today};
            case "month": return new LocalDate[]{today.withDayOfMonth(1), today};
            default: throw new IllegalArgumentException("date=" + name);
        }
    }

    private static boolean in(LocalDate d, LocalDate[] range) {
        return !d.isBefore(range[0]) && !d.isAfter(range[1]);
    }

    private static String ratio(double part, double whole) {
        return money(whole == 0 ? 0 : part * 100 / whole);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String xml(String tag, String xml) {
        Matcher m = Pattern.compile("<" + tag + ">(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</" + tag + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
