/*
 * Part of the local replacement of the studio's BD-Live server (see StudioServer): the two-step
 * login and the session checks. Verb 501 hands out a random challenge, one of the ten shared salts
 * and a step; verb 502 must answer with H(H(hex(step + 1) + salt + challenge) + salt) and gets a
 * session id and a random session salt; every later call must carry a larger step and the digest
 * H(H(hex(step) + sessionsalt + sessionid) + sessionsalt). H is SHA-1 as 40 lowercase hex digits.
 */
package studio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoginSessions {

    /** A login or session check that failed; the message goes back to the player. */
    static final class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    /** What a player asked for in verb 501; kept for the session it opens. */
    static final class Disc {
        String orgId;
        String discId;
        String contentId;
        int version;
    }

    /** A challenge waiting for its verb 502. */
    static final class Challenge {
        String sessionId;
        String challenge;
        int saltId;
        int step;
        Disc disc;
    }

    /** An open session. */
    static final class Session {
        String id;
        String salt;
        String passwordSalt;
        int step;
        Disc disc;
    }

    private final String[] salts;
    private final SecureRandom random = new SecureRandom();
    private final Map pending = new HashMap();
    private final Map sessions = new HashMap();

    /**
     * @param saltFile the salt table, one salt a line, salt id 1 first
     */
    LoginSessions(File saltFile) throws IOException {
        List lines = new ArrayList();
        BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream(saltFile), "UTF-8"));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.trim().length() > 0) {
                    lines.add(line.trim());
                }
            }
        } finally {
            in.close();
        }
        if (lines.isEmpty()) {
            throw new IOException("no salts in " + saltFile);
        }
        salts = (String[]) lines.toArray(new String[lines.size()]);
    }

    /** Verb 501: a new challenge for the disc. */
    synchronized Challenge challenge(Disc disc) {
        Challenge c = new Challenge();
        c.sessionId = randomHex(16);
        c.challenge = randomHex(20);
        c.saltId = 1 + random.nextInt(salts.length);
        c.step = 1 + random.nextInt(1000);
        c.disc = disc;
        pending.put(c.sessionId, c);
        return c;
    }

    /**
     * Verb 502: checks the answer to a challenge. A challenge can be answered once, right or
     * wrong.
     */
    synchronized Session open(String sessionId, String step, String digest) throws Refusal {
        Challenge c = (Challenge) pending.remove(sessionId);
        if (c == null) {
            throw new Refusal("unknown or used challenge");
        }
        int answerStep = parseStep(step);
        if (answerStep != c.step + 1) {
            throw new Refusal("wrong step");
        }
        String salt = salts[c.saltId - 1];
        String expected = h(h(Integer.toHexString(answerStep) + salt + c.challenge) + salt);
        if (!expected.equals(digest)) {
            throw new Refusal("challenge digest mismatch");
        }
        Session s = new Session();
        s.id = randomHex(16);
        s.salt = randomHex(20);
        s.passwordSalt = randomHex(20);
        s.step = answerStep;
        s.disc = c.disc;
        sessions.put(s.id, s);
        return s;
    }

    /**
     * Checks the session fields of a call (the session id as sessionid or PHPSESSID) and moves the
     * session on to the call's step.
     */
    synchronized Session check(Map form) throws Refusal {
        String id = (String) form.get("sessionid");
        if (id == null) {
            id = (String) form.get("PHPSESSID");
        }
        Session s = id == null ? null : (Session) sessions.get(id);
        if (s == null) {
            throw new Refusal("no session");
        }
        int step = parseStep((String) form.get("step"));
        if (step <= s.step) {
            throw new Refusal("step out of order");
        }
        String expected = h(h(Integer.toHexString(step) + s.salt + s.id) + s.salt);
        if (!expected.equals(form.get("session_digest"))) {
            throw new Refusal("session digest mismatch");
        }
        s.step = step;
        return s;
    }

    private static int parseStep(String step) throws Refusal {
        try {
            return Integer.parseInt(step);
        } catch (NumberFormatException e) {
            throw new Refusal("bad step");
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        String hex = new BigInteger(1, b).toString(16);
        while (hex.length() < bytes * 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    /** SHA-1 of the text's bytes as 40 lowercase hex digits, as the players compute it. */
    static String h(String text) {
        return hex(sha1().digest(text.getBytes()));
    }

    static MessageDigest sha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    static String hex(byte[] digest) {
        String hex = new BigInteger(1, digest).toString(16);
        while (hex.length() < 40) {
            hex = "0" + hex;
        }
        return hex;
    }
}
