/*
 * Local replacement of the studio's BD-Live server, for runs and tests on this machine: the disc's
 * clients are pointed at it by the system property bdj.server (HttpClient.serverUrl). It listens
 * on the loopback address only and is written from the calls the clients make:
 *
 *   POST /index.action, /action.php   verbs: 501 challenge, 502 session (LoginSessions),
 *                                     101 update offer, 303 file download (PackageStore),
 *                                     102 wallpapers, 201 register user, 202 log user in,
 *                                     301 store widget settings (field0)
 *   POST /bah/pineexps.xml            <status> from the flag file pineexps.flag ("1" or "0")
 *   POST /fbStatusUpdater.php         email, pass, status: the post is kept per user
 *   POST /share.php                   title, message and status or text: the share is kept
 *   GET  /news.xml, /media/...        the news feed and its pictures
 *
 * Data (read only) comes from a directory: salts.txt, packages/, wallpapers.xml, news.xml, media/,
 * pineexps.flag; "${base}" in news.xml and wallpapers.xml becomes this server's address. What
 * players send (accounts, posts, shares, widget settings) goes to a state directory.
 * Answers are XML: <response><status>1</status>...</response>, status 0 with a message when a
 * request is refused.
 *
 * Usage: java studio.StudioServer [-p port] [-d data directory] [-s state directory]
 */
