package unnamed;

/**
 * Reply carrying only the common status fields (the pineexps.xml game check, status posts).
 */
public class StatusResponse extends ProtocolStatus {
}
