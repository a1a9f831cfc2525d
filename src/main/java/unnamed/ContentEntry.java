/*
 * Holds a timed, positioned entry with a label, a tag, an identification and a map of extra data.
 * getResolved turns the label into an image component the first time it is asked. It looks the
 * label up as a sprite in the ImageRepository singleton and caches the wrapping component. When no
 * sprite is found, nothing is cached and the lookup runs again on the next call.
 */
package unnamed;

import java.util.HashMap;

class ContentEntry implements InfoProvider {
   private long startTime;
   private long endTime;
   /**
    * Starts as an empty map that setExtraInfo can replace; the getter returns this field itself.
    */
   private HashMap extraInfo = new HashMap();
   private int x;
   private int y;
   private String tag;
   private Identification identification;
   private String label;
   private ImageComponent resolved;

   public ContentEntry() {
      identification = new Identification();
   }

   public long getStartTime() {
      return startTime;
   }

   public long getEndTime() {
      return endTime;
   }

   public HashMap getExtraInfo() {
      return extraInfo;
   }

   public Identification getIdentification() {
      return identification;
   }

   public void setStartTime(long newStartTime) {
      startTime = newStartTime;
   }

   public void setEndTime(long newEndTime) {
      endTime = newEndTime;
   }

   public String getLabel() {
      return label;
   }

   public void setLabel(String newRegionLabel) {
      label = newRegionLabel;
   }

   /**
    * Returns the same object as getIdentification.
    */
   public Identification getIdentity() {
      return identification;
   }

   public void setIdentification(Identification id) {
      identification = id;
   }

   public void setExtraInfo(HashMap extraInfo) {
      this.extraInfo = extraInfo;
   }

   public int getX() {
      return x;
   }

   public void setX(int x) {
      this.x = x;
   }

   public int getY() {
      return y;
   }

   public void setY(int y) {
      this.y = y;
   }

   public String getTag() {
      return tag;
   }

   public void setTag(String tag) {
      this.tag = tag;
   }

   public ImageComponent getResolved() {
      if (resolved == null) {
         ImageRepository ir = ImageRepository.getInstance();
         ImageSprite ta = ir.getRegion(label);
         if (ta != null) {
            // The component is created without a parent widget.
            resolved = new ImageComponent((Widget) null, ta);
         }
      }

      return resolved;
   }
}
