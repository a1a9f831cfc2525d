/*
 * Runs BdLiveClient and BdLiveSession logins against an in-process HTTP server on a free loopback
 * port, which HttpClient finds through the SERVER_PROPERTY system property. The handler parses
 * each URL-encoded form body, stores it in lastCall and answers by verbid. Verb 501 returns a
 * challenge and salt id, or a refusal when refuse is set. Verb 502 checks the challenge digest and
 * returns a session id and salt. Any other verb checks the session digest and returns update info.
 * Mismatches go into failure rather than being thrown, because the handler runs on the server's
 * thread, so each test asserts failure is null afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * BdLiveClient and BdLiveSession against a loopback server that checks the login and session
 * digests the way the studio server does.
 */
public class BdLiveClientTest {

    /**
     * Used both to answer 501 and to recompute the expected 502 digest.
     */
    private static final String CHALLENGE = "c4a11e9ge";
    private static final int SALT_ID = 3;

    private HttpServer server;
    /**
     * Volatile because the test thread sets it and the handler thread reads it.
     */
    private volatile boolean refuse;
    /**
     * Holds the name of the first failed server-side check, or null if none failed.
     */
    private volatile String failure;
    /**
     * The form of the most recent request, so tests can assert the parameters of their last call.
     */
    private volatile Map lastCall;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HttpHandler handler = new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // The whole body is read before the reply is written with its exact length.
                byte[] reply = answer(form(exchange.getRequestBody())).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        };
        // One handler serves both paths, so the action.php and index.action flavours meet the same
        // protocol checks.
        server.createContext("/action.php", handler);
        server.createContext("/index.action", handler);
        server.start();
        System.setProperty(HttpClient.SERVER_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so later tests do not reach the stopped server.
        System.clearProperty(HttpClient.SERVER_PROPERTY);
    }

    /**
     * Reads until read returns -1, then splits on '&'. Only values are URL-decoded, not keys.
     * Every pair must contain '=', otherwise indexOf gives -1 and substring throws.
     */
    private static Map form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        Map form = new HashMap();
        String[] pairs = bytes.toString("UTF-8").split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            form.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /**
     * Lowercase hex SHA-1. BigInteger drops leading zero bytes: a digest starting 0x00 0x0f prints
     * three characters short, and the loop pads it back to 40.
     */
    private static String h(String text) throws IOException {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            String hex = new BigInteger(1, d).toString(16);
            while (hex.length() < 40) {
                hex = "0" + hex;
            }
            return hex;
        } catch (java.security.NoSuchAlgorithmException e) {
            // Rewrapped so the checked exception fits the handler's IOException signature.
            throw new IOException(e.toString());
        }
    }

    /**
     * Keeps only the first failure, so the reported name points at the earliest mismatch.
     */
    private void expect(boolean condition, String what) {
        if (!condition && failure == null) {
            failure = what;
        }
    }

    /** The client may name the session PHPSESSID (action.php) or sessionid (index.action). */
    private static Object session(Map form) {
        return form.containsKey("PHPSESSID") ? form.get("PHPSESSID") : form.get("sessionid");
    }

    private String answer(Map form) throws IOException {
        // Recorded before any check, so even a refused 501 call is visible.
        lastCall = form;
        String verb = (String) form.get("verbid");
        if ("501".equals(verb)) {
            // Status 0 with a message; the tests expect the thrown exception's message to equal
            // this text.
            if (refuse) {
                return "<response><status>0</status><message>disc unknown</message></response>";
            }
            // The next call must echo step 6 and session p1.
            return "<response><status>1</status><challenge>" + CHALLENGE + "</challenge><saltid>"
                    + SALT_ID + "</saltid><sessionid>p1</sessionid><step>5</step></response>";
        }
        if ("502".equals(verb)) {
            // The salt is looked up by the same id sent in the 501 reply.
            String salt = BdLiveSession.getSalt(SALT_ID);
            expect("6".equals(form.get("step")), "502 step");
            expect("p1".equals(session(form)), "502 session");
            // Inner hash over step 6, salt and challenge; the outer hash appends the salt again.
            expect(h(h("6" + salt + CHALLENGE) + salt).equals(form.get("challenge_digest")),
                    "challenge digest");
            // Session s2 and salt ss feed the session digest of every later call.
            return "<response><status>1</status><protocol_version>1</protocol_version>"
                    + "<sessionid>s2</sessionid><sessionsalt>ss</sessionsalt></response>";
        }
        expect("7".equals(form.get("step")), "first call step");
        expect("s2".equals(session(form)), "session id");
        // For step 7, salt ss and session s2 the inner text is "7"+"ss"+"s2" = "7sss2", and the
        // outer hash appends "ss".
        expect(h(h("7sss2") + "ss").equals(form.get("session_digest")), "session digest");
        // Two file_info entries: manifest M with chksum aa, and F with filesize 3.
        return "<response><status>1</status><version_no>2</version_no><file_size>3</file_size>"
                + "<manifest_fileid>M</manifest_fileid><file_infos>"
                + "<file_info><fileid>M</fileid><chksum>aa</chksum><chksum_type>SHA-1</chksum_type></file_info>"
                + "<file_info><fileid>F</fileid><filesize>3</filesize></file_info>"
                + "</file_infos></response>";
    }

    @Test
    public void loginAnswersTheChallengeAndSignsLaterCalls() throws Exception {
        BdLiveClient client = BdLiveClient.login("content.example/action.php", 1, "disc1",
                null, "7fff4c47", "disc1", null);
        UpdateInfo info = client.fetchPlayerConfig(2, null, "eng", null);

        // A null failure means the 502 and the signed-call checks all passed on the server.
        assertEquals(null, failure);
        assertTrue(info.status);
        assertEquals(2, info.version_no);
        assertEquals("M", info.manifest_fileid);
        assertEquals(2, info.file_infos.file_info.length);
        assertEquals("aa", info.file_infos.file_info[0].chksum);
        assertEquals(3, info.file_infos.file_info[1].filesize);
        // lastCall is the fetch, so these are the signed call's parameters.
        assertEquals("101", lastCall.get("verbid"));
        assertEquals("2", lastCall.get("player_region"));
        assertEquals("eng", lastCall.get("lang_code"));
        assertEquals("7fff4c47", lastCall.get("bdj_orgid"));
    }

    @Test
    public void refusedLoginThrowsTheServerMessage() throws Exception {
        // Makes the 501 reply a refusal, so login must throw with the server's message.
        refuse = true;
        try {
            BdLiveClient.login("content.example/action.php", 1, "disc1", null, "o", "d", null);
            fail("login passed");
        } catch (MessageException2 e) {
            assertEquals("disc unknown", e.getMessage());
        }
    }

    @Test
    public void sessionLoginIsTheSameProtocol() throws Exception {
        BdLiveSession session = BdLiveSession.connect("bdlive.studio.example/index.action", 1,
                "disc1", null, "7fff7669", "disc1", null);
        // queryDisc reaches the default branch, so the session digest is checked here too.
        UpdateInfo info = session.queryDisc(1, null, null, null);

        assertEquals(null, failure);
        assertEquals(2, info.version_no);
    }

    @Test
    public void refusedSessionLoginThrowsBdLiveException() throws Exception {
        // The same refusal reaches the session API as BdLiveException.
        refuse = true;
        try {
            BdLiveSession.connect("bdlive.studio.example/index.action", 1, "d", null, "o", "d", null);
            fail("login passed");
        } catch (BdLiveException e) {
            assertEquals("disc unknown", e.getMessage());
        }
    }
}
