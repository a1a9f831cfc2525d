/*
 * Audio stream entry whose non-empty constructors all pass kind "AUDIO", an index and a descriptor
 * to the superclass; a string is first turned into a descriptor by StreamSelector2.
 */
package unnamed;

/**
 * An audio stream entry.
 */
public class AudioStream extends AudioStreamEntry {
    public AudioStream() {
    }

    public AudioStream(int index, String rs) {
        this(index, StreamSelector2.GetAudioStreamInfo(rs));
    }

    public AudioStream(int index, StreamDescriptor audioStreamInfo) {
        super("AUDIO", index, audioStreamInfo);
    }

    public AudioStream(AudioStream stream) {
        this(stream.StreamID, stream.mStreamInfo);
    }
}
