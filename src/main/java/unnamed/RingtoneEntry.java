package unnamed;

/**
 * One ringtone of a RingtoneInfoResponse.
 */
public class RingtoneEntry extends StoreItem {
}
