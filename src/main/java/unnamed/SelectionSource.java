package unnamed;

/**
 * Sources of a stream selection, passed as the index of sendNotificationChecked and handed to the
 * handlers as the reason of the selection.
 */
public class SelectionSource {

    /**
     * The selection was relayed by a handler through a notification, for example to keep an
     * episode playlist's master profile in step; it is not a choice of the user. Plain
     * notifications arrive with EventPriority.DEFAULT, which differs from this value.
     */
    public static final int NOTIFICATION = 1;
}
