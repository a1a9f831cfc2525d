/*
 * Public-field holder for version numbers, status, cookie, title jump value and trailers.
 */
package unnamed;

public class VersionInfo implements Playable {
	/**
	 * Version number
	 */
	public float version;
	
	public int buversion;
	
	public String status;
	
	public String cookie;
	
	public int titlejump;
	public TrailerInfoHolder trailers;
}
