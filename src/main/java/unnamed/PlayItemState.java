/*
 * Holds public per-play-item playback fields, bound to the keyframe track that owns them.
 */
package unnamed;

public class PlayItemState {
    public int[] markIds;
    public int count;
    public long duration;
    public int[] streams;
    public SizeCalculator source;

    final KeyframeTrack owner;

    protected PlayItemState(KeyframeTrack owner) {
        this.owner = owner;
    }
}
