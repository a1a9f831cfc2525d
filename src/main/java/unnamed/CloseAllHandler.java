/*
 * Closes a stack of open menu pages in one step. It announces the close with a 1009 event,
 * suspends animations, closes the triggering container and any active selected buttons, and runs a
 * chained close animation for each page from the top of the stack down. It then either posts 1400
 * to the active playlist when every page closed, or posts 1002 to the page left on top. Animations
 * resume only after that follow-up event is posted.
 */
package unnamed;

public class CloseAllHandler extends AbstractBehavior{
    
	@Override
	public boolean execute(Event e) throws CloneNotSupportedException {
		
		MenuPage scene = SystemStateManager.getDefaultScope().getMenuObject();
		EventManager.getInstance().dispatch(new Event(scene,1009));

		// Pause animations while closing
	       	 AnimationThread.getInstance().suspend();		
		
		// Only a StateContainer source is closed; any other source is left alone.
		if(e.getSource() != null && e.getSource() instanceof StateContainer)
			((StateContainer)e.getSource()).close();

		
		if(scene.getSelectedButton() != null && scene.getSelectedButton().isActive())
			scene.getSelectedButton().close();
		
		int counter = SystemStateManager.getDefaultScope().getMenuCount();
		Animation anim = null;
		
		// Pages numbered above threshold are closed. With the default maxCloseCount of -1, or any
		// value up to zero, threshold stays 0 and every page closes. With 5 pages and
		// maxCloseCount 2 it is 3, so pages 5 and 4 close and page 3 becomes the target.
		int threshold = 0;
		if(maxCloseCount > 0){
		    // the minimum depth
		    threshold = counter - maxCloseCount;
		    if(threshold < 0)
			threshold = 0;
		}
		// Counts down so the topmost page closes first; each new animation receives the previous
		// one, so the closes are chained.
		for(int i =  counter; i > threshold; --i)
		{			
            MenuPage mp = SystemStateManager.getDefaultScope().getMenuAt(i);											
            
            if(mp.getSelectedButton() != null && mp.getSelectedButton().isActive())			
					mp.getSelectedButton().close();	
                    									
            anim = AnimationFactory.createCloseAnimation(mp, animationType, counter, i, anim, false, mp);
			
            if(anim != null){
				anim.getIdentification().setID(anim.getIdentification().getID() + " Multi Close Animation Timer");
            }	
		}
		
		SystemStateManager.getDefaultScope();
		SystemStateManager.removeItem(scene.getIdentification());
		
		if(threshold == 0){
		    // Close All - Back to Root
		    Event bne = new Event(scene,1400);
		    Playlist rmpl = ProjectModel.getInstance().getActiveDisc().getActualPL();
		    EventManager.getInstance().postWithSource(bne, rmpl);
		}else{
		    MenuPage targetScene = SystemStateManager.getDefaultScope().getMenuAt(threshold);
		    EventManager.getInstance().postWithSource(new Event(1002),targetScene);
		    
		    // When sendNavigation is set, a PageLink for the target page is also registered
		    // against that page's 1002 event.
		    if(sendNavigation){
		        EventManager.getInstance().register(new PageLink(targetScene),new Event(targetScene, 1002));
		    }
		}
		// Resume animations
        AnimationThread.getInstance().Resume();
        
        // Optional refresh after a 30 ms sleep: events are paused and animations suspended while
        // the scene deactivates everything, then both are restored in reverse order.
        if(refreshAfterClose){
            try {
                Thread.sleep(30);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            EventManager.getInstance().setPaused(true);
            AnimationThread.getInstance().suspend();
            scene.deactivateAll();
            AnimationThread.getInstance().Resume();
            EventManager.getInstance().setPaused(false);
        }
		
        return enabled;
	}
	
    protected int animationType= 1;
    
    protected boolean refreshAfterClose = false;

	/**
	 * Number of pages to close from the top; zero or a negative value closes all of them.
	 */
	private int maxCloseCount = -1;

    private boolean sendNavigation = true;
    
    public void setAnimationType(int value){
        animationType= value;
    }
    
    public void setRefreshAfterClose(boolean value){
        refreshAfterClose = value;
    }
    
    public void setMaxCloseCount(int value){
        maxCloseCount = value;
    }
    
    public void setSendNavigation(boolean value){
        sendNavigation = value;
    }
}
