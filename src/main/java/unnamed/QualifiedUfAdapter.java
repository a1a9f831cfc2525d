package unnamed;

/**
 * The "UF" user state of StreamSelectionController: the added-value subtitle chosen by the user,
 * such as a commentary or trivia track.
 */
class QualifiedUfAdapter extends PlayerStreamState {
    final StreamSelectionController owner;

    QualifiedUfAdapter(StreamSelectionController owner, StreamProfile streamProfile) {
        super(streamProfile);
        this.owner = owner;
    }

    public int getQualifier() {
        // Always UF_USER_STATE, whatever the profile.
        return Qualifiers.UF_USER_STATE;
    }

    /**
     * Only added-value streams are taken over; a null stream (the subtitle flag) is accepted.
     */
    protected boolean isStreamValid(StreamDescriptor stream) {
        // Dialogue streams and all other non-added-value streams are rejected.
        return stream == null || stream.IsAddedValue();
    }
}
