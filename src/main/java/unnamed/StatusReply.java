/*
 * Plain record of status, code and message strings.
 */
package unnamed;

public class StatusReply implements Playable {

    public String status;

    public String code;

    public String msg;
}
