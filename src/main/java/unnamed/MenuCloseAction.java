/*
 * Closes every menu level above the first in the default scope. It sends event 1009, deactivates
 * the source and the selected button, and chains one close animation per level from the top down.
 * It then either ties the last animation's timer event to the first-level menu or posts event 1400
 * to the active playlist.
 */
package unnamed;

/*
 * Closes all open menu levels in the LGE manner, animating each level out.
 */
public class MenuCloseAction extends CloseMenuAction
{
	private static final int MENU_CLOSE_TYPE = 1;
	
	/** Cached menus need one more refresh once the close animations are under way. */
	private boolean needsDelay = Config2.menusAutoCachingEnabled;
	
	public MenuCloseAction()	{
		super();
		m_closeIndex = MENU_CLOSE_TYPE;
	}
	
	/*
	 * This is the method called to close the Menu Page.
	 * It closes down all levels of menus.
	 */
	public boolean execute( Event evt ) throws CloneNotSupportedException
	{
		
		MenuPage mg = SystemStateManager.getDefaultScope().getMenuObject();
		EventManager.getInstance().dispatch( new Event( mg, 1009 ) ) ;

		
		// The animation thread stays suspended while levels are deactivated and animations are
		// built, and is resumed after both branches below.
		AnimationThread.getInstance().suspend();
		if( evt.getSource() != null && evt.getSource() instanceof StateContainer ){
			((StateContainer)evt.getSource()).deactivate();
		}
		
		if( mg != null && mg.getSelectedButton() != null && mg.getSelectedButton().isActive() )
			mg.getSelectedButton().deactivate();
		
		Animation lastAnimGroup = null;
		MenuPage oldMenu = null;
		boolean keyFrame = false;
		int mc = SystemStateManager.getDefaultScope().getMenuCount();
		// This walks from the top level down to level 2; with mc = 3, i takes 3 then 2. With mc of
		// 1 or less the loop never runs, so lastAnimGroup stays null.
		for (int i=mc ; i > 1; i--){
			int side = m_closeIndex;
			MenuPage omenu = SystemStateManager.getDefaultScope().getMenuAt (i);
			

			
			// The top level gets no leave event and is kept as oldMenu instead.
			if( omenu != null && i != mc )
			{
				Event leaveEvent = new Event( omenu, 1012 );
				leaveEvent.getExtraInfo().put("ID", omenu.getIdentification().getID());
				
				EventManager.getInstance().dispatch(leaveEvent );
			}
			
			if( i == mc )
			{
				side = m_closeIndex;
				oldMenu = omenu;
			}
			
			// Each animation is given the previous group, so the groups form a chain.
			lastAnimGroup = AnimationFactory.create(omenu, side, mc, i, lastAnimGroup, keyFrame, oldMenu);



			lastAnimGroup.getIdentification().setID(lastAnimGroup.getIdentification().getID() + " LGE Close Menu Timer");
			keyFrame = false;
		}
		MenuPage prevMenu = SystemStateManager.getDefaultScope().getMenuAt(1);
		if(prevMenu != null){

			Event leaveEvent = new Event( prevMenu, 1012 );
			leaveEvent.getExtraInfo().put("ID", prevMenu.getIdentification().getID());
			EventManager.getInstance().dispatch(leaveEvent );
			
			//add timer event to return back to last Menu
			Event ctEvent = new Event( lastAnimGroup, 1003 );
			
			
			// The page link is registered and events paused only when at least one close animation
			// was built.
			if( lastAnimGroup != null ){
				EventManager.getInstance().register( new PageLink( prevMenu ), ctEvent, null );
				EventManager.getInstance().setPaused( true );
			}
		}
		else{
			if( oldMenu != null )
				SystemStateManager.getDefaultScope().removeItem (oldMenu.getIdentification());
			Event contInput = new Event( prevMenu, 1400 );
			Playlist pl = ProjectModel.getInstance().getActiveDisc().getActualPL();
			
			EventManager.getInstance().postWithSource(contInput, pl );
		}
		
		AnimationThread.getInstance().Resume();

		// With menu caching on, the page is invalidated again 30 ms later under a fresh suspend.
		if (needsDelay)
		{
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			AnimationThread.getInstance().suspend();
			mg.invalidate();
			AnimationThread.getInstance().Resume();
		}
		
		return enabled;
	}
}
