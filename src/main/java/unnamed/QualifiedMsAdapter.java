package unnamed;

/**
 * The "MS" user state of StreamSelectionController: the dialogue audio and subtitles in use
 * before added-value audio was chosen, so they can be restored afterwards.
 */
class QualifiedMsAdapter extends PlayerStreamState {
    final StreamSelectionController owner;

    QualifiedMsAdapter(StreamSelectionController owner, StreamProfile streamProfile) {
        super(streamProfile);
        this.owner = owner;
    }

    /**
     * Always MS_USER_STATE, whatever the profile.
     */
    public int getQualifier() {
        return Qualifiers.MS_USER_STATE;
    }

    /**
     * Only dialogue streams are taken over; a null stream (the subtitle flag) is accepted.
     */
    protected boolean isStreamValid(StreamDescriptor stream) {
        // Everything else, added-value streams included, is rejected.
        return stream == null || stream.IsDialogue();
    }
}
