/*
 * Holds a player's stream choices (audio and subtitle stream IDs, the subtitle and
 * picture-in-picture flags, secondary audio, angle) and mirrors them against a StreamProfile. load
 * methods pull values from the profile and registers into fields, and apply methods push fields
 * back. Each no-argument getter passes !settings.isSettingStreams(): while the profile is not
 * setting streams it reloads first, otherwise it returns the cached field. Setters store the value
 * and, with autoApply on, push it or fire the change hook at once. writeTo and parse exchange six
 * space-separated fields in one order.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public abstract class PlayerStreamState {

    protected String audioStreamId;
    protected String subtitleStreamId;
    protected boolean subtitlesFlag;

    protected String label = null;

    protected boolean pipFlag; // picture in picture
    /**
     * Only stored and returned here; it starts at 1.
     */
    protected int viewMode = 1;
    protected boolean secondaryFlag;
    protected boolean secondaryAudioFlag;

    protected int secondaryAudio = 0;
    /**
     * Stays -1 until loadAngle reads the current angle.
     */
    protected int angle = -1;

    /**
     * Taken once in the constructor; later changes in getQualifier's result are not seen here.
     */
    protected Integer qualifier;

    protected StreamProfile settings;

    /**
     * Off by default, so setters only store values until setAutoApply(true).
     */
    protected boolean autoApply = false;

    /**
     * Set true at construction and by Reset.
     */
    protected boolean needsRefresh = true;

    private boolean fullScreenFlag = false;
    private boolean pipSubsFlag = false;
    private int pipSubsId = 0;

    public PlayerStreamState(StreamProfile states) {
        settings = states;
        // getQualifier is abstract and runs inside this constructor, before any subclass field
        // initializers have run.
        qualifier = new Integer(getQualifier());
    }

    public abstract int getQualifier();

    /**
     * Refreshes audio, subtitles, picture-in-picture and angle; secondaryFlag is loaded only
     * through loadSecondaryFlag.
     */
    public void loadAll() {
        loadAudioStreamId();
        loadSubtitleStreamId();
        loadSubtitlesFlag();
        loadPipFlag();
        loadSecondaryAudio();
        loadAngle();
    }

    public void loadAudioStreamId() {
        StreamDescriptor audioStream = StreamSelector2
                .GetAudioStreamInfo(settings.getAudioStreamSetting());

        // When the lookup returns null or an invalid stream, the previous ID is kept.
        if (audioStream != null && isStreamValid(audioStream))
            audioStreamId = audioStream.getID();

    }

    public void loadSubtitleStreamId() {
        StreamDescriptor subStream = StreamSelector2
                .GetSubStreamInfo(settings.getSubtitleStreamSetting());

        if (subStream != null && isStreamValid(subStream))
            subtitleStreamId = subStream.getID();

    }

    public void loadSubtitlesFlag() {
        StreamDescriptor subStream = StreamSelector2
                .GetSubStreamInfo(settings.getSubtitleStreamSetting());

        // The descriptor is passed even when null; the base isStreamValid accepts it either way.
        if (isStreamValid(subStream))
            subtitlesFlag = settings.getSubtitleFlagSetting();
    }

    public void loadPipFlag() {
        // The base isStreamValid returns true for null, so the flag is always read unless a
        // subclass overrides it.
        if (isStreamValid(null)) {
            pipFlag = settings.getIsPiPEnabledSetting();
        }
    }

    public void loadSecondaryAudio() {
        // The result is discarded and secondaryAudio is left unchanged.
        isStreamValid(null);
    }

    public void loadSecondaryFlag() {
        if (isStreamValid(null)) {
            // secondaryFlag changes only while the playlist is playing; otherwise it keeps its
            // previous value.
            if (settings.IsMyPlaylistPlaying()) {
                secondaryFlag = RegisterAccess.isPipPgSubtitlesValid();
            }
        }
    }

    public void refreshSecondaryAudio() {
        // The call's result is ignored; secondaryAudio is untouched.
        settings.IsMyPlaylistPlaying();
    }

    protected void Reset() {
        needsRefresh = true;
    }

    /**
     * The subtitle flag is not pushed here; only applySubtitlesFlag or setSubtitlesFlag with
     * autoApply sends it.
     */
    public void applyAll() {
        applyAudioStreamId();
        applySubtitleStreamId();
        applyPipFlag();
        applyAngle();
    }

    public void applyAudioStreamId() {
        settings.setAudioStream(audioStreamId);
    }

    public void applySubtitleStreamId() {
        settings.setSubtitlesStream(subtitleStreamId);
    }

    public void applySubtitlesFlag() {
        settings.setSubtitlesFlag(this.subtitlesFlag);
    }

    public void applyPipFlag() {
        settings.setPIPFlag(this.pipFlag);
    }

    public void onSecondaryAudioChanged() {

    }

    public void onSecondaryFlagChanged() {

    }

    protected boolean isNormalSpeed() {
        // A scale of 0 counts as normal speed, as does 1.0.
        return (AppState.scale == 1.0f) || (AppState.scale == 0);
    }

    /**
     * Writes, in order, the audio ID, subtitle ID, subtitle flag, PiP-enabled flag, secondary
     * audio and PiP-active flag, e.g. "a1 s2 true false 0 true", with no line ending. Each getter
     * may reload before returning. A null ID is written as the text "null".
     */
    public void writeTo(BufferedWriter writer) {
        try {

            StringBuffer buffer = new StringBuffer(String.valueOf(this.getAudioStreamId()));
            buffer.append(" ");
            buffer.append(this.getSubtitleStreamId());
            buffer.append(" ");
            buffer.append(this.isSubtitlesFlag());
            buffer.append(" ");
            buffer.append(this.isPipEnabled());
            buffer.append(" ");
            buffer.append(this.getSecondaryAudio());
            buffer.append(" ");
            // isPipActive refreshes secondaryFlag but returns pipFlag, so this token repeats
            // pipFlag's value.
            buffer.append(this.isPipActive());
            writer.write(buffer.toString());

        } catch (IOException e) {
            Log.error(e.toString());
        }
    }

    /**
     * Reads tokens in writeTo's order; missing trailing tokens leave those fields unchanged. The
     * sixth token goes to setSecondaryFlag. A "null" token becomes the string "null", and a
     * non-numeric fifth token throws NumberFormatException. With autoApply on, each setter pushes
     * its value as it is parsed.
     */
    public void parse(String line) {
        if (line != null) {
            StringTokenizer tokenizer = new StringTokenizer(line, " ");
            if (tokenizer.hasMoreTokens()) {
                this.setAudioStreamId(tokenizer.nextToken());
            }
            if (tokenizer.hasMoreTokens()) {
                this.setSubtitleStreamId(tokenizer.nextToken());
            }
            if (tokenizer.hasMoreTokens()) {
                // parseBoolean yields true only for "true", ignoring case; any other token gives
                // false.
                this.setSubtitlesFlag(Boolean.parseBoolean(tokenizer.nextToken()));
            }
            if (tokenizer.hasMoreTokens()) {
                this.setPipEnabled(Boolean.parseBoolean(tokenizer.nextToken()));
            }
            if (tokenizer.hasMoreTokens()) {
                this.setSecondaryAudio(Integer.parseInt(tokenizer
                        .nextToken()));
            }
            if (tokenizer.hasMoreTokens()) {
                this.setSecondaryFlag(Boolean.parseBoolean(tokenizer.nextToken()));
            }
        }
    }

    /**
     * The base accepts every stream, null included; subclasses can override it to filter streams.
     */
    protected boolean isStreamValid(StreamDescriptor stream) {
        return true;
    }

    public String getAudioStreamId() {
        return getAudioStreamId(!settings.isSettingStreams());
    }

    /**
     * isInternal true reloads from the profile first, replacing any value set through the setter.
     */
    public String getAudioStreamId(boolean isInternal) {
        if (isInternal)
            loadAudioStreamId();

        return audioStreamId;
    }

    public void setAudioStreamId(String audioStreamId) {
        this.audioStreamId = audioStreamId;

        if (autoApply)
            this.applyAudioStreamId();
    }

    public int getSecondaryAudio() {
        return getSecondaryAudio2(!settings.isSettingStreams());
    }

    public int getSecondaryAudio2(boolean isInternal) {
        if (isInternal)
            refreshSecondaryAudio();

        return secondaryAudio;
    }

    public void setSecondaryAudio(int secondaryAudio) {
        this.secondaryAudio = secondaryAudio;

        if (autoApply)
            this.onSecondaryAudioChanged();
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitleStreamId() {
        return getSubtitleStreamId(!settings.isSettingStreams());
    }

    public int getViewMode() {
        return viewMode;
    }

    public String getSubtitleStreamId(boolean isInternal) {
        if (isInternal)
            loadSubtitleStreamId();

        return subtitleStreamId;
    }

    public void setSubtitleStreamId(String subtitleStreamId) {
        this.subtitleStreamId = subtitleStreamId;

        if (autoApply)
            this.applySubtitleStreamId();
    }

    public boolean isSubtitlesFlag() {
        return isSubtitlesFlag(!settings.isSettingStreams());
    }

    public boolean isSubtitlesFlag(boolean isInternal) {
        if (isInternal)
            loadSubtitlesFlag();

        return subtitlesFlag;
    }

    public void setSubtitlesFlag(boolean subtitlesFlag) {
        this.subtitlesFlag = subtitlesFlag;

        if (autoApply)
            this.applySubtitlesFlag();
    }

    public boolean isPipEnabled() {
        return isPipEnabled(!settings.isSettingStreams());
    }

    public boolean isPipEnabled(boolean isInternal) {
        if (isInternal)
            loadPipFlag();

        return pipFlag;
    }

    public void setPipEnabled(boolean pipFlag) {
        this.pipFlag = pipFlag;

        if (autoApply)
            this.applyPipFlag();
    }

    public void setSecondaryFlag(boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;

        if (autoApply)
            this.onSecondaryFlagChanged();
    }

    public boolean isPipActive() {
        return isPipActive(!settings.isSettingStreams());
    }

    /**
     * Reloads secondaryFlag but returns pipFlag.
     */
    public boolean isPipActive(boolean isInternal) {
        if (isInternal) {
            loadSecondaryFlag();
        }

        return pipFlag;
    }

    public Integer getQualifierValue() {
        return qualifier;
    }

    protected boolean isRefreshNeeded() {
        return needsRefresh;
    }

    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    public int getAngle() {
        return getAngle2(!settings.isSettingStreams());
    }

    public int getAngle2(boolean isInternal) {
        if (isInternal) {
            loadAngle();
        }
        return angle;
    }

    public void loadAngle() {
        angle = RegisterAccess.getCurrentAngle();
    }

    public void setAngle(int angle) {
        // With autoApply on, the angle is sent to the profile immediately.
        this.angle = angle;

        if (autoApply)
            this.applyAngle();
    }

    public void applyAngle() {
        settings.setAngle(angle);
    }

    public void setViewMode(int value) {
      viewMode = value;
    }

    public boolean getFullScreenFlag() {
        return fullScreenFlag;
    }

    public void setFullScreenFlag(boolean fullscreenFlag) {
        this.fullScreenFlag = fullscreenFlag;
    }

    public void setSecondrayAudioFlag(boolean secondaryAudioFlag) {
        this.secondaryAudioFlag = secondaryAudioFlag;
    }

    public boolean getSecondaryAudioFlag() {
        return this.secondaryAudioFlag;
    }

    public void setPIPSubsFlag(boolean enable) {
        this.pipSubsFlag = enable;
    }

    public void setPIPSubsId(int id) {
        this.pipSubsId = id;
    }

    public boolean getPIPSubsFlag() {
        return this.pipSubsFlag;
    }

    public int getPIPSubsId() {
        return this.pipSubsId;
    }

}
