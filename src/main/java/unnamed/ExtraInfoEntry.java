package unnamed;

/**
 * One key and value of an ExtraInfoFiller list, copied into the owner's extra info map.
 */
public class ExtraInfoEntry implements Playable
{
	public String key;
	public String value;
}
