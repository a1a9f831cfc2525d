package unnamed;

public class ActiveCheck implements Filter {
	public ActiveCheck()
	{
		
	}
	
	/*
	 * Passes every Object unless RegisterAccess.getPsr4() reports 0.
	 */
	public boolean evaluate(Object o)
	{
		// Fails every object when PSR 4 reads 0, whatever the object is.
		if (RegisterAccess.getPsr4() == 0)
		{
			return false;
		}
		return true;
	}
}
