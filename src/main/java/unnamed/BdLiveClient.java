package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Client of the content server (action.php). It logs in like BdLiveSession, in two steps with
 * BdLiveSession's salts: verb 501 returns a challenge, verb 502 answers it with its digest and
 * opens a session. Every later call is a form POST carrying the session id, the next step and the
 * session digest, and the server answers XML. Parameter names are those of ServerParamKeys.
 */
public final class BdLiveClient {

    /**
     * Both the login digests and the session digests use SHA-1.
     */
    private static final String DIGEST_ALGORITHM = "SHA-1";
    private static final int PROTOCOL_VERSION = 1;
    private static final String HTTP_PREFIX = "http://";

    private static final int VERB_CHALLENGE = 501;
    private static final int VERB_SESSION = 502;
    private static final int VERB_PLAYER_CONFIG = 101;
    private static final int VERB_DISC_SETTINGS = 102;
    private static final int VERB_REGISTER_USER = 201;
    private static final int VERB_LOGIN_USER = 202;
    private static final int VERB_WIDGET_SETTINGS = 301;
    private static final int VERB_DOWNLOAD = 303;

    private String host;
    private String sessionId;
    /**
     * Holds the step of the last call. sessionParams moves it on before each new call.
     */
    private int step;
    private String sessionSalt;
    /**
     * Null until the first call after login.
     */
    private String sessionDigest;
    private int version;
    private String discContentId;
    private String volumeId;
    private String bdjOrgId;
    private String bdjDiscId;

    /**
     * Private: clients come only from login, with the session that login opened.
     */
    private BdLiveClient(String host, String sessionId,
            int step, String sessionSalt, int version, String discContentId,
            String volumeId, String bdjOrgId, String bdjDiscId) {
        this.host = host;
        this.sessionId = sessionId;
        this.step = step;
        this.sessionSalt = sessionSalt;
        this.version = version;
        this.discContentId = discContentId;
        this.volumeId = volumeId;
        this.bdjOrgId = bdjOrgId;
        this.bdjDiscId = bdjDiscId;
    }

    /**
     * Logs in to host (host name and path, without "http://").
     * 
     * @return the client of the session opened
     * @throws MessageException2 when the server refuses the login, with its message
     */
    public static BdLiveClient login(String host, int version,
            String discContentId, String volumeId, String bdjOrgId,
            String bdjDiscId, String[] fields) throws MessageException2,
            IOException, WrappedException2, NoSuchAlgorithmException {
        HashMap params = new HashMap();
        params.put(ServerParamKeys.PROTOCOL_VERSION_KEY, String.valueOf(PROTOCOL_VERSION));
        params.put(ServerParamKeys.VERB_ID_KEY, String.valueOf(VERB_CHALLENGE));
        params.put(ServerParamKeys.VERSION_KEY, String.valueOf(version));
        params.put(ServerParamKeys.DISC_CONTENT_ID_KEY, discContentId);
        // A null volume ID is left out of the request, not sent empty.
        if (volumeId != null) {
            params.put(ServerParamKeys.VOLUME_ID_KEY, volumeId);
        }
        params.put(ServerParamKeys.BDJ_ORG_ID_KEY, bdjOrgId);
        params.put(ServerParamKeys.BDJ_DISC_ID_KEY, bdjDiscId);
        // Extra fields go in as FIELD_KEY plus the index, starting at 0.
        addFields(fields, params);
        ChallengeResponse challenge = new ChallengeResponse();
        parse(post(host, params), challenge);
        // A refused challenge stops the login before any digest is computed.
        if (!challenge.status) {
            throw new MessageException2(challenge.message);
        }

        // The answer to the challenge uses the step after the one the server sent.
        int answerStep = nextStep(challenge.step);
        // The challenge names the salt by saltid; the salt text itself comes from BdLiveSession.
        String salt = BdLiveSession.getSalt(challenge.saltid);
        params = new HashMap();
        params.put(ServerParamKeys.PROTOCOL_VERSION_KEY, String.valueOf(PROTOCOL_VERSION));
        params.put(ServerParamKeys.VERB_ID_KEY, String.valueOf(VERB_SESSION));
        // The step is written in lowercase hex, so step 26 enters the digest as "1a". The salt is
        // added again in the outer hash.
        params.put(ServerParamKeys.CHALLENGE_DIGEST_KEY, doubleDigest(
                Integer.toHexString(answerStep) + salt + challenge.challenge, salt));
        // The challenge's session id is echoed back. The session answer's own id replaces it in
        // the client.
        params.put(ServerParamKeys.SESSION_ID_KEY, challenge.sessionid);
        params.put(ServerParamKeys.STEP_KEY, String.valueOf(answerStep));
        SessionResponse session = new SessionResponse();
        parse(post(host, params), session);
        if (!session.status) {
            throw new MessageException2(session.message);
        }
        // The client keeps answerStep, so the first session call uses answerStep + 1, and its
        // session salt signs every later call.
        return new BdLiveClient(host, session.sessionid, answerStep, session.sessionsalt, version,
                discContentId, volumeId, bdjOrgId, bdjDiscId);
    }

