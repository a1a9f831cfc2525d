package unnamed;

/**
 * This class will be used to profile the time taken
 * by some task.
 */
public class Profiler 
{

	/** The single instance of the class. We are using singleton pattern here.*/
	private static Profiler instance = null;
	
	private long lastTime = 0;
	
	
	private Profiler ()
	{
		
	}
	
	/***
	 * 
	 * @return Specific instnace of the class
	 */
	public static Profiler getInstance()	
	{
		if(null == instance) 		
		{
			instance =  new Profiler();
		}
		return instance;
	}
	
	/**
	 * Resets the reference time for the next logElapsed call.
	 */
	public void markStart()
	{
		lastTime = System.currentTimeMillis();
		
	}
	
	/**
	 * Logs the milliseconds since the last mark or log, then resets the mark, so back to back
	 * calls give time for each step. Without markStart the first call measures from 0.
	 */
	public void logElapsed( String  resModuleName)
	{
		long currentTime = System.currentTimeMillis();
		
		Log.debug("PROFILER:" + resModuleName + " TIME:" +
				(currentTime - lastTime) + " milliseconds");
		
		lastTime = currentTime;		
	}
	
}
