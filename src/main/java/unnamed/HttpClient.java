package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers. Parameterised requests share one worker thread, and fetch runs on the caller's
 * thread.
 */
public abstract class HttpClient {

    /** worker */
    protected static HttpPostThread worker;

    /** timeoutMillis */
    protected static long timeoutMillis = 20000;

    /** System property naming the server every request goes to (see serverUrl). */
    public static final String SERVER_PROPERTY = "bdj.server";

    /** The server used when SERVER_PROPERTY is not set: this machine. */
    public static final String DEFAULT_SERVER = "http://localhost:8080";

    /**
     * fetchWithParams
     * 
     * @param url
     * @param params
     * @return response
     * @throws IOException
     */
    public static String fetchWithParams(String url, Map params)
            throws IOException {

        URL connectionUrl = new URL(serverUrl(url));
        HttpURLConnection connection = (HttpURLConnection) connectionUrl
                .openConnection();
        return requestViaWorker(params, connection);
    }

    /**
     * fetch
     * 
     * @param url
     * @return response
     * @throws IOException
     */
    public static String fetch(String url) throws IOException {

        URL connectionUrl = new URL(serverUrl(url));
        HttpURLConnection connection = (HttpURLConnection) connectionUrl
                .openConnection();
        // Runs on the calling thread with no timeout of its own, unlike requestViaWorker.
        return readResponse(connection);
    }

    /**
     * readResponse
     * 
     * @param urlConnection
     * @return response
     * @throws ProtocolException
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    private static String readResponse(HttpURLConnection urlConnection)
            throws ProtocolException, IOException,
            UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer();
        urlConnection.setRequestMethod("GET");
        urlConnection.setDoInput(true);
        urlConnection.setAllowUserInteraction(false);
        InputStream is = ConnectionStreams.getInputStream(urlConnection);
        DataInputStream dataInput = new DataInputStream(is);
        InputStreamReader reader = new InputStreamReader(dataInput, "UTF-8");
        char[] buf = new char[1024];
        int num = reader.read(buf);
        // Reads 1024-char chunks until read returns -1.
        while (num >= 0) {
            buffer.append(buf, 0, num);
            num = reader.read(buf);
        }
        dataInput.close();
        is = null;
        urlConnection.disconnect();
        urlConnection = null;
        // The whole body is URL-decoded, so '+' becomes a space. The one-argument decode uses the
        // platform default charset.
        return URLDecoder.decode(buffer.toString());
    }

    /**
     * startDownload
     * 
     * @param url
     * @param params
     * @param outputStream
     * @param contentMd5
     * @return thread
     * @throws IOException
     * @throws NoSuchAlgorithmException
     */
    protected static HttpPostTask startDownload(String url, Map params,
            OutputStream outputStream, String contentMd5) throws IOException,
            NoSuchAlgorithmException {
        URL connectionUrl = new URL(serverUrl(url));
        HttpURLConnection connection = (HttpURLConnection) connectionUrl
                .openConnection();
        HttpPostTask thread = new HttpPostTask(params, connection,
                outputStream, contentMd5);
        // Runs on WorkerPool. The returned task lets the caller follow the download.
        WorkerPool.submit(thread, "BD-Live Download");
        return thread;
    }

    /**
     * download: like startDownload, but the returned post also adds its bytes to
     * DigestingHttpPost's running total.
     * 
     * @param url
     * @param params
     * @param outputStream
     * @param digestAlgorithm
     * @return post
     * @throws IOException
     * @throws NoSuchAlgorithmException
     */
    protected static DigestingHttpPost download(String url, Map params,
            OutputStream outputStream, String digestAlgorithm)
            throws IOException, NoSuchAlgorithmException {
        URL connectionUrl = new URL(serverUrl(url));
        HttpURLConnection connection = (HttpURLConnection) connectionUrl
                .openConnection();
        DigestingHttpPost post = new DigestingHttpPost(params, connection,
                outputStream, digestAlgorithm);
        WorkerPool.submit(post, "BD-Live Download");
        return post;
    }

    /**
     * serverUrl: the server addresses written in the code are never contacted. Scheme, host and
     * port are replaced by the server named in the system property bdj.server (default
     * http://localhost:8080, this machine); path and query are kept, so
     * "http://bdlive.studio.example/index.action" becomes "http://localhost:8080/index.action".
     * 
     * @param url
     * @return url on the configured server
     * @throws MalformedURLException
     */
    public static String serverUrl(String url) throws MalformedURLException {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String file = new URL(url).getFile();
        if (!file.startsWith("/")) {
            file = "/" + file;
        }
        return server + file;
    }

    /**
     * requestViaWorker
     * 
     * @param params
     * @param urlConnection
     * @return response
     * @throws ProtocolException
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    protected static synchronized String requestViaWorker(Map params,
            HttpURLConnection urlConnection) throws ProtocolException,
            IOException, UnsupportedEncodingException {
        // The method is synchronized, so only one request uses the shared worker at a time.
        boolean timedOut = false;
        // The worker is created lazily, and again after a timeout has cleared it.
        if (worker == null) {
            worker = new HttpPostThread();
            worker.start();
        }
        worker.submit(params, urlConnection);
        while (!worker.isDone()) {
            long lastActivity = worker.getLastActivityTime();
            // -1 means no activity has been recorded yet, so the clock does not run. The limit
            // counts from the last activity, not from submit. With 300 ms polling, a timeout is
            // seen at most about 300 ms after the 20 s.
            if (lastActivity != -1) {
                long elapsed = System.currentTimeMillis() - lastActivity;
                if (elapsed > timeoutMillis) {
                    timedOut = true;
                    worker.requestStop();
                    // The stalled worker is dropped, so the next call starts a fresh one.
                    worker = null;
                    ConnectionTimeouts.notifyTimeout();
                    break;
                }
            }

            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (timedOut) {
            IOException ex = new IOException("Connection timeout.");
            throw ex;
        }
        Exception ex = worker.getException();
        if (ex != null) {
            // ProtocolException is an IOException subclass, so it must be tested before
            // IOException. Other checked exceptions fall through, and the response is returned.
            if (ex instanceof ProtocolException) {
                throw (ProtocolException) ex;
            } else if (ex instanceof IOException) {
                throw (IOException) ex;
            } else if (ex instanceof UnsupportedEncodingException) {
                throw (UnsupportedEncodingException) ex;
            } else if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            }
        }
        return worker.getResponse();
    }

    /**
     * appendQuery
     * 
     * @param params
     * @param buffer
     */
    protected static void appendQuery(Map params, StringBuffer buffer) {
        // Null params append nothing.
        if (params == null) {
            return;
        }
        Iterator iterator = params.entrySet().iterator();
        // The first pair has no leading '&'. Keys go in as they are, and values are URLEncoded, so
        // {a=1, b="x y"} gives "a=1&b=x+y" in map iteration order.
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            buffer.append(new StringBuffer(String.valueOf(
                    entry.getKey().toString())).append("=").append(URLEncoder
                    .encode(entry.getValue().toString())).toString());
        }
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            buffer.append(new StringBuffer("&").append(entry.getKey()
                    .toString()).append("=").append(
                    URLEncoder.encode(entry.getValue().toString())).toString());
        }
    }
}
