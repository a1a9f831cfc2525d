/*
 * Callbacks for playback start, stop, pause and resume, each given a Context.
 */
package unnamed;

public interface PlaybackStateListener {
	public void onStart(Context cntx);
	public void onStop(Context cntx);
	public void onPause(Context cntx);
	public void onResume(Context cntx);
}
