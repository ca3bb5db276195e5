// Stand-in for the app's servers: answers every /COLLEGE/ path the app calls, from the plain data files in dataDir.
// With the system property college.keystore (a JKS file, password "college") it answers over HTTPS, as the app's servers do.
package college.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CollegeServer {
    static final int MAX_RANDOM_QUESTIONS = 10;

    private final HttpServer server;
    private final File dataDir;
    private final File feedbackFile;
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();

    private CollegeServer(int port, File dataDir, File feedbackFile) throws IOException {
        this.dataDir = dataDir;
        this.feedbackFile = feedbackFile;
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        String keystore = System.getProperty("college.keystore");
        if (keystore == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            server = https;
        }
        server.createContext("/", this::handle);
        server.start();
    }

    private static SSLContext sslContext(String keystore) throws IOException {
        char[] password = "college".toCharArray();
        try (FileInputStream in = new FileInputStream(keystore)) {
            KeyStore keys = KeyStore.getInstance("JKS");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Feedback goes to a temporary file removed on exit (and to feedback()). */
    public static CollegeServer start(int port, File dataDir) throws IOException {
        File feedbackFile = File.createTempFile("college-feedback", ".txt");
        feedbackFile.deleteOnExit();
        return new CollegeServer(port, dataDir, feedbackFile);
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        CollegeServer s = new CollegeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, dir,
                new File(System.getProperty("java.io.tmpdir"), "college-feedback.txt"));
        System.out.println("College server on port " + s.port() + " with data " + dir.getAbsolutePath()
                + "; feedback goes to " + s.feedbackFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/COLLEGE/pics/")) {
                String name = path.substring("/COLLEGE/pics/".length());
                File pic = new File(dataDir, "pics/" + name);
                if (name.matches("[A-Za-z0-9._-]+") && !name.startsWith(".") && pic.isFile()) {
                    send(ex, 200, "image/png", Files.readAllBytes(pic.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> reply;
            switch (path) {
                case "/COLLEGE/_action/claint.php": reply = exam(upload(ex)); break;
                case "/COLLEGE/_action/check_edtion.php": upload(ex); reply = editions(); break;
                case "/COLLEGE/_action/check_univ.php": upload(ex); reply = subjects(); break;
                case "/COLLEGE/_action/ud.php": reply = version(upload(ex)); break;
                case "/COLLEGE/_action/send_feedback.php": reply = keepFeedback(upload(ex)); break;
                case "/COLLEGE/_action/activation.php": upload(ex); reply = refuseActivation(); break;
                default:
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, 200, "application/json; charset=utf-8", toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            send(ex, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON object in the multipart part named "upload". */
    static Map<String, String> upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || !type.startsWith("multipart/form-data") || b < 0) {
            throw new IllegalArgumentException("expected a multipart/form-data POST");
        }
        String boundary = "--" + type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the part's bytes come back unchanged
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (int at = body.indexOf(boundary); at >= 0; ) {
            int next = body.indexOf("\r\n" + boundary, at + boundary.length());
            if (next < 0) {
                break;
            }
            String part = body.substring(at + boundary.length(), next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && part.substring(0, split).matches("(?is).*content-disposition:[^\r\n]*name=\"upload\".*")) {
                return parseJson(new String(part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
        throw new IllegalArgumentException("no part named upload");
    }

    private Map<String, String> exam(Map<String, String> req) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> subs = List.of(req.getOrDefault("sub", "").split(","));
        for (String[] q : rows("questions.tsv", 13)) {
            if ("random".equals(req.get("type")) ? subs.contains(q[0])
                    : q[0].equals(req.get("sub")) && q[1].equals(req.get("year")) && q[2].equals(req.get("sm_ed"))) {
                rows.add(q);
            }
        }
        if ("random".equals(req.get("type"))) {
            Collections.shuffle(rows, random);
            rows = rows.subList(0, Math.min(rows.size(), MAX_RANDOM_QUESTIONS));
        }
        String[] keys = {"qu", "qupic", "mq", "mqpic", "ans", "anspic", "op1", "op2", "op3", "kind"};
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("count", String.valueOf(rows.size() + 1));
        for (int i = 1; i <= rows.size(); i++) {
            for (int k = 0; k < keys.length; k++) {
                reply.put(keys[k] + i, rows.get(i - 1)[k + 3]);
            }
        }
        return reply;
    }

    private Map<String, String> editions() throws IOException {
        return list(rows("editions.tsv", 4), "s_id", "years", "ednum", "version");
    }

    private Map<String, String> subjects() throws IOException {
        return list(rows("subjects.tsv", 5), "s_id", "c_id", "s_name", "package", "uni_id");
    }

    /** count (rows + 1) and each column under its key with suffix 1..rows. */
    private static Map<String, String> list(List<String[]> rows, String... keys) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("count", String.valueOf(rows.size() + 1));
        for (int i = 1; i <= rows.size(); i++) {
            for (int k = 0; k < keys.length; k++) {
                reply.put(keys[k] + i, rows.get(i - 1)[k]);
            }
        }
        return reply;
    }

    private Map<String, String> version(Map<String, String> req) throws IOException {
        Map<String, String> v = new LinkedHashMap<>();
        for (String[] row : rows("versions.tsv", 2)) {
            v.put(row[0], row[1]);
        }
        int av;
        try {
            av = Integer.parseInt(req.getOrDefault("av", "").trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("av is not a version code");
        }
        String code = av < Integer.parseInt(v.get("minimum")) ? "111" : av < Integer.parseInt(v.get("latest")) ? "112" : "110";
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", v.getOrDefault("message" + code, ""));
        return reply;
    }

    private Map<String, String> keepFeedback(Map<String, String> req) throws IOException {
        feedback.add(req);
        synchronized (feedbackFile) {
            try (Writer w = new OutputStreamWriter(new FileOutputStream(feedbackFile, true), StandardCharsets.UTF_8)) {
                w.write(toJson(req) + "\n");
            }
        }
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("code", "108");
        reply.put("message", "feedback received");
        return reply;
    }

    /** A licence server that never grants a package: the app approves only status 555. */
    private static Map<String, String> refuseActivation() {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("status", "777");
        reply.put("message", "activation code not accepted");
        return reply;
    }

    /** Tab-separated rows of a data file, skipping blank lines and lines starting with #. */
    private List<String[]> rows(String name, int columns) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] row = line.split("\t", -1);
                if (row.length != columns) {
                    throw new IOException(name + ": expected " + columns + " columns: " + line);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    static String toJson(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : map.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default: sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return sb.append('"').toString();
    }

    /** A flat JSON object; strings are unescaped, other values are kept as their text. */
    static Map<String, String> parseJson(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        int[] at = {skip(text, 0)};
        expect(text, at, '{');
        if (text.charAt(at[0]) == '}') {
            return map;
        }
        while (true) {
            String key = string(text, at);
            expect(text, at, ':');
            String value;
            if (text.charAt(at[0]) == '"') {
                value = string(text, at);
            } else {
                int end = at[0];
                while (end < text.length() && ",}".indexOf(text.charAt(end)) < 0) {
                    end++;
                }
                value = text.substring(at[0], end).trim();
                at[0] = end;
            }
            map.put(key, value);
            at[0] = skip(text, at[0]);
            if (at[0] < text.length() && text.charAt(at[0]) == ',') {
                at[0] = skip(text, at[0] + 1);
                continue;
            }
            expect(text, at, '}');
            return map;
        }
    }

    private static int skip(String text, int at) {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
            at++;
        }
        return at;
    }

    private static void expect(String text, int[] at, char c) {
        if (at[0] >= text.length() || text.charAt(at[0]) != c) {
            throw new IllegalArgumentException("bad JSON: expected " + c + " at " + at[0]);
        }
        at[0] = skip(text, at[0] + 1);
    }

    private static String string(String text, int[] at) {
        if (at[0] >= text.length() || text.charAt(at[0]) != '"') {
            throw new IllegalArgumentException("bad JSON: expected a string at " + at[0]);
        }
        StringBuilder sb = new StringBuilder();
        int i = at[0] + 1;
        for (char c; (c = text.charAt(i)) != '"'; i++) {
            if (c == '\\') {
                c = text.charAt(++i);
                switch (c) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16)); i += 4; break;
                    default: sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }
        at[0] = skip(text, i + 1);
        return sb.toString();
    }
}
