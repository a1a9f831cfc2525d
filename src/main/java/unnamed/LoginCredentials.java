/*
 * Mutable username and password holder; both start as empty strings, not null.
 */
package unnamed;

public class LoginCredentials implements Playable {
    public String username = "";
    public String password = "";
}
