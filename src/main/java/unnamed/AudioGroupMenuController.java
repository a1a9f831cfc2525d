package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the audio selection screen. It looks up the button of the current audio
 * stream, disables it and moves the menu selection to another button of the group if needed.
 */
public class AudioGroupMenuController extends AbstractBehavior
{
	// String indication the audio group profile
	private String streamProfile;
	
	// Audio group menu
	private MenuPage audioGroup;

	/**
	 * On execute of the menu item
	 */
	public boolean execute(Event event)
	{
		// The animation is suspended while states change and resumed before each return.
		AnimationThread.getInstance().suspend();// Suspend the animation thread
		
		Identification groupId = new Identification();
		groupId.addGroup("AUDIO_GROUP");
		groupId.addGroup("TWOFEATURES_AUDIO_GROUP");
		
		MenuPage menu = null;
		if (event.getSource() instanceof MenuPage)
			menu = ((MenuPage)event.getSource());
		else
		// If the source is one of the audio group items
		if (event.getSource().getIdentification().equals(groupId))
			menu = SystemStateManager.getDefaultScope().getMenuObject();
		else
		{
			// Otherwise the menu is resolved from the event's "ID" extra info.
			Identification componentId = new Identification(event.getExtraInfo().get("ID").toString());
			menu = (MenuPage)ObjectRegistry.getInstance().findObject(componentId);
		}
		
		// Only menus in the inc-comm-menu-grp group are handled
		if (!menu.getIdentification().hasGroup("inc-comm-menu-grp"))
		{
			Locks.getInstance().onExit();
			AnimationThread.getInstance().Resume();// Resume the Animation thread
			return enabled;
		}

		// Get the stream profile id
		String pspStreamProfileID = (String)menu.getExtraInfo().get("STREAM_PROFILE");
		// Without a STREAM_PROFILE, the default feature playlist's profile is used.
		if (pspStreamProfileID == null)
			pspStreamProfileID = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL().PlStreamProfile_ID;
		
		// Get the group input list and prepare for another list to store the inactive buttons
		List data = menu.listChildren();
		List inactiveList = new ArrayList();

		// Get the current audio stream of the profile
		String streamId = StreamSelector2.getPLStreamProfile(pspStreamProfileID).getCurrentAudioStreamID();

		StateContainer selItem = null;
		// Loop thru the items
		for (int comp = 0; comp < data.size(); comp++)
		{
			StateContainer sc = (StateContainer) data.get(comp);
			
			// If the state container id is part of the audio grp
			if (sc.getIdentification().equals(groupId))
			{
				// Only items of this stream profile
				if (sc.getExtraInfo().get("STREAM_PROFILE").equals(pspStreamProfileID))
				{
					// The current stream's button becomes selItem; an earlier match is put back
					// among the selectable ones.
					if (sc.getExtraInfo().get("ID").equals(streamId) && sc.getExtraInfo().get("AUDIO_COMM_FLAG") == null)
					{
						// A previously found item stays selectable
						if (selItem != null)
							inactiveList.add(selItem);
						
						selItem = sc;
					}
					else if (sc.getExtraInfo().get("AUDIO_COMM_FLAG") != null)
					{
						// A commentary-flagged item always replaces selItem, even an earlier
						// match.
						selItem = sc;
					}
					else
						inactiveList.add(sc);
				}

				// Every audio-group item is enabled, and items of other groups are deactivated.
				sc.enableState("NORMAL_STATE");
			}
			else 
				// Deactivate the NORMAL STATE of other groups
				sc.deactivate("NORMAL_STATE");
		}

		// If there is a selected item
		if (selItem != null)
		{
			// The current item drops its disabled state and marks it unusable.
			selItem.deactivate("DISABLED_STATE");
			selItem.disableState("DISABLED_STATE");
			
			// If the menu selection is on the selected item, move it to another item of the group
			if (menu.getSelectedButton() == selItem && inactiveList.size() > 0)
			{
				menu.selectButton((StateContainer)inactiveList.get(0));
			}
		}
		
		// Update the state for the menu page selection
		menu.getSelectedButton().returnToState("SELECTED_STATE");
		if (event.getEventType() == 1001)
		{
			// Update the state for the menu page selection
			menu.getSelectedButton().activate("SELECTED_STATE");
		}
		
		Locks.getInstance().onExit();
		AnimationThread.getInstance().Resume();// Resume the Animation thread
		return enabled;
	}

	/**
	 * @return Returns the streamProfile.
	 */
	public String getStreamProfile()
	{
		return streamProfile;
	}

	/**
	 * @param streamProfile The streamProfile to set.
	 */
	public void setStreamProfile(String streamProfile)
	{
		this.streamProfile = streamProfile;
	}

	/**
	 * @return Returns the audioGroup.
	 */
	public MenuPage getAudioGroup()
	{
		return audioGroup;
	}

	/**
	 * @param audioGroup The audioGroup to set.
	 */
	public void setAudioGroup(MenuPage audioGroup)
	{
		this.audioGroup = audioGroup;
	}
}
