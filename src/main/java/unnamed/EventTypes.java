/*
 * Int event codes as public static constants, grouped by hundreds; the abstract class declares
 * nothing else, so the codes are reached through the class name.
 */
package unnamed;

public abstract class EventTypes {
	public static final int EVENT_101 = 101;
	                                              
	public static final int EVENT_105 = 105;
	public static final int EVENT_106 = 106;
	  
	public static final int EVENT_201 = 201;
	public static final int EVENT_202 = 202;
	public static final int EVENT_203 = 203;
	public static final int EVENT_204 = 204;
	public static final int EVENT_205 = 205;
	public static final int EVENT_206 = 206;
	public static final int EVENT_207 = 207;
	public static final int EVENT_208 = 208;
	public static final int EVENT_209 = 209;
	public static final int EVENT_210 = 210;
	public static final int EVENT_211 = 211;

	public static final int EVENT_301 = 301;
	public static final int EVENT_302 = 302;
	public static final int EVENT_303 = 303;
	public static final int EVENT_304 = 304;
	
	public static final int EVENT_401 = 401;
	public static final int EVENT_402 = 402;
	
	public static final int EVENT_501 = 501;
	public static final int EVENT_502 = 502;
	/**
	 * Its four-digit value sits apart from the three-digit codes of the 500 group.
	 */
	public static final int EVENT_5006 = 5006;
	
	public static final int EVENT_601 = 601;
	
	public static final int EVENT_701 = 701;
	
	public static final int EVENT_99901 = 99901;
	
	/**
	 * Declared after EVENT_99901 although their values follow EVENT_5006, so source order does not
	 * match value order.
	 */
	public static final int EVENT_5007 = 5007;
	public static final int EVENT_5008 = 5008;
}
