/*
 * Plain public-field record extending ProtocolStatus; category starts as "General", bitrate as
 * 17.3, and the two boolean flags start false, so callers only set the fields they know.
 */
package unnamed;

public class BluRayTitle extends ProtocolStatus {
   public String id;
   public long length;
   public long size;
   public String title;
   public String description;
   public String subdir;
   public String category = "General";
   public String rating;
   public String language;
   public String region;
   public String mpls;
   public String[] clpi;
   public FileEntry2[] m2ts;
   public String thumburl;
   public int plnumber;
   public FileInfoHolder files;
   public boolean locked = false;
   public boolean isCompletelyDownloaded = false;
   public double bitrate = 17.3;
   
}
