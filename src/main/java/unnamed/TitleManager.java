/*
 * Switches the current title on a dedicated worker thread. queueTitle appends title numbers to a
 * queue, and run takes them in order and calls jumpToTitle while holding the queue lock.
 * XletContainers are registered per title in titleTasks. A jump destroys the started auto-start
 * xlets of the old title, waits the default delay in seconds, writes the new title to PSR 4, and
 * starts any of the new title's xlets that are not running. The first registerTask call starts the
 * worker, and queueTitle ignores titles until some task is registered. stop sets a flag, wakes the
 * worker and destroys the current title's started xlets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class TitleManager implements Runnable
{
	private static TitleManager instance;
	private Hashtable titleTasks;
	private volatile boolean stopRequested;
	private Thread worker;
	private Vector queue;
	
	private int currentTitle;
	private int defaultDelay;
	private boolean started;
	
	public TitleManager()
	{
		titleTasks = new Hashtable();
		queue = new Vector();
		stopRequested = false;
		// -1 means no title yet, so the first jump skips destroying any old tasks.
		currentTitle = -1;
		defaultDelay = 0;
	}
	
	public static TitleManager getInstance()
	{
		if (instance == null)
			instance = new TitleManager();
		return instance;
	}
	
	public void queueTitle(int title) 
	{
		if (titleTasks.size() <= 0)
			return;
		
		synchronized (queue)
		{
			queue.add(new Integer(title));
			queue.notify();
		}
	}
	
	public void run()
	{
		try 
		{
			while (!stopRequested) 
			{
				synchronized (queue)
				{
					if (queue.size() == 0 && !stopRequested)
						queue.wait();
					// This check runs again after waking, because stop's notifyAll also wakes the
					// worker when the queue is empty.
					if (stopRequested || queue.size() == 0)
						continue;
					Integer t = (Integer) queue.firstElement();
					jumpToTitle(t.intValue());
					// The title is removed only after the jump, so it stays at the head of the
					// queue while jumpToTitle runs.
					queue.remove(t);
				}
			}
		}
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void jumpToTitle(int title)
	{
		// A request for the title that is already current does nothing, so repeated requests for
		// it restart nothing.
		if (title == currentTitle)
			return;
		
		if (titleTasks.size() > 0 && currentTitle >= 0)
		{
			ArrayList tasks = (ArrayList) titleTasks.get(new Integer(currentTitle));
			for (int i=0; tasks != null && i<tasks.size(); i++)
			{
				XletContainer xlet = (XletContainer) tasks.get(i);
				if (xlet.isAutoStart() && xlet.isStarted())
					xlet.destroy();
			}
		}
		sleepSeconds(defaultDelay);

		((PlayerRegisters) StateRegister.getInstance()).setPSR(4, title);
		currentTitle = title;
		
		if (titleTasks.size() > 0)
		{
			ArrayList tasks = (ArrayList) titleTasks.get(new Integer(currentTitle));
			for (int i=0; tasks != null && i<tasks.size(); i++)
			{	
				XletContainer xlet = (XletContainer) tasks.get(i);
				if (!xlet.isStarted())
					xlet.start();
			}
		}
		System.out.println("Jumped to title " + currentTitle);
	}
	
	public void registerTask(XletContainer xlet, int title)
	{
		ArrayList tasks = null;
		Integer key = new Integer(title);
		if (titleTasks.get(new Integer(title)) != null)
		{
			tasks = (ArrayList) titleTasks.get(key);
			if (!tasks.contains(xlet))
				tasks.add(xlet);
		}
		else
		{
			tasks = new ArrayList();
			tasks.add(xlet);
			titleTasks.put(key, tasks);
		}
		startthread();
	}
	
	private void startthread()
	{
		if (!started)
		{
			started = true;
			worker = new Thread(this, "Titles Thread");
			worker.start();
		}
	}

	public void stop() 
	{
		stopRequested = true;
		synchronized (queue)
		{
			queue.notifyAll();
		}
		if (titleTasks.size() > 0)
		{
			ArrayList tasks = (ArrayList) titleTasks.get(new Integer(currentTitle));
			for (int i=0; tasks != null && i<tasks.size(); i++)
			{	
				XletContainer xlet = (XletContainer) tasks.get(i);
				if (xlet.isStarted())
					xlet.destroy();
			}
		}
	}
	
	private void sleepSeconds(int seconds)
	{
		try
		{
			if (seconds > 0)
				Thread.sleep(seconds * 1000);
		}
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void setDefaultDelay(int defaultDelay) 
	{
		this.defaultDelay = defaultDelay;
	}

	public int getDefaultDelay() 
	{
		return defaultDelay;
	}

	public boolean isStarted()
	{
		return started;
	}
	
}
