/*
 * Mutable holder pairing a label with start and end indices; the no-argument constructor gives a
 * null label and 0, 0. Nothing here checks that start is at most end or that the indices are
 * non-negative.
 */
package unnamed;

public class LabelRange
{
  private String label;
  private int startIndex;
  private int endIndex;
  
  public LabelRange()
  {
    this(null, 0, 0);
  }
  
  public LabelRange(String label, int startIndex, int endIndex)
  {
    this.label = label;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public int getStartIndex()
  {
    return startIndex;
  }
  
  public void setStartIndex(int startIndex)
  {
    this.startIndex = startIndex;
  }
  
  public int getEndIndex()
  {
    return endIndex;
  }
  
  public void setEndIndex(int endIndex)
  {
    this.endIndex = endIndex;
  }
}
