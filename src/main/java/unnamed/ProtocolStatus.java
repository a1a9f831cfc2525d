/*
 * Abstract Playable holding a protocol version, status flag, extended status code and message.
 */
package unnamed;

public abstract class ProtocolStatus implements Playable {
    public int protocol_version;
    public boolean status;
    public int extended_status;
    public String message;
}
