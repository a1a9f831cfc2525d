/*
 * A lazily created singleton that reads skin entries from a file into a holder through
 * StringUtil.loadInto. It then appends each entry to the SkinSet passed in and returns that same
 * set.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SkinInfoLoader {
   private static SkinInfoLoader instance = null;

   private SkinInfoLoader() {
   }

   public static SkinInfoLoader getInstance() {
      if (instance == null) {
         instance = new SkinInfoLoader();
      }

      return instance;
   }

   public SkinSet loadSkinInfo(String sFile, SkinSet skins) throws FileNotFoundException, WrappedException2, IOException {
      File f = new File(sFile);
      // A file that does not exist leaves the set unchanged.
      if (f.exists()) {
         SkinInfoHolder holder = (SkinInfoHolder) StringUtil.loadInto(new SkinInfoHolder(), sFile);

         // A null SkinInfoData array adds nothing.
         for (int i = 0; holder.SkinInfoData != null && i < holder.SkinInfoData.length; ++i) {
            skins.addItem(holder.SkinInfoData[i]);
         }
      }

      return skins;
   }
}
