/*
 * Five mutable playlist-name slots; EventRegistrar reads D and E when registering.
 */
package Loaders;

public class PlaylistNames {
	
	public static String playlistNameA;
	public static String playlistNameB;
	public static String playlistNameC;
	public static String playlistNameD;
	public static String playlistNameE;
}
