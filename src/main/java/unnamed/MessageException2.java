/*
 * An AppException whose getMessage returns the string given to the constructor, kept in its own
 * field.
 */
package unnamed;

public class MessageException2 extends AppException
{

    private static final long serialVersionUID = 7867615120623786386L;
    private String message;

    public MessageException2(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }
}
