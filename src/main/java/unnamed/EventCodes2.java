/*
 * Declares twenty-three public int constants, each named after its own value, in an abstract class
 * that cannot be instantiated but can be extended. Because they are compile-time constants, the
 * values are inlined into every class that reads them. Changing a value therefore takes effect
 * only in classes compiled again.
 */
package unnamed;

public abstract class EventCodes2 {
    public static final int CODE_101 = 101;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;
    public static final int CODE_204 = 204;
    public static final int CODE_205 = 205;
    public static final int CODE_206 = 206;
    public static final int CODE_207 = 207;
    public static final int CODE_208 = 208;
    public static final int CODE_209 = 209;
    public static final int CODE_210 = 210;
    public static final int CODE_211 = 211;
    public static final int CODE_301 = 301;
    public static final int CODE_302 = 302;
    public static final int CODE_303 = 303;
    public static final int CODE_304 = 304;
    public static final int CODE_401 = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;
    public static final int CODE_601 = 601;
    public static final int CODE_701 = 701;
    public static final int CODE_99901 = 99901;
}
