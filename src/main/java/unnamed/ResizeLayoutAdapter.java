package unnamed;

public class ResizeLayoutAdapter extends PropertyAdapter {
   public ResizeLayoutAdapter(Widget widget) {
      super(widget);
   }

   public int[] getValues() {
      int[] units = new int[]{DisplayConstants.floatToChannel(widget.getScaleX())};
      return units;
   }

   /**
    * Sets horizontal scale, then centres the widget horizontally and bottom-aligns it in its
    * parent, using the box size after scaling.
    */
   public void setValues(int[] newValues) {
      widget.setScaleX(DisplayConstants.channelToFloat(newValues[0]));
      widget.setX((widget.getParent().getWidth() - widget.getPhysicalBox().getWidth()) / 2);
      widget.setY(widget.getParent().getHeight() - widget.getPhysicalBox().getHeight());
   }
}