    /**
     * Verb 101: the latest update offered for the disc and this player.
     */
    public UpdateInfo fetchPlayerConfig(int playerRegion, String pmsn,
            String langCode, String[] fields) throws IOException,
            WrappedException2, NoSuchAlgorithmException {
        UpdateInfo updateInfo = new UpdateInfo();
        // The XML answer fills a fresh UpdateInfo. Its status is not checked here.
        parse(post(host, discParams(VERB_PLAYER_CONFIG, playerRegion, pmsn,
                langCode, fields)), updateInfo);
        return updateInfo;
    }

    /**
     * Verb 102: the wallpapers offered for the disc and this player.
     */
    public WallpaperResponse fetchDiscSettings(int playerRegion, String pmsn,
            String langCode, String[] fields) throws IOException,
            WrappedException2, NoSuchAlgorithmException {
        WallpaperResponse wallpapers = new WallpaperResponse();
        parse(post(host, discParams(VERB_DISC_SETTINGS, playerRegion, pmsn,
                langCode, fields)), wallpapers);
        return wallpapers;
    }

    /**
     * Verb 301: stores the widget settings text for the disc (in field0).
     * 
     * @return the server's reply as it came
     */
    public String saveWidgetSettings(String settings) throws IOException,
            NoSuchAlgorithmException {
        HashMap params = sessionParams(VERB_WIDGET_SETTINGS);
        params.put(ServerParamKeys.DISC_CONTENT_ID_KEY, discContentId);
        params.put(ServerParamKeys.BDJ_ORG_ID_KEY, bdjOrgId);
        params.put(ServerParamKeys.BDJ_DISC_ID_KEY, bdjDiscId);
        // The settings go as the only field, field index 0.
        addFields(new String[] { settings }, params);
        // The reply is returned as raw text and is not parsed or checked.
        return post(host, params);
    }

    /**
     * Verb 201: registers a user account.
     */
    public ServerResponse registerUser(String username, String password,
            String mail) throws IOException, WrappedException2,
            NoSuchAlgorithmException {
        HashMap params = sessionParams(VERB_REGISTER_USER);
        params.put(ServerParamKeys.USERNAME_KEY, username);
        params.put(ServerParamKeys.USER_PASSWORD_KEY, password);
        params.put(ServerParamKeys.USER_MAIL_KEY, mail);
        ServerResponse response = new ServerResponse();
        // The response is returned whatever its status, so callers must check it.
        parse(post(host, params), response);
        return response;
    }

    /**
     * Verb 202: logs a user in.
     */
    public ServerResponse loginUser(String username, String password)
            throws IOException, WrappedException2, NoSuchAlgorithmException {
        HashMap params = sessionParams(VERB_LOGIN_USER);
        params.put(ServerParamKeys.USERNAME_KEY, username);
        params.put(ServerParamKeys.USER_PASSWORD_KEY, password);
        ServerResponse response = new ServerResponse();
        parse(post(host, params), response);
        return response;
    }

