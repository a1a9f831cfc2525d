package unnamed;

/**
 * Reply of the server to a user registration or login (BdLiveClient).
 */
public class ServerResponse extends ProtocolResponse {
}
