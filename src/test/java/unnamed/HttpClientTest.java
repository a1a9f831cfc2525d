/*
 * Runs HttpClient against an HttpServer bound to a free loopback port, which the client setting is
 * pointed at for each test. The server handler records the method, path and body of each request
 * for the test thread to check, and can wait before it replies to force a timeout. The timeout
 * setting is static, so it is saved before each test and put back after.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * HttpClient against a server on the loopback address that the bdj.server setting points at; the
 * addresses in the requests are the kind written in the code and are never contacted.
 */
public class HttpClientTest {

    private HttpServer server;
    private String base;
    /**
     * Volatile because the server's handler thread writes these and the test thread reads them.
     */
    private volatile String method;
    private volatile String path;
    private volatile String body;
    private long oldTimeout;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back on the next lines to form the base
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(HttpClient.SERVER_PROPERTY, base);
        // Saved so that stopServer can undo the short timeout that silentServerTimesOut sets.
        oldTimeout = HttpClient.timeoutMillis;
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        HttpClient.timeoutMillis = oldTimeout;
    }

    /**
     * Answers requests under the given path: records the request, waits delayMillis, then sends
     * the status and reply; if interrupted while waiting it returns without replying.
     */
    private void answer(String context, final int status, final byte[] reply, final long delayMillis) {
        server.createContext(context, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                method = exchange.getRequestMethod();
                path = exchange.getRequestURI().toString();
                body = new String(readAll(exchange.getRequestBody()), "UTF-8");
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    return;
                }
                exchange.sendResponseHeaders(status, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads until read returns -1 at the end of the stream.
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Downloads run in the background, so this polls every 20 ms for up to 10 seconds and fails if
     * the download has not finished by then.
     */
    private static DigestingHttpPost waitFor(DigestingHttpPost post) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!post.isFinished() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("download did not finish", post.isFinished());
        return post;
    }

    @Test
    public void serverUrlKeepsPathAndQueryOnTheConfiguredServer() throws IOException {
        // Scheme and host are replaced by the configured server, while path and query are kept; a
        // URL with no path gets "/".
        assertEquals(base + "/fbStatusUpdater.php?a=1",
                HttpClient.serverUrl("https://server.example/fbStatusUpdater.php?a=1"));
        assertEquals(base + "/", HttpClient.serverUrl("http://content.example"));
        // With the setting cleared, requests go to localhost on port 8080 instead.
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        assertEquals("http://localhost:8080/index.action",
                HttpClient.serverUrl("http://bdlive.studio.example/index.action"));
    }

    @Test
    public void postsFormEncodedParametersAndReadsTheReply() throws IOException {
        answer("/index.action", 200, "<response><status>1</status></response>".getBytes("UTF-8"), 0);
        Map params = new LinkedHashMap();
        params.put("verbid", "501");
        // The value holds a space, &, = and /, each of which needs form encoding.
        params.put("field0", "a b&c=d/e");

        String reply = HttpClient.fetchWithParams("http://bdlive.studio.example/index.action", params);

        assertEquals("<response><status>1</status></response>", reply);
        assertEquals("POST", method);
        assertEquals("/index.action", path);
        // Parameters go out in map order; the space becomes + and &, = and / become %26, %3D and
        // %2F.
        assertEquals("verbid=501&field0=a+b%26c%3Dd%2Fe", body);
    }

    @Test
    public void silentServerTimesOut() throws IOException {
        // The server waits 3 seconds against a client timeout of 0.5 seconds.
        answer("/slow", 200, "late".getBytes("UTF-8"), 3000);
        HttpClient.timeoutMillis = 500;
        long start = System.currentTimeMillis();
        try {
            HttpClient.fetchWithParams("http://bdlive.studio.example/slow", new LinkedHashMap());
            fail("no timeout");
        } catch (IOException e) {
            assertEquals("Connection timeout.", e.getMessage());
        }
        // Failing in under 2.5 seconds shows the client gave up at its own timeout and did not
        // wait for the late reply.
        assertTrue(System.currentTimeMillis() - start < 2500);
    }

    @Test
    public void downloadWritesTheBodyAndItsSha1() throws Exception {
        answer("/index.action", 200, "abc".getBytes("UTF-8"), 0);
        Map params = new LinkedHashMap();
        params.put("verbid", "303");
        params.put("fileid", "f1");
        ByteArrayOutputStream file = new ByteArrayOutputStream();

        DigestingHttpPost post = waitFor(HttpClient.download(
                "http://bdlive.studio.example/index.action", params, file, "SHA-1"));

        assertTrue(post.isSucceeded());
        assertEquals("verbid=303&fileid=f1", body);
        assertEquals("abc", file.toString("UTF-8"));
        assertEquals(3, post.getBytesReceived());
        // The body is the three bytes "abc", and this is the standard SHA-1 hex digest of "abc".
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", post.getDigestHex());
    }

    @Test
    public void downloadOfAnErrorStatusFails() throws Exception {
        answer("/missing", 404, "no such file".getBytes("UTF-8"), 0);

        DigestingHttpPost post = waitFor(HttpClient.download(
                "http://bdlive.studio.example/missing", new LinkedHashMap(),
                new ByteArrayOutputStream(), "SHA-1"));

        // A 404 reply ends the download as finished but not succeeded.
        assertFalse(post.isSucceeded());
    }
}
