package unnamed;

/**
 * Model of the BD-Live media browser. MenuFactory creates it with the BD-Live handlers; nothing
 * reads it yet.
 */
public class MediaBrowserModel {
}
