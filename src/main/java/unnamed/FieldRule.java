package unnamed;

/**
 * A conditional field override: when the conditions hold, BookmarkManager.applyField sets the
 * public field named Field of a playlist to Value. A null condition is not checked.
 */
public class FieldRule implements Playable
{
	public String Field;
	public String Value;

	/** Region bit mask, for example "3" for regions 1 and 2. */
	public String Region;

	/** Menu language id; a leading "!" means any other language. */
	public String MenuLang;

	/** "Y" or "N". */
	public String Rental;

	/** Player profile, for example "5" or "2+". */
	public String Profile;

	/**
	 * Every field starts null, so a new rule has no conditions until its fields are filled.
	 */
	public FieldRule()
	{
	}
}
