package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Pages through the news info groups with the arrow keys, showing exactly one group and keeping
 * the previous and next arrows in step with the position.
 */
public class NewsGroupNavigator extends AbstractBehavior
{
	@Override
	public boolean execute(Event evt) 
	{
		boolean ended = false;
		Widget scope = SystemStateManager.getDefaultScope().getMenuObject() ;
		List chapterGroups = scope.findById("NEWS_INFO_PANE_GROUP", false);
		Widget selected = (Widget) scope.getExtraInfo().get("NEWS_SELECTED_GROUP");
		if(selected == null)
		{
			// With no stored selection the first group is used, so the group list must not be
			// empty.
			selected = (Widget)chapterGroups.get(0);
		}
		// User is navigating using right 
		if(evt.getEventType() == 39 )
		{
			int indx=chapterGroups.indexOf(selected);
			indx++;
			if(indx >= chapterGroups.size())indx=chapterGroups.size()-1;
			selected= (Widget)chapterGroups.get(indx);
			if(indx > 0)
			{
				scope.findFirstById("NEWS_PREVIOUS_ARROW").setVisible(true);
			}
			
			if(indx == chapterGroups.size()-1)
			{
				// We need to disable the right arrow
				scope.findFirstById("NEWS_NEXT_ARROW").setVisible(false);
			
			}
		}
		// User is navigating using left
		else if(evt.getEventType() == 37)
		{
			int indx=chapterGroups.indexOf(selected);
			indx--;
			if(indx >= 0)	
			{
				selected= (Widget)chapterGroups.get(indx);
				if(indx == 0)
				{
					// We need to disable the left arrow
					scope.findFirstById("NEWS_PREVIOUS_ARROW").setVisible(false);
					
				}
				if(indx < chapterGroups.size()-1)
				{
					// Show the next arrow
					scope.findFirstById("NEWS_NEXT_ARROW").setVisible(true);
				
				}
			}
			else ended= true;
		}
		scope.getExtraInfo().put("NEWS_SELECTED_GROUP", selected); 
		// Need to hide all and show only selected
		Iterator wdgts = chapterGroups.iterator() ;
		while(wdgts.hasNext())
		{
			Widget wdgt = (Widget) wdgts.next ()  ;
			wdgt.setVisible(false);
		}
		selected.setVisible(true);
		EventManager.getInstance().requestResume(); 
		// Returns true only when the behavior is enabled and a left move has gone past the first
		// group.
		return enabled & ended;
	}

}
