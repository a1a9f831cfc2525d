/*
 * Playable holder that exposes a public array of text elements.
 */
package unnamed;

public class TextHolder
  implements Playable
{
  public TextElement[] textElement;
}
