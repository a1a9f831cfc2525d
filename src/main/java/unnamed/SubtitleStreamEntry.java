package unnamed;

public class SubtitleStreamEntry extends AudioStreamEntry {
    public final static int PG_STREAM = 0;
    public final static int JAVA_SUB_STREAM = 1;

    /**
     * Defaults to 0, which equals PG_STREAM, when the no-arg constructor is used.
     */
    protected int mSubtitleType;

    /**
     * Constructor
     */
    public SubtitleStreamEntry() {
    }

    /**
     * Constructor
     *
     * @param index  int
     * @param stream String
     */
    public SubtitleStreamEntry(int index, String stream) {
        // Entries built from a stream string are always typed PG_STREAM.
        this(PG_STREAM, index, StreamSelector2.GetSubStreamInfo(stream));
    }

    /**
     * Constructor
     *
     * @param type   int
     * @param index  int
     * @param stream StreamDescriptor
     */
    public SubtitleStreamEntry(int type, int index, StreamDescriptor stream) {
        super("SUBTITLE", index, stream);

        mSubtitleType = type;
    }

    /**
     * Copy Constructor
     *
     * @param source SubtitleStreamEntry
     */
    public SubtitleStreamEntry(SubtitleStreamEntry source) {
        // Rebuilds the entry from the source's type, stream ID and stream info.
        this(source.mSubtitleType, source.StreamID, source.mStreamInfo);
    }

    /**
     * getSubtitleType
     *
     * @return int
     */
    public int getSubtitleType() {
        return mSubtitleType;
    }
}