package studio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class StudioServer {

    private final File data;
    private final File state;
    private final LoginSessions logins;
    private final PackageStore packages;

    private StudioServer(File data, File state) throws IOException {
        this.data = data;
        this.state = state;
        this.logins = new LoginSessions(new File(data, "salts.txt"));
        this.packages = new PackageStore(new File(data, "packages"));
        state.mkdirs();
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        File data = new File("stubs/studio/data");
        File state = new File("target/studio-state");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("-p")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("-d")) {
                data = new File(args[i + 1]);
            } else if (args[i].equals("-s")) {
                state = new File(args[i + 1]);
            } else {
                System.err.println("usage: StudioServer [-p port] [-d data] [-s state]");
                System.exit(2);
            }
        }
        HttpServer server = start(data, state, port);
        System.err.println("studio server on http://" + server.getAddress().getHostString() + ":"
                + server.getAddress().getPort() + "/");
    }

    /**
     * Starts a server on the loopback address.
     * 
     * @param port the port, 0 for any free one
     * @return the running server; stop(0) ends it
     */
    public static HttpServer start(File data, File state, int port) throws IOException {
        final StudioServer studio = new StudioServer(data, state);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        HttpHandler verbs = new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                studio.verb(ex);
            }
        };
        server.createContext("/index.action", verbs);
        server.createContext("/action.php", verbs);
        server.createContext("/bah/pineexps.xml", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                studio.pineexps(ex);
            }
        });
        server.createContext("/fbStatusUpdater.php", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                studio.statusUpdate(ex);
            }
        });
        server.createContext("/share.php", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                studio.share(ex);
            }
        });
        server.createContext("/news.xml", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                studio.news(ex);
            }
        });
        server.createContext("/media/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                studio.media(ex);
            }
        });
        server.start();
        return server;
    }

    /** The verbs of both BD-Live clients. */
    private void verb(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only".getBytes("UTF-8"));
            return;
        }
        Map form = form(ex);
        String verb = (String) form.get("verbid");
        try {
            if ("501".equals(verb)) {
                LoginSessions.Disc disc = new LoginSessions.Disc();
                disc.orgId = required(form, "bdj_orgid");
                disc.discId = required(form, "bdj_discid");
                disc.contentId = required(form, "disc_contentid");
                disc.version = number(form, "version");
                LoginSessions.Challenge c = logins.challenge(disc);
                ok(ex, element("challenge", c.challenge) + element("saltid", String.valueOf(c.saltId))
                        + element("sessionid", c.sessionId) + element("step", String.valueOf(c.step)));
            } else if ("502".equals(verb)) {
                String id = (String) form.get("sessionid");
                LoginSessions.Session s = logins.open(id == null ? (String) form.get("PHPSESSID") : id,
                        (String) form.get("step"), (String) form.get("challenge_digest"));
                ok(ex, element("protocol_version", "1") + element("sessionid", s.id)
                        + element("sessionsalt", s.salt) + element("passwordsalt", s.passwordSalt));
            } else {
                sessionVerb(ex, verb, form, logins.check(form));
            }
        } catch (LoginSessions.Refusal r) {
            if ("303".equals(verb)) {
                send(ex, 403, "text/plain", r.getMessage().getBytes("UTF-8"));
            } else {
                refuse(ex, r.getMessage());
            }
        }
    }

    private void sessionVerb(HttpExchange ex, String verb, Map form, LoginSessions.Session s)
            throws IOException, LoginSessions.Refusal {
        LoginSessions.Disc disc = s.disc;
        if ("101".equals(verb)) {
            int version = form.containsKey("version") ? number(form, "version") : disc.version;
            PackageStore.Package p = packages.latest(disc.orgId, disc.contentId, version,
                    number(form, "player_region"), (String) form.get("lang_code"));
            if (p == null) {
                refuse(ex, "no update available");
            } else {
                send(ex, 200, "text/xml", packages.updateInfo(p).getBytes("UTF-8"));
            }
        } else if ("303".equals(verb)) {
            byte[] body = packages.read(disc.orgId, disc.contentId, (String) form.get("fileid"));
            if (body == null) {
                send(ex, 404, "text/plain", "no such file".getBytes("UTF-8"));
            } else {
                send(ex, 200, "application/octet-stream", body);
            }
        } else if ("102".equals(verb)) {
            File list = new File(data, "wallpapers.xml");
            ok(ex, list.isFile() ? withBase(ex, new String(PackageStore.readAll(list), "UTF-8")) : "");
        } else if ("201".equals(verb)) {
            register(ex, required(form, "username"), required(form, "userPWD"),
                    required(form, "userMAIL"));
        } else if ("202".equals(verb)) {
            Properties accounts = load("accounts.properties");
            String saved = accounts.getProperty(required(form, "username"));
            if (saved == null || !saved.equals(passwordHash(saved, required(form, "userPWD")))) {
                refuse(ex, "wrong user name or password");
            } else {
                ok(ex, "");
            }
        } else if ("301".equals(verb)) {
            File dir = new File(state, "widgets");
            dir.mkdirs();
            write(new File(dir, disc.orgId + "_" + disc.contentId + ".txt"),
                    required(form, "field0"), false);
            ok(ex, "");
        } else {
            refuse(ex, "unknown verb " + verb);
        }
    }

    private synchronized void register(HttpExchange ex, String user, String password, String mail)
            throws IOException {
        Properties accounts = load("accounts.properties");
        if (accounts.containsKey(user)) {
            refuse(ex, "user name taken");
            return;
        }
        accounts.setProperty(user, passwordHash(LoginSessions.h(user + new Date().getTime()), password));
        accounts.setProperty(user + ".mail", mail);
        OutputStream out = new FileOutputStream(new File(state, "accounts.properties"));
        try {
            accounts.store(out, "studio server accounts");
        } finally {
            out.close();
        }
        ok(ex, "");
    }

    /** "salt:H(salt + password)"; salt is taken from saved when it holds one. */
    private static String passwordHash(String saved, String password) {
        String salt = saved.indexOf(':') < 0 ? saved : saved.substring(0, saved.indexOf(':'));
        return salt + ":" + LoginSessions.h(salt + password);
    }

    private void pineexps(HttpExchange ex) throws IOException {
        File flag = new File(data, "pineexps.flag");
        boolean active = flag.isFile()
                && new String(PackageStore.readAll(flag), "UTF-8").trim().equals("1");
        send(ex, 200, "text/xml", ("<response>" + element("status", active ? "1" : "0")
                + "</response>").getBytes("UTF-8"));
    }

    private void statusUpdate(HttpExchange ex) throws IOException {
        Map form = form(ex);
        String user = (String) form.get("email");
        String status = (String) form.get("status");
        if (empty(user) || empty((String) form.get("pass")) || empty(status)) {
            refuse(ex, "email, pass and status are needed");
            return;
        }
        File dir = new File(state, "posts");
        dir.mkdirs();
        write(new File(dir, user.replaceAll("[^A-Za-z0-9@._-]", "_") + ".txt"),
                new Date() + "\t" + status + "\n", true);
        ok(ex, "");
    }

    private void share(HttpExchange ex) throws IOException {
        Map form = form(ex);
        String text = (String) form.get("status");
        if (empty(text)) {
            text = (String) form.get("text");
        }
        if (empty(text)) {
            refuse(ex, "nothing to share");
            return;
        }
        String title = (String) form.get("title");
        String message = (String) form.get("message");
        write(new File(state, "shares.txt"), new Date() + "\t" + (title == null ? "" : title)
                + "\t" + (message == null ? "" : message) + "\t" + text + "\n", true);
        ok(ex, "");
    }

    private void news(HttpExchange ex) throws IOException {
        File news = new File(data, "news.xml");
        if (!news.isFile()) {
            send(ex, 404, "text/plain", "no news".getBytes("UTF-8"));
            return;
        }
        send(ex, 200, "text/xml",
                withBase(ex, new String(PackageStore.readAll(news), "UTF-8")).getBytes("UTF-8"));
    }

    private void media(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File media = new File(data, "media");
        File f = new File(media, path.substring("/media/".length()));
        if (path.indexOf("..") >= 0 || !f.isFile()) {
            send(ex, 404, "text/plain", "no such file".getBytes("UTF-8"));
            return;
        }
        String type = path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        send(ex, 200, type, PackageStore.readAll(f));
    }

    private static String withBase(HttpExchange ex, String text) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "localhost:" + ex.getLocalAddress().getPort();
        }
        return text.replace("${base}", "http://" + host);
    }

    private Properties load(String name) throws IOException {
        Properties p = new Properties();
        File f = new File(state, name);
        if (f.isFile()) {
            InputStream in = new FileInputStream(f);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        }
        return p;
    }

    private static synchronized void write(File f, String text, boolean append) throws IOException {
        Writer out = new OutputStreamWriter(new FileOutputStream(f, append), "UTF-8");
        try {
            out.write(text);
        } finally {
            out.close();
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static String required(Map form, String key) throws LoginSessions.Refusal {
        String value = (String) form.get(key);
        if (empty(value)) {
            throw new LoginSessions.Refusal(key + " missing");
        }
        return value;
    }

    private static int number(Map form, String key) throws LoginSessions.Refusal {
        try {
            return Integer.parseInt(required(form, key).trim());
        } catch (NumberFormatException e) {
            throw new LoginSessions.Refusal(key + " is not a number");
        }
    }

    /** The form of a POST body (or of the query of a GET), values URL-decoded. */
    static Map form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[1024];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        String body = bytes.toString("UTF-8");
        if (body.length() == 0 && ex.getRequestURI().getRawQuery() != null) {
            body = ex.getRequestURI().getRawQuery();
        }
        Map form = new HashMap();
        String[] pairs = body.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** An element with its text escaped; characters beyond ASCII go as character references. */
    static String element(String name, String text) {
        StringBuffer b = new StringBuffer("<").append(name).append('>');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                b.append("&lt;");
            } else if (c == '>') {
                b.append("&gt;");
            } else if (c == '&') {
                b.append("&amp;");
            } else if (c > 126) {
                b.append("&#").append((int) c).append(';');
            } else {
                b.append(c);
            }
        }
        return b.append("</").append(name).append('>').toString();
    }

    private static void ok(HttpExchange ex, String fields) throws IOException {
        send(ex, 200, "text/xml", ("<response><status>1</status>" + fields + "</response>")
                .getBytes("UTF-8"));
    }

    private static void refuse(HttpExchange ex, String message) throws IOException {
        send(ex, 200, "text/xml", ("<response><status>0</status>" + element("message", message)
                + "</response>").getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
