/*
 * Saves the project's feature settings on a background thread: once at start, then again after
 * each interval for as long as the continue check passes. stopSaving wakes the wait early and ends
 * the loop.
 */
package unnamed;

public class ProjectSettingsSaver extends Thread
{
	protected ProjectModel settings = null;
	protected volatile boolean running = true;
	protected long saveIntervalMs = 10000L;
	
	public ProjectSettingsSaver(ProjectModel settings)
	{
		this.settings = settings;
	}
	
	public void run()
	{
		synchronized (this)
		{
			do
			{
				settings.SaveFeatureSettings();
				
				try
				{
					// wait releases this object's monitor, so stopSaving can acquire it and notify
					// before the interval ends.
					this.wait(saveIntervalMs);
				}
				catch (InterruptedException ie)
				{
					Log.warn("ProjectSettingSaver: " + ie.toString());
				}
			}
			while (shouldContinueSaving());
		}
	}
	
	private boolean shouldContinueSaving()
	{
		// Continues only while not stopped, AppState.enabled is false, and either a deferred event
		// exists or the media time is non-zero.
		if(running && (PlayerCodes.getDeferredEvent() != null || PlayerController.getInstance().getMediaTimeNanos() != 0) && !AppState.enabled)
		{
			return true;
		}
		else
			return false;
	}

	public synchronized void stopSaving()
	{
		running = false;
		this.notify();
	}
	
}
