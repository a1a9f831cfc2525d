/*
 * A file entry that holds an HSound, a flag for using the BDMV sound, and an int timestamp.
 */
package unnamed;

import org.havi.ui.HSound;

public class SoundEffectState extends FileEntry implements Playable
{
   public SoundEffectState()
   {
      super();
   }
   public HSound sound = new HSound();
   public boolean useSoundBDMV = false;
   protected int timestamp;

}
