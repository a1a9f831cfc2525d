package unnamed;

public class SplashMarkListener extends BaseScene {
   private int startMark = 0;

	public boolean execute(Event ev) {
		
		if ( ev==null ) 
			return enabled;
		
		//Player reset: take the start mark of the player
		if( ev.getEventType() == 1004) { 
			startMark = PlayerController.getInstance().getStartMark();
		}
		
		//A specific start mark is explicitly given
		else if( ev.getEventType() == 1115) {
			if ( ev.getExtraInfo() == null )
				return enabled;

			Object o = ev.getExtraInfo().get("Mark");
			// A missing or non-Integer mark leaves the previous start mark unchanged.
			if ( o == null || !(o instanceof Integer) )
				return enabled;
			startMark = ((Integer)o).intValue();
		}
		
		//End the splash at the current start mark of the top menu playlist
		//unless the top menu is already shown
		else if( ev.getEventType() == 425) { 
			Playlist currPL = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
			if ( currPL == null || !(currPL instanceof TopMenuPlaylist) ) {
				if ( PlayerController.getInstance().stopAtSplash() ) {
				}
			}
			else {
				TopMenuPlaylist menuPL = (TopMenuPlaylist)currPL; 
				// Nothing is ended when there is no splash at the mark or the top menu is already
				// visible.
				Splash splash = menuPL.getSplashAtMark(startMark); 
				if ( splash == null || menuPL.isTopMenuShown() ){
				}
				else if ( PlayerController.getInstance().stopAtSplash() ) {
					// The new start mark is the splash's end mark, so a second end event starts
					// from past this splash.
					startMark = splash.getEndMark();
					menuPL.SetStartMark(startMark);
					menuPL.EndSplash();	
				}
			}
			
		}
		
		return enabled;
	}

}
