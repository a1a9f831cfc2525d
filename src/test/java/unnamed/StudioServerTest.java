/*
 * Each test starts its own stub server with a fresh state folder, points the clients at it through
 * the HttpClient server property, and stops it afterwards. Downloads run in the background: a
 * helper polls the returned post until it finishes, then checks success and compares its digest
 * with the checksum listed in the update info. The tests cover an offered update with its
 * manifest, a bound version that is already the newest, a refused file path, a login built by hand
 * with its digests and step counter, user accounts, the server status check, share posts written
 * to the state folder, and news media addresses.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * The BD-Live clients against the local studio server of stubs/ (studio.StudioServer, on the
 * tests' class path through the stub classes), started on a free loopback port with the test data
 * of stubs/studio/data.
 */
public class StudioServerTest {

    /**
     * Relative to the working directory the tests run in.
     */
    private static final String DATA = "stubs/studio/data";
    private static final String ORG = "7fff7669";
    /**
     * Passed to connect both as the disc content id and as the disc id.
     */
    private static final String DISC = "8000000000000001C64D000000000001";

    /**
     * TemporaryFolder deletes its folders after each test, so server state never outlives a test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private HttpServer server;
    private File state;

    @Before
    public void startServer() throws Exception {
        // A new state folder per test; the share test relies on this, since it expects shares.txt
        // to hold only its own two posts.
        state = temp.newFolder("state");
        // Loaded by name through reflection; start takes the data folder, the state folder and
        // port 0, which lets the system choose a free port.
        server = (HttpServer) Class.forName("studio.StudioServer")
                .getMethod("start", new Class[] { File.class, File.class, int.class })
                .invoke(null, new Object[] { new File(DATA), state, new Integer(0) });
        // Requests for the example hosts used below reach this server through this property, on
        // the port the server actually bound.
        System.setProperty(HttpClient.SERVER_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so no later code sees the port of a server that has stopped.
        System.clearProperty(HttpClient.SERVER_PROPERTY);
    }

    /**
     * BigInteger drops leading zeros, so the hex is padded to the 40 digits of a 160-bit digest; a
     * digest whose first byte is 0x0a would give 39 digits before padding.
     */
    private static String sha1(byte[] bytes) throws Exception {
        String hex = new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)).toString(16);
        while (hex.length() < 40) {
            hex = "0" + hex;
        }
        return hex;
    }

    private static byte[] read(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n = in.read(b); n >= 0; n = in.read(b)) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * downloadFile returns at once; this polls every 20 ms until the post finishes, then requires
     * success and a digest equal to the listed checksum.
     */
    private static byte[] download(BdLiveSession session, FileEntry2 file) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DigestingHttpPost post = session.downloadFile(file.fileid, out, file.chksum_type);
        while (!post.isFinished()) {
            Thread.sleep(20);
        }
        assertTrue(post.isSucceeded());
        assertEquals(file.chksum, post.getDigestHex());
        return out.toByteArray();
    }

    /**
     * Linear search by file id; null when no entry matches.
     */
    private static FileEntry2 fileInfo(UpdateInfo info, String fileid) {
        for (int i = 0; i < info.file_infos.file_info.length; i++) {
            if (info.file_infos.file_info[i].fileid.equals(fileid)) {
                return info.file_infos.file_info[i];
            }
        }
        return null;
    }

    @Test
    public void updateIsOfferedWithManifestAndVerifiedFiles() throws Exception {
        // Bound to version 1 while the server holds version 2, so an update is offered; the next
        // test binds version 2 and gets none.
        BdLiveSession session = BdLiveSession.connect("bdlive.studio.example/index.action", 1,
                DISC, null, ORG, DISC, null);
        UpdateInfo info = session.queryDisc(1, null, "eng", null);
        assertTrue(info.status);
        assertEquals(2, info.version_no);

        // The manifest is itself one of the listed files, so it lists one file fewer than
        // file_infos.
        byte[] manifestBytes = download(session, fileInfo(info, info.manifest_fileid));
        TitleInfoAlt manifest = new TitleInfoAlt();
        ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(
                new String(manifestBytes, "UTF-8"))), manifest);
        assertEquals(401, manifest.titlejump);
        assertEquals("bumf.xml", manifest.bumf);
        assertEquals(info.file_infos.file_info.length - 1, manifest.file.length);

        FileEntry2 bumf = null;
        for (int i = 0; i < manifest.file.length; i++) {
            if (manifest.file[i].filename.equals("bumf.xml")) {
                bumf = fileInfo(info, manifest.file[i].fileid);
                assertEquals(".", manifest.file[i].folder);
            }
        }
        // The expected bytes come straight from the version 2 package of the test data.
        File source = new File(DATA, "packages/" + ORG + "/" + DISC + "/2/bumf.xml");
        assertArrayEquals(read(source), download(session, bumf));
    }

    @Test
    public void noUpdateWhenTheBoundVersionIsTheNewest() throws Exception {
        BdLiveSession session = BdLiveSession.connect("bdlive.studio.example/index.action", 2,
                DISC, null, ORG, DISC, null);
        UpdateInfo info = session.queryDisc(1, null, "eng", null);
        assertFalse(info.status);
        assertEquals("no update available", info.message);
    }

    @Test
    public void unknownFileFailsTheDownload() throws Exception {
        BdLiveSession session = BdLiveSession.connect("bdlive.studio.example/index.action", 1,
                DISC, null, ORG, DISC, null);
        // A file id whose path climbs out of the package folder; the post must finish without
        // success.
        DigestingHttpPost post = session.downloadFile("2:files/../../salts.txt",
                new ByteArrayOutputStream(), "SHA-1");
        while (!post.isFinished()) {
            Thread.sleep(20);
        }
        assertFalse(post.isSucceeded());
    }

    /** A login made by hand, to send what the clients never send. */
    @Test
    public void wrongDigestsAndReplayedStepsAreRefused() throws Exception {
        String url = "http://bdlive.studio.example/index.action";
        HashMap p = new HashMap();
        p.put("protocol_version", "1");
        p.put("verbid", "501");
        p.put("version", "1");
        p.put("disc_contentid", DISC);
        p.put("bdj_orgid", ORG);
        p.put("bdj_discid", DISC);
        ChallengeResponse c = new ChallengeResponse();
        ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(HttpClient.fetchWithParams(url, p))), c);
        String salt = BdLiveSession.getSalt(c.saltid);
        // The challenge carries the server's step; each following request must send the next
        // value.
        int step = c.step + 1;

        p = new HashMap();
        p.put("verbid", "502");
        p.put("sessionid", c.sessionid);
        p.put("step", String.valueOf(step));
        // Digest is sha1(sha1(hex(step) + salt + challenge) + salt), both in lowercase hex; step 1
        // is written "1" and step 10 would be "a".
        p.put("challenge_digest", sha1((sha1((Integer.toHexString(step) + salt + c.challenge)
                .getBytes()) + salt).getBytes()));
        SessionResponse s = new SessionResponse();
        ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(HttpClient.fetchWithParams(url, p))), s);
        assertTrue(s.status);
        // Sending the same answer a second time is refused.
        SessionResponse again = new SessionResponse();
        ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(HttpClient.fetchWithParams(url, p))), again);
        assertFalse(again.status);

        step++;
        p = new HashMap();
        p.put("verbid", "101");
        p.put("sessionid", s.sessionid);
        p.put("step", String.valueOf(step));
        p.put("player_region", "1");
        // The session digest follows the same scheme, with the session salt and the session id in
        // place of the salt and challenge.
        p.put("session_digest", sha1((sha1((Integer.toHexString(step) + s.sessionsalt + s.sessionid)
                .getBytes()) + s.sessionsalt).getBytes()));
        UpdateInfo first = new UpdateInfo();
        ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(HttpClient.fetchWithParams(url, p))), first);
        assertTrue(first.status);
        // Reusing the step that was just accepted is reported as out of order.
        UpdateInfo replayed = new UpdateInfo();
        ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(HttpClient.fetchWithParams(url, p))), replayed);
        assertFalse(replayed.status);
        assertEquals("step out of order", replayed.message);
    }

    @Test
    public void usersRegisterOnceAndLogInWithTheirPassword() throws Exception {
        BdLiveClient client = BdLiveClient.login("content.example/action.php", 1, "112233445566",
                null, "7fff4c47", "112233445566", null);
        // A name can be registered only once, and login succeeds only with the password given at
        // registration.
        assertTrue(client.registerUser("ann", "secret", "ann@example.com").status);
        assertFalse(client.registerUser("ann", "other", "ann@example.com").status);
        assertTrue(client.loginUser("ann", "secret").status);
        assertFalse(client.loginUser("ann", "wrong").status);
    }

    @Test
    public void gameStatusComesFromTheFlagFile() throws Exception {
        assertTrue(BdLiveSession.checkServer("open.bdlive.studio.example/bah/pineexps.xml"));
    }

    @Test
    public void sharesAreStoredAndEmptyOnesRefused() throws Exception {
        ShareSession share = new ShareSession();
        share.setMessage("Title", "Great film");
        assertTrue(share.post("watching it"));
        // An empty post is refused and writes nothing, which leaves exactly two lines in
        // shares.txt.
        assertFalse(share.post(""));

        ShareSession alt = new ShareSessionAlt();
        StringBuffer longText = new StringBuffer();
        // At least 200 characters, so the alternate session must shorten it to MAX_LENGTH, ending
        // in "...".
        while (longText.length() < 200) {
            longText.append("watching ");
        }
        alt.setMessage("Title", "unused");
        assertTrue(alt.post(longText.toString()));

        String[] lines = new String(read(new File(state, "shares.txt")), "UTF-8").split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].endsWith("\tTitle\tGreat film\twatching it"));
        // The posted text is the last tab-separated field of the line.
        String altText = lines[1].substring(lines[1].lastIndexOf('\t') + 1);
        assertEquals(ShareSessionAlt.MAX_LENGTH, altText.length());
        assertTrue(altText.endsWith("..."));
    }

    @Test
    public void newsPointsAtTheServersMedia() throws Exception {
        String news = HttpClient.fetch("http://news.example/news.xml");
        // The thumbnail address names this server's own port, so the news points at media the
        // local server serves.
        assertTrue(news.indexOf("<thumbnail>http://127.0.0.1:" + server.getAddress().getPort()
                + "/media/news1.png</thumbnail>") >= 0);
    }
}
