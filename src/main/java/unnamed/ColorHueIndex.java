/*
 * Works out which of the keys with codes 403 to 406 acts as red, green, blue and yellow by
 * comparing hues. The hue of each key's HRcCapabilities representation color is compared with the
 * hue of each reference color. The computation runs once, in the constructor of a lazily created
 * singleton. Reference colors claim slots in the order red, green, blue, yellow, each taking the
 * nearest slot not yet claimed. The getters return key codes, meaning the slot index plus 403.
 */
package unnamed;

import java.awt.Color;

import org.havi.ui.event.HRcCapabilities;

public class ColorHueIndex {
   private int redIndex;
   private int greenIndex;
   private int blueIndex;
   private int yellowIndex;
   private static final int KEY_OFFSET = 403;
   private static ColorHueIndex instance = null;

   private ColorHueIndex() {
      computeIndices();
   }

   public static ColorHueIndex getInstance() {
      if (instance == null) {
         instance = new ColorHueIndex();
      }

      return instance;
   }

   private void computeIndices() {
      // A slot whose color cannot be read gets hue -1.
      float[] colorHues = new float[]{hueAt(0), hueAt(1), hueAt(2), hueAt(3)};
      redIndex = nearestIndex(colorHues, Color.red);
      // 1000 is far above the starting distance of 100, so a claimed slot is never picked again,
      // and yellow gets the one slot left.
      colorHues[redIndex] = 1000.0F;
      greenIndex = nearestIndex(colorHues, Color.green);
      colorHues[greenIndex] = 1000.0F;
      blueIndex = nearestIndex(colorHues, Color.blue);
      colorHues[blueIndex] = 1000.0F;
      yellowIndex = nearestIndex(colorHues, Color.yellow);
      redIndex += 403;
      greenIndex += 403;
      blueIndex += 403;
      yellowIndex += 403;
   }

   private int nearestIndex(float[] colorHues, Color color) {
      float colorH = hueOf(color);
      int nearestIdx = -1;
      float nearestDist = 100.0F;

      for (int ii = 0; ii < colorHues.length; ++ii) {
         float d = Math.abs(colorH - colorHues[ii]);
         // Hue is circular in [0, 1), so a distance over half a turn wraps around; 0.9 against 0.1
         // gives 0.8, which becomes 0.2.
         if (d > 0.5F && d <= 1.0F) {
            d = 1.0F - d;
         }

         // Because of the >= test, ties go to the later slot. For example, when every slot has hue
         // -1, red gets slot 3, green slot 2, blue slot 1 and yellow slot 0.
         if (nearestDist >= d) {
            nearestIdx = ii;
            nearestDist = d;
         }
      }

      return nearestIdx;
   }

   private float hueOf(Color c) {
      float[] v = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), (float[]) null);
      // Keeps only the fractional part, so the hue falls in [0, 1).
      return v[0] - (float) Math.floor((double) v[0]);
   }

   private float hueAt(int i) {
      if (AppMode.getInstance().skipColorKeys()) {
         return -1.0F;
      } else {
         i += 403;
         if (HRcCapabilities.getRepresentation(i) == null) {
            Log.error("HRcCapabilities.getRepresentation(key) is null!");
            return -1.0F;
         } else {
            return hueOf(HRcCapabilities.getRepresentation(i).getColor());
         }
      }
   }

   public final int getBlueIndex() {
      return blueIndex;
   }

   public final int getGreenIndex() {
      return greenIndex;
   }

   public final int getRedIndex() {
      return redIndex;
   }

   public final int getYellowIndex() {
      return yellowIndex;
   }
}
