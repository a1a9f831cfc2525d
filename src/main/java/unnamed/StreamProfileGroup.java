package unnamed;

/**
 * A named group of stream profiles that share their settings.
 */
public class StreamProfileGroup implements Playable
{
	/**
	 * Both fields start null; the constructor sets nothing.
	 */
	public String ID;

	/** IDs of the stream profiles in the group. */
	public String[] StreamProfile_IDs;

	public StreamProfileGroup()
	{
	}
}
