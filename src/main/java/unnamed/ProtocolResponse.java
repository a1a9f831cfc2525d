package unnamed;

/**
 * Holds only the response fields; subclasses supply the behaviour.
 */
public abstract class ProtocolResponse implements Playable {
	/* The protocol version that the response was compiled for. */
	public int protocol_version;

	/* The status code */
	public boolean status;
	
	/* The extended status code */
	public int extended_status;
	
	/*
	 * An optional message.
	 */
	public String message;
}
