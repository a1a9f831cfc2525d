package unnamed;

public class ViewTypeAdapter extends PropertyAdapter {
   public ViewTypeAdapter(Widget widget) {
      super(widget);
   }

   public int[] getValues() {
      int[] n = new int[1];
      // exact class match only, subclasses are left untouched
      if (this.widget.getClass() == MovieItem.class) {
         n[0] = ((MovieItem) this.widget).getFrame();
      } else if (this.widget.getClass() == ImageComponent.class) {
         n[0] = ((ImageComponent) this.widget).getFrame();
      }

      return n;
   }

   public void setValues(int[] p_values) {
      if (this.widget.getClass() == MovieItem.class) {
         ((MovieItem) this.widget).handleEvent(p_values[0]);
      } else if (this.widget.getClass() == ImageComponent.class) {
         ((ImageComponent) this.widget).setFrame(p_values[0]);
      }

   }
}
