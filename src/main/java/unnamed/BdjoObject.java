package unnamed;

/**
 * A BD-J object of the disc, as described in the playback XML.
 */
public class BdjoObject implements Playable
{
	/** Name of the object. */
	public String Name;

	/** BDJO file number, for example "00001". */
	public String ID;

	/** Title that starts the object. */
	public String Title_ID;

	/**
	 * The public fields start null and are set after construction.
	 */
	public BdjoObject()
	{
	}
}
