/*
 * Sizes a widget as its parent's size shrunk by scale divided by DisplayConstants.scaleDivisor;
 * with no widget or no parent the result is {0, 0}.
 */
package unnamed;

public class ScaledSizeCalculator
  implements SizeCalculator
{
  private int scale = 0;
  
  public ScaledSizeCalculator(int mpt)
  {
    scale = mpt;
  }
  
  public int[] resolvePoints(Widget widget)
  {
    int width = 0;int height = 0;
    if (widget != null)
    {
      Widget parent = widget.getParent();
      if (parent != null)
      {
        // Integer math, for example scale 1 and a divisor of 4 turn a width of 100 into 100 - 25 =
        // 75.
        width = parent.getWidth() - scale * parent.getWidth() / DisplayConstants.scaleDivisor;
        height = parent.getHeight() - scale * parent.getHeight() / DisplayConstants.scaleDivisor;
      }
    }
    return new int[] { width, height };
  }
}
