/*
 * Defines seven public int constants, 801 through 807, each named code plus its own value; users
 * get the values inlined when compiled.
 */
package Loaders;

public class EventCodes {

    public static final int code801 = 801;

    public static final int code802 = 802;

    public static final int code803 = 803;

    public static final int code804 = 804;

    public static final int code805 = 805;

    public static final int code806 = 806;

    public static final int code807 = 807;
}
