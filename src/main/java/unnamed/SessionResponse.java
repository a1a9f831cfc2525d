package unnamed;

/**
 * Reply to verb 502: the session id and the salts of the session opened by the login.
 */
public class SessionResponse extends ProtocolStatus {
    /**
     * Public fields, left null until something sets them.
     */
    public String sessionid;
    public String sessionsalt;
    public String passwordsalt;
}
