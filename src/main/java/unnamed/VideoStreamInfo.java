/*
 * Audio stream entry extended with a video height and width.
 */
package unnamed;

public class VideoStreamInfo extends AudioStreamEntry {

    public int VideoHeight;

    public int VideoWidth;
}
