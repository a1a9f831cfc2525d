/*
 * Abstract holder of request parameter names, used only through its static constants. The values
 * are exact wire names; most are lowercase with underscores, but SESSION_ID_KEY, PMSN_KEY and the
 * three user keys use mixed or upper case. Spelling and case must be kept exactly as written.
 */
package unnamed;

/**
 * Keys of request parameters.
 */
public abstract class ServerParamKeys {
    public static final String PROTOCOL_VERSION_KEY = "protocol_version";

    public static final String VERB_ID_KEY = "verbid";

    public static final String VERSION_KEY = "version";

    public static final String DISC_CONTENT_ID_KEY = "disc_contentid";

    public static final String VOLUME_ID_KEY = "volumeid";

    public static final String BDJ_ORG_ID_KEY = "bdj_orgid";

    public static final String BDJ_DISC_ID_KEY = "bdj_discid";
    
    public static final String CHALLENGE_DIGEST_KEY = "challenge_digest";
    
    public static final String SESSION_ID_KEY = "PHPSESSID";

    public static final String STEP_KEY = "step";
    
    public static final String PMSN_KEY = "Pmsn";
    
    public static final String PLAYER_REGION_KEY = "player_region";
    
    public static final String LANG_CODE_KEY = "lang_code";

    public static final String FIELD_KEY = "field";
    
    public static final String SESSION_DIGEST_KEY = "session_digest";
    
    public static final String FILE_ID_KEY = "fileid";
    
    public static final String USERNAME_KEY = "username";
    
    public static final String USER_PASSWORD_KEY = "userPWD";
    
    public static final String USER_MAIL_KEY = "userMAIL";
}
