package unnamed;

/**
 * Reply to verb 501: the challenge to digest with the salt numbered saltid, the session id and
 * step of the login.
 */
public class ChallengeResponse extends ProtocolStatus {
    /**
     * Public fields set by whoever decodes the reply; nothing here checks them.
     */
    public String challenge;
    public int saltid;
    public String sessionid;
    public int step;
}
