/*
 * Bundles who asked for playback, which title to play and whether to resume it.
 */
package unnamed;

public class PlaybackRequest {
	PlayableTitle disc;
	boolean resumeFlag;
	final PlaybackOwner owner;

	public PlaybackRequest(PlaybackOwner nOwner,
			PlayableTitle nDisc, boolean nResume) {
		owner = nOwner;
		disc = nDisc;
		resumeFlag = nResume;
	}
}
