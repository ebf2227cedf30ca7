// Stands in for the bank's servers: a small working bank server on this machine (JDK only) that answers the app's requests from state kept in bank-data.json.
package com.banking.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every *_base_url of the app (all point at http://localhost:8089/). Requests are routed by
 * the path templates of the app's R.string *_url values: the template is read from
 * src/main/res/values/strings.xml when that file can be found, else the default given with the
 * route is used. Placeholders (%1$s...) match one path segment each.
 */
public final class BankServer {
    public static final int DEFAULT_PORT = 8089;

    private static HttpServer server;
    private static ExecutorService executor;
    static Bank bank;
    /** Name of the MFA state-handle header (the app's *_ifs_statehandle string). */
    static String stateHeader = "ifs-statehandle";

    /** The server's state of a user (accounts, deposits...), for tests to check what requests changed. */
    public static java.util.Map<String, Object> user(String login) {
        return bank.userByLogin(login);
    }

    /** The user's phone answers the text or call the app asked the bank for (the out-of-band second factor). */
    public static void answerOob(String login) {
        AuthRoutes.answerOob(user(login));
    }

    /** The user's phone says no to the text or call the app asked the bank for. */
    public static void refuseOob(String login) {
        AuthRoutes.refuseOob(user(login));
    }

    /** The security code the user's token shows now, as the user reads it off the token. */
    public static String tokenCode(String login) {
        return AuthRoutes.tokenCode(user(login), 0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Bank server on http://localhost:" + port + "/ with " + routes.size() + " routes; data from " + dataFile());
    }

    /** Starts the server (loading a fresh copy of bank-data.json); a running server is stopped first. */
    public static synchronized void start(int port) {
        stop();
        try {
            bank = new Bank(dataFile());
            routes.clear();
            Map<String, String> strings = loadStrings();
            strings.forEach((k, v) -> { if (k.endsWith("_ifs_statehandle")) stateHeader = v; });
            Routes r = new Routes(strings);
            AuthRoutes.register(r, bank);
            AccountRoutes.register(r, bank);
            BillPayRoutes.register(r, bank);
            McwRoutes.register(r, bank);
            MoreRoutes.register(r, bank);
            ReceiptRoutes.register(r, bank);
            routes.sort(Comparator.comparingInt((Route x) -> -x.literalLength));
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            executor = Executors.newFixedThreadPool(8);
            server.setExecutor(executor);
            server.createContext("/", BankServer::handle);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("Bank server could not start on port " + port, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    // ---- data and route templates ----

    static Path dataFile() {
        String p = System.getProperty("bankserver.data");
        if (p != null) return Paths.get(p);
        Path found = upward(Paths.get("stubs", "bank-data.json"), Paths.get("bank-data.json"));
        if (found == null) throw new IllegalStateException("no data file: neither stubs/bank-data.json nor bank-data.json in "
                + Paths.get("").toAbsolutePath() + " or a folder above it (-Dbankserver.data names another)");
        return found;
    }

    private static Path upward(Path... names) {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            for (Path n : names) if (Files.isRegularFile(dir.resolve(n))) return dir.resolve(n);
        }
        return null;
    }

    /** The app's string resources (name -> value), or an empty map when the file is not there. */
    private static Map<String, String> loadStrings() {
        Map<String, String> out = new HashMap<>();
        Path f = upward(Paths.get("src", "main", "res", "values", "strings.xml"));
        if (f == null) return out;
        try {
            String xml = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<string name=\"([^\"]+)\"[^>]*>([^<]*)</string>").matcher(xml);
            while (m.find()) out.put(m.group(1), Xml.unesc(m.group(2)));
        } catch (IOException ignored) {
        }
        return out;
    }

    interface Handler {
        Reply handle(Call c) throws Exception;
    }

    static final class Route {
        final String method;
        final String name;
        final Pattern pattern;
        final int literalLength;
        final Handler handler;

        Route(String method, String name, String template, Handler handler) {
            this.method = method;
            this.name = name;
            this.handler = handler;
            String t = template.replaceFirst("^https?://[^/]+/", "").replaceFirst("^/", "");
            int q = t.indexOf('?');
            if (q >= 0) t = t.substring(0, q);
            StringBuilder re = new StringBuilder();
            Matcher m = Pattern.compile("%(\\d+\\$)?[sd]").matcher(t);
            int last = 0, literal = 0;
            while (m.find()) {
                re.append(Pattern.quote(t.substring(last, m.start()))).append("([^/]*)");
                literal += m.start() - last;
                last = m.end();
            }
            re.append(Pattern.quote(t.substring(last))).append("/?");
            literal += t.length() - last;
            this.pattern = Pattern.compile(re.toString());
            this.literalLength = literal;
        }
    }

    static final List<Route> routes = new ArrayList<>();

    /** Registers routes; the template used is the app's string value when known, else the default. */
    static final class Routes {
        private final Map<String, String> strings;

        Routes(Map<String, String> strings) { this.strings = strings; }

        void add(String method, String name, String defaultTemplate, Handler h) {
            String t = strings.getOrDefault(name, defaultTemplate);
            routes.add(new Route(method, name, t, h));
            if (!t.equals(defaultTemplate)) routes.add(new Route(method, name, defaultTemplate, h));
        }
    }

    // ---- one request ----

    /** One incoming request: method, path values, query, headers and body, plus the signed-in user. */
    static final class Call {
        final String method;
        final String path;
        final List<String> args = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final String body;
        final byte[] raw;
        Map<String, Object> user;

        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getRawPath().replaceFirst("^/", "");
            decodeInto(query, ex.getRequestURI().getRawQuery());
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            raw = ex.getRequestBody().readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
        }

        /** The fields of a form posted to a page. */
        Map<String, String> form() {
            return decodeInto(new LinkedHashMap<>(), body);
        }

        private static Map<String, String> decodeInto(Map<String, String> fields, String encoded) {
            if (encoded != null && !encoded.isEmpty()) {
                for (String kv : encoded.split("&")) {
                    String[] p = kv.split("=", 2);
                    fields.put(dec(p[0]), p.length > 1 ? dec(p[1]) : "");
                }
            }
            return fields;
        }

        String arg(int i) { return i < args.size() ? dec(args.get(i)) : null; }

        String header(String name) { return headers.get(name.toLowerCase()); }

        /** The first header whose name ends with this text (names the app builds from its string resources). */
        String headerEndingWith(String suffix) {
            for (Map.Entry<String, String> h : headers.entrySet()) if (h.getKey().endsWith(suffix)) return h.getValue();
            return null;
        }

        /** Element text of the XML body by local name. */
        String x(String name) { return Xml.text(body, name); }

        Map<String, Object> json() { return Json.obj(body); }

        /** The value of one parameter inside an OAuth Authorization header. */
        String oauth(String key) {
            String a = header("Authorization");
            if (a == null) return null;
            Matcher m = Pattern.compile("(?:^|[\\s,])" + Pattern.quote(key) + "=\"([^\"]*)\"").matcher(a);
            return m.find() ? dec(m.group(1)) : null;
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }
    }

    /** A response: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply xml(Object xml) { return new Reply(200, "application/xml", xml.toString().getBytes(StandardCharsets.UTF_8)); }

        static Reply json(Object value) {
            String s = value instanceof String ? (String) value : Json.write(value);
            return new Reply(200, "application/json", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String s) { return new Reply(200, "text/plain", s.getBytes(StandardCharsets.UTF_8)); }

        static Reply ok() { return new Reply(204, "application/xml", new byte[0]); }

        /** The XML error body the app's XmlResponseParser reads (Status / errorInfo). */
        static Reply error(int status, String code, String message, String type) {
            Xml x = new Xml("Status").el("statusMessage", "FAILURE")
                    .open("errorInfo").el("errorCode", code).el("errorMessage", message).el("errorType", type).close();
            return new Reply(status, "application/xml", x.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** The JSON error body the app's JSON error parsers read (statusMessage, errorInfo[], code/message). */
        static Reply jsonError(int status, String code, String message, String type) {
            Map<String, Object> info = new HashMap<>();
            info.put("errorCode", code);
            info.put("errorMessage", message);
            info.put("errorType", type);
            Map<String, Object> m = new HashMap<>();
            m.put("statusMessage", "FAILURE");
            m.put("errorInfo", List.of(info));
            m.put("code", code);
            m.put("message", message);
            Reply r = json(m);
            return new Reply(status, r.type, r.body);
        }

        Reply header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Call call = null;
        try {
            call = new Call(ex);
            reply = dispatch(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "SYSTEM_ERROR", "Server error: " + e, "SYSTEM_ERROR");
        }
        if (call != null) {
            // The app drops any answer that does not echo its transaction id header.
            for (Map.Entry<String, String> h : call.headers.entrySet()) {
                String k = h.getKey();
                if (k.endsWith("tid") || k.replace("-", "").replace("_", "").equals("transactionid")) {
                    ex.getResponseHeaders().set(k, h.getValue());
                }
            }
        }
        System.out.println("[bank] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean empty = reply.body.length == 0;
        ex.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    static Reply dispatch(Call c) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(c.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (r.method != null && !r.method.equals(c.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) c.args.add(m.group(i));
            c.user = bank.userByAuthorization(c.header("Authorization"));
            if (c.user == null) {
                for (String a : c.args) {
                    c.user = bank.userById(Call.dec(a));
                    if (c.user != null) break;
                }
            }
            if (c.user == null) c.user = bank.userById(c.headerEndingWith("payment-urid"));
            if (c.user == null) c.user = bank.lastUser;
            return r.handler.handle(c);
        }
        return pathKnown ? Reply.error(405, "METHOD_NOT_ALLOWED", c.method + " is not served for /" + c.path, "APP_ERROR")
                : Reply.error(404, "NOT_FOUND", "No such service: /" + c.path, "APP_ERROR");
    }

    /** A reply for a request that needs a signed-in user when nobody is. */
    static Reply noSession() {
        return Reply.error(401, "AUTH_SESSION_EXPIRED", "Your session has expired. Please sign in again.", "USER_ERROR");
    }
}
