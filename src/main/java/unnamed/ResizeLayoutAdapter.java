/*
 * Animates a widget's horizontal scale as one channel value, keeping the widget centred
 * horizontally and aligned to the bottom of its parent.
 */
package unnamed;

public class ResizeLayoutAdapter extends PropertyAdapter {
   public ResizeLayoutAdapter(Widget widget) {
      super(widget);
   }

   public int[] computePoints() {
      int[] units = new int[]{DisplayConstants.floatToChannel(container.getScaleX())};
      return units;
   }

   public void applyPoints(int[] newValues) {
      container.setScaleX(DisplayConstants.channelToFloat(newValues[0]));
      // Position is recomputed after scaling because the physical box changes size; a parent 1920
      // wide and a box 960 wide give x = 480.
      container.setX((container.getParent().getWidth() - container.getPhysicalBox().getWidth()) / 2);
      container.setY(container.getParent().getHeight() - container.getPhysicalBox().getHeight());
   }
}
