/*
 * Runs forever on its own thread. While the trailer is not paused, it sends notification 2008 with
 * a rising counter about every 50 ms; while it is paused, it logs the download percent every 10 ms
 * to the debug log and to standard error.
 */
package unnamed;

class PlaybackRunnable implements Runnable
{
	final TrailerController trailer;

	PlaybackRunnable(TrailerController trailer)
	{
		this.trailer = trailer;
	}

	public void run()
	{
		int i = 0;
		// The first tick, with counter 0, is sent at once, before any sleep.
		NotificationCenter.getInstance().sendNotification(
				2008,
				new Integer (i++));
		
		while (true) 
		{
			if ( !TrailerController.isPaused(trailer) )
			{
				try
				{
					Thread.sleep(50);
	
					NotificationCenter.getInstance().sendNotification(
							2008,
							new Integer (i++));
				} catch (InterruptedException e) 
				{
					// An interrupt is only printed; the loop has no exit, so the thread keeps
					// running.
					e.printStackTrace();
				}
			}
			else
			{
                try
                {
                    Thread.sleep(10);
                    
                    DebugLog2.getInstance().log(
                            Long.toString(
                                    trailer.getDownloadPercent()));
                    System.err.println(
                            Long.toString(
                                    trailer.getDownloadPercent()));
                } 
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
			}

		}
	}

}
