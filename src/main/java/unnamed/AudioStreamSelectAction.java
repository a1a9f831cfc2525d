package unnamed;

/**
 * Handles audio stream selections and sends out
 * an audio select or an audio select reset event.
 */
public class AudioStreamSelectAction extends AbstractBehavior {

    private String playlistId;
    private String streamId;
    private StreamProfile mStreamProfile;

    private StateContainer skinState;

    /**
     * Events are queued rather than sent directly, while the skin state changes at once.
     */
    public boolean execute(Event evt) {
        String currentAudioStream = getStreamProfile().getCurrentAudioStreamID();
        // Choosing the stream already playing posts a reset instead of a selection; streamId must
        // be set first.
        if (streamId.equals(currentAudioStream)) {
            // send audio select reset request with resource description
            NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(3002, new ResourceDescriptor(playlistId, null)));

            // highlight the default skin
            skinState.switchGroup("DEFAULT_SKIN");
            skinState.changeState("SELECTED_STATE", true);
            Locks.getInstance().onExit();
        } else {
            // send audio select request with the resource descriptor
            NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(2003, new ResourceDescriptor(playlistId, streamId)));

            // highlight the secondary skin
            skinState.switchGroup("CONTROL_SECONDARY_SKIN");
            skinState.changeState("SELECTED_STATE", true);
            Locks.getInstance().onExit();
        }

        // Returns the enabled flag whichever branch ran.
        return enabled;
    }

    /**
     * Sets the playlist id
     *
     * @param playlistId String
     */
    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * Sets the streamId
     *
     * @param streamId String
     */
    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * getStreamProfile returns the StreamProfile associated with
     * the playlistId
     *
     * @return StreamProfile
     */
    private StreamProfile getStreamProfile() {
        // The profile is looked up once and cached, so a later setPlaylistId does not change it.
        if (mStreamProfile == null) {
            mStreamProfile = StreamSelector2.getPLStreamProfile(playlistId);
        }

        return mStreamProfile;
    }

    /**
     * sets the state key reference
     *
     * @param stateKey StateContainer
     */
    public void setSkinState(StateContainer stateKey) {
        // Must be set before execute, which uses it in both branches.
        skinState = stateKey;
    }
}
