package unnamed;

public class TextHolder
  implements KerningProvider
{
  /**
   * Public array with no accessors. Callers read and write it directly.
   */
  public TextElement[] textElement;
}
