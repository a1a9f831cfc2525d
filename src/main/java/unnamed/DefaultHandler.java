/*
 * Singleton EpisodicMenu whose addInitialEntries adds nothing. It is created on the first
 * getInstance call and reused afterwards.
 */
package unnamed;

public class DefaultHandler extends EpisodicMenu
{
	protected void addInitialEntries(Playlist pl) 
	{
		//no call to super
	}

	public static OverlayManager getInstance()
	{
		if(instance3 == null)
			instance3 = new DefaultHandler();
		
		return instance3;
	}
	
	static DefaultHandler instance3;
	
	protected DefaultHandler()
	{
		super();
	}
}
