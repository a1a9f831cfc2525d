package unnamed;

/**
 * One entry of Config.chapters: a button built by MenuBuilder.buildChapterEntry in every chapter
 * group of a timeline screen (for example the movie with its dialogue track, or with a
 * commentary). The label text key is offset - 1 + the chapter group index; type DIALOGUE or
 * COMMENTARY selects the stream settings the button carries.
 */
public class ChapterInfo2 {

    /**
     * Number of the first chapter group; 0 or less leaves the buttons without a number.
     */
    public int firstNumber;

    /**
     * Skin group of the button.
     */
    public String skin;

    /**
     * Subtitle stream set with a COMMENTARY entry.
     */
    public String subtitleStream;

    private String id;
    /**
     * Must differ between the entries of one screen, because the button ids are built from it.
     */
    private String key;
    private String extraId;
    /**
     * The label of chapter group i uses text key offset - 1 + i: with offset 20, group 1 uses key
     * 20 and group 3 uses key 22.
     */
    private int offset;
    private String type;
    private String streamProfile;
    private boolean subtitleOff;

    /**
     * @param id the playlist the buttons play (their ID)
     * @param key the key that makes the button ids unique, for example "MOVIE"
     * @param extraId the mark text of the titled buttons
     * @param offset the first text key of the labels
     * @param type DIALOGUE, COMMENTARY or another stream type
     * @param streamProfile the stream profile id the buttons select
     */
    public ChapterInfo2(String id, String key, String extraId, int offset, String type,
            String streamProfile, int firstNumber, String skin, String subtitleStream,
            boolean subtitleOff) {
        // Values are stored as given, without checks; firstNumber, skin and subtitleStream stay
        // public and can change later.
        this.id = id;
        this.key = key;
        this.extraId = extraId;
        this.offset = offset;
        this.type = type;
        this.streamProfile = streamProfile;
        this.firstNumber = firstNumber;
        this.skin = skin;
        this.subtitleStream = subtitleStream;
        this.subtitleOff = subtitleOff;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getExtraId() {
        return extraId;
    }

    public int getOffset() {
        return offset;
    }

    public String getType() {
        return type;
    }

    public String getStreamProfile() {
        return streamProfile;
    }

    /**
     * Whether subtitles are switched off while a COMMENTARY entry plays.
     */
    public boolean isSubtitleOff() {
        return subtitleOff;
    }
}
