package unnamed;

/**
 * A notification waiting in the NotificationCenter queue.
 */
class PendingNotification {
    /**
     * The notification code; data is whatever was queued with it.
     */
    int notificationType;

    Object data;
}
