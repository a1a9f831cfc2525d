/*
 * Mutable record of one store entry: name, price, identifiers, link strings, type, artist, image
 * and preview references, and a long reviewed value; strings start null and numbers zero.
 */
package unnamed;

public class StoreItem  implements Playable {
    public String name;
    public float price;
    public String id;
    public String itemlink;
    public String taglink;
    public String profilelink;
    public String type;
    public String artist;
    public String created;
    public String preview;
    public String thumbnail;
    public String bigthumbnail;
    public String smallthumbnail;
    public String myxercode;
    public String profileid;
    public long reviewed;
}
