package unnamed;

/**
 * A mouse notification waiting in the MouseController queue.
 */
class QueuedEvent {
    /**
     * code is 0 and data is null until they are assigned.
     */
    int code;

    Object data;

    final MouseController owner;

    /**
     * The second argument is not used.
     */
    QueuedEvent(MouseController owner, Object unused) {
        this.owner = owner;
    }
}