    /**
     * Verb 303: starts the download of a file into os, hashed with chksumType (none when null or
     * blank). The returned task tells when the download is finished and its digest.
     */
    public HttpPostTask downloadFile(String fileid, OutputStream os,
            String chksumType) throws IOException, NoSuchAlgorithmException {
        HashMap params = sessionParams(VERB_DOWNLOAD);
        params.put(ServerParamKeys.FILE_ID_KEY, fileid);
        // The download goes to the same host with the session fields. It does not wait for the
        // transfer; the task reports the end.
        return HttpClient.startDownload(HTTP_PREFIX + host, params, os,
                chksumType);
    }

    public void logSession() {
        Log.debug("step: " + step);
        Log.debug("sessionID: " + sessionId);
        Log.debug("sessionSalt: " + sessionSalt);
        Log.debug("sessionDigest: " + sessionDigest);
    }

    private HashMap discParams(int verb, int playerRegion, String pmsn,
            String langCode, String[] fields) throws NoSuchAlgorithmException {
        // Each call of discParams uses up one step through sessionParams, so it must be called
        // once per request.
        HashMap params = sessionParams(verb);
        params.put(ServerParamKeys.VERSION_KEY, String.valueOf(version));
        params.put(ServerParamKeys.DISC_CONTENT_ID_KEY, discContentId);
        // A null PMSN or a null language code is left out of the request.
        if (pmsn != null) {
            params.put(ServerParamKeys.PMSN_KEY, pmsn);
        }
        if (volumeId != null) {
            params.put(ServerParamKeys.VOLUME_ID_KEY, volumeId);
        }
        params.put(ServerParamKeys.BDJ_ORG_ID_KEY, bdjOrgId);
        params.put(ServerParamKeys.BDJ_DISC_ID_KEY, bdjDiscId);
        params.put(ServerParamKeys.PLAYER_REGION_KEY, String.valueOf(playerRegion));
        if (langCode != null) {
            params.put(ServerParamKeys.LANG_CODE_KEY, langCode);
        }
        addFields(fields, params);
        return params;
    }

    /**
     * The fields every call of the session carries; each call moves the step on by one.
     */
    private HashMap sessionParams(int verb) throws NoSuchAlgorithmException {
        // The step is used up as soon as the request is built, even if the post then fails.
        step = nextStep(step);
        // For example step 10 signs "a" + sessionSalt + sessionId. The digest is kept for
        // logSession.
        sessionDigest = doubleDigest(Integer.toHexString(step) + sessionSalt
                + sessionId, sessionSalt);
        HashMap params = new HashMap();
        params.put(ServerParamKeys.PROTOCOL_VERSION_KEY, String.valueOf(PROTOCOL_VERSION));
        params.put(ServerParamKeys.VERB_ID_KEY, String.valueOf(verb));
        params.put(ServerParamKeys.SESSION_ID_KEY, sessionId);
        params.put(ServerParamKeys.STEP_KEY, String.valueOf(step));
        params.put(ServerParamKeys.SESSION_DIGEST_KEY, sessionDigest);
        return params;
    }

    private static void addFields(String[] fields, HashMap params) {
        if (fields != null) {
            for (int i = 0; i < fields.length; i++) {
                params.put(ServerParamKeys.FIELD_KEY + i, fields[i]);
            }
        }
    }

    private static int nextStep(int currentStep) {
        // After Integer.MAX_VALUE the step wraps to 0 instead of becoming negative.
        return currentStep == Integer.MAX_VALUE ? 0 : currentStep + 1;
    }

    /**
     * H(H(text) + salt), H being the SHA-1 of the bytes as 40 lowercase hex digits.
     */
    private static String doubleDigest(String text, String salt)
            throws NoSuchAlgorithmException {
        return hexDigest(hexDigest(text) + salt);
    }

    private static String hexDigest(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
        // Signum 1 keeps the number positive. toString(16) drops leading zeros, so the loop pads
        // back to 40 digits. getBytes uses the platform's default charset.
        String hex = new BigInteger(1, digest.digest(text.getBytes())).toString(16);
        while (hex.length() < 40) {
            hex = "0" + hex;
        }
        return hex;
    }

    private static String post(String host, HashMap params) throws IOException {
        return HttpClient.fetchWithParams(HTTP_PREFIX + host, params);
    }

    private static void parse(String response, Playable reply)
            throws WrappedException2, IOException {
        ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(response)), reply);
    }
}
