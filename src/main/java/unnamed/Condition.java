package unnamed;

/**
 * A condition on a manifest title, read from an IF element.
 */
public class Condition implements Playable {
    /** The test, "register=value", for example "@SYS_AUDIOLANG=eng". */
    public String test;
}
