package unnamed;

/**
 * An exception that carries a short error code together with a message.
 */
public class ErrorCodeException extends RuntimeException
{
    /**
     * Fixed so the serialized form stays stable while the fields are unchanged.
     */
    static final long serialVersionUID = 1L;

    /**
     * The integer value which identifies the error code for this exception.
     */
    public short errorCode;

    public static final short ERROR_CODE_1 = 1;
    public static final short ERROR_CODE_2 = 2;
    public static final short ERROR_CODE_3 = 3;
    public static final short ERROR_CODE_4 = 4;
    public static final short ERROR_CODE_5 = 5;
    public static final short ERROR_CODE_6 = 6;
    public static final short ERROR_CODE_7 = 7;
    public static final short ERROR_CODE_8 = 8;
    public static final short ERROR_CODE_9 = 9;
    public static final short ERROR_CODE_10 = 10;
    public static final short ERROR_CODE_11 = 11;
    public static final short ERROR_CODE_12 = 12;
    public static final short ERROR_CODE_13 = 13;
    public static final short ERROR_CODE_14 = 14;
    public static final short ERROR_CODE_15 = 15;

    /**
     * Create an exception based upon the parameter values.
     * 
     * @param errorCode
     *        The value of the error code.
     * @param msg
     *        The reason for this exception.
     */
    public ErrorCodeException( short errorCode, String msg )
    {
        super( msg );
        this.errorCode = errorCode;
    }
}
