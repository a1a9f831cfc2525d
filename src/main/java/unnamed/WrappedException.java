package unnamed;

import java.lang.reflect.Method;

/**
 * Wraps another throwable and records it as the cause.
 */
public class WrappedException extends SourceLocationException {

    /**
     * Throwable.initCause, looked up reflectively; null if it is not available.
     */
    private static Method initCauseMethod = null;
    static {
        // If the lookup fails for any reason, initCauseMethod stays null and the cause is kept
        // only in the field.
        try {
            Class causeClass = ObjectUtil.classForName("java.lang.Throwable");
            initCauseMethod = causeClass.getMethod("initCause", new Class[] { causeClass });
        } catch (Exception e) {
            // initCause is not available
        }
    }

    private Throwable cause;
    public WrappedException(Throwable cause) {
        // The cause must be non-null; its getMessage is called before anything else.
        super(cause.getMessage());

        this.cause = cause;
        if (initCauseMethod != null) {
            try {
                // A failure here is ignored; getWrapped still returns the cause from the field.
                initCauseMethod.invoke(this, new Object[] { cause });
            } catch (Exception e) {
            }
        }
    }
    
    public String getMessage()
    {
        // Uses the cause's toString, so the message includes its class name as well as its text.
        return "WrappedException of " + cause.toString();
    }
    
    public String getLocalizedMessage()
    {
        return "WrappedException of " + cause.getLocalizedMessage();
    }
    
    /**
     * @return the wrapped throwable
     */
    public Throwable getWrapped()
    {
    	return cause;
    }

    /**
     * @return the wrapped throwable
     */
    public Object getWrappedObject()
    {
    	return getWrapped();
    }
}
