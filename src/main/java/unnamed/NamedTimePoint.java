/*
 * Playable data holder pairing a float time with a name and a number.
 */
package unnamed;

public class NamedTimePoint implements Playable
{
	public float Time;
	public String Name;
	public int number;
}
