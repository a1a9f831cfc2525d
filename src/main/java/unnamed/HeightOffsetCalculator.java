/*
 * Returns a one-element offset: the parent's height minus percent of it, with percent measured
 * against FULL_SCALE. Without a widget or a parent the offset is 0.
 */
package unnamed;

public class HeightOffsetCalculator implements SizeCalculator{

    private int percent=255;
    public HeightOffsetCalculator(int percent){
        this.percent=percent;
    }

    public int[] resolvePoints(Widget widget) {
        int offset=0;
        if(widget!=null){
            Widget parent =widget.getParent();
            if(parent!=null){
                offset=parent.getHeight()-(percent*parent.getHeight())/DisplayConstants.FULL_SCALE;
            }
        }
        return new int[]{offset};
    }

}
