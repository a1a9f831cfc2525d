/*
 * Mutable static Identification slots; EventRegistrar pushes B and E onto the focus item stacks,
 * reading them at that call.
 */
package Loaders;

import unnamed.Identification;

public class SharedPlaylists {

	public static Identification sharedPlaylistB;
	
	public static Identification sharedPlaylistC;
	
	public static Identification sharedPlaylistD;
	
	public static Identification sharedPlaylistE;
	
	public static Identification sharedPlaylistF;
	
	public static Identification sharedPlaylistG;
	
	public static Identification sharedPlaylistH;
	
	public static Identification sharedPlaylistI;
	
}
