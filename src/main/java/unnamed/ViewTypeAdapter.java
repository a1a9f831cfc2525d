/*
 * Exposes the current frame of a MovieItem or ImageComponent container as one animation value and
 * writes new values back.
 */
package unnamed;

public class ViewTypeAdapter extends PropertyAdapter {
   public ViewTypeAdapter(Widget widget) {
      super(widget);
   }

   public int[] computePoints() {
      // A container of any other class reads as frame 0.
      int[] n = new int[1];
      // exact class match only, subclasses are left untouched
      if (this.container.getClass() == MovieItem.class) {
         n[0] = ((MovieItem) this.container).getFrame();
      } else if (this.container.getClass() == ImageComponent.class) {
         n[0] = ((ImageComponent) this.container).getFrame();
      }

      return n;
   }

   public void applyPoints(int[] p_values) {
      // For a MovieItem the value goes to handleEvent; for a container of any other class the
      // value is ignored.
      if (this.container.getClass() == MovieItem.class) {
         ((MovieItem) this.container).handleEvent(p_values[0]);
      } else if (this.container.getClass() == ImageComponent.class) {
         ((ImageComponent) this.container).setFrame(p_values[0]);
      }

   }
}
