/*
 * Moves focus among the buttons of a menu page when an arrow key event arrives. execute picks the
 * page and a navigation index for the direction. moveFocus then steps the active group through
 * createState, skipping disabled buttons. If ActionRegistry finds an item holder, the move plays
 * as a timed animation; otherwise the new button is activated at once and linked groups are
 * stepped too. The animation thread is suspended after the axis check in execute and resumed
 * before each return of moveFocus.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NavigationHandler extends AbstractBehavior {
	/**
	 * When set, a move to a button whose intersectsParent is true is made directly, even if an
	 * animation action was found.
	 */
	private boolean wrapAround = false;
	/**
	 * A non-empty groupId names the page in ObjectRegistry and takes precedence over
	 * useDefaultScope.
	 */
	private String groupId = null;
	/**
	 * If set, this bundle is selected through AppController on each move that changes the button.
	 */
	private String targetName = null;	
	/**
	 * Navigation index for the action lookup: secondaryIndex serves LEFT and UP (LEFT and DOWN
	 * when reversed), and primaryIndex serves every other key.
	 */
	private int primaryIndex = 4;
	private int secondaryIndex = 4;
	private boolean useDefaultScope = true;
	private boolean deselectFirst = false;
	/**
	 * If the previously focused button has this group, a direct move does not call
	 * EventManager.requestResume.
	 */
	private String focusName = null;
	private boolean selectOnMove = false;
    private boolean animated = true;
	/** Whether LEFT/RIGHT (37/39) and UP/DOWN (38/40) move the focus; a key of a turned-off axis is only consumed. */
	private boolean horizontal = true;
	private boolean vertical = true;
	/** Whether focus goes round from one end of an open group to the other. */
	private boolean loop = true;
	/**
	 * Static, so setReverseDirection on any instance changes the direction of every handler.
	 */
	private static boolean reverseDirection = false;

	public boolean execute(Event event) throws CloneNotSupportedException {
		MenuPage menuPage = null;
		int type = event.getEventType();
		// A key of a turned-off axis returns before the animation thread is suspended, so no
		// resume is needed.
		if ((!horizontal && (type == 37 || type == 39)) || (!vertical && (type == 38 || type == 40))) {
			return enabled;
		}
		AnimationThread.getInstance().suspend();
		
		// selecting page by id
		if (groupId != null && !groupId.equals("")) {
			menuPage = (MenuPage)ObjectRegistry.getInstance().getObject(groupId);
		} else {
			if (useDefaultScope) 
				menuPage = SystemStateManager.getDefaultScope().getMenuObject();
			else {
				menuPage = (MenuPage)((StateContainer)event.getSource()).getParent().getParent();
			}
		}
		int i = primaryIndex;
		
		// Example: unreversed, LEFT (37) and UP (38) use secondaryIndex while RIGHT and DOWN use
		// primaryIndex; reversed, DOWN (40) takes UP's place.
		if(! reverseDirection && (event.getEventType() == 37 || event.getEventType() == 38))
			i = secondaryIndex;
		else if(reverseDirection && (event.getEventType() == 37 || event.getEventType() == 40))
			i = secondaryIndex;

		
		return moveFocus(event, menuPage, enabled ,targetName, i,focusName,wrapAround);
	}
	
	private boolean moveFocus(Event event, MenuPage menuPage, boolean returnValue, 
			String resourceKey, int navigationIndex, String excludeKey, boolean wrapAround) throws CloneNotSupportedException {
	
		StateContainer previousStateContainer = menuPage.getSelectedButton();
		ChapterEntry si = null;
		// Each createState call moves the group's active button, so disabled buttons are skipped
		// one step at a time. If no enabled button turns up in one full round, focus is restored.
		int steps = 0;
		do {
			int before = menuPage.getActiveGroup().getActiveIndex();
			si = createState(event,menuPage.getActiveGroup());
			// Without loop, a step that went round the end counts as no step.
			if (si == null || ++steps > menuPage.getActiveGroup().getButtons().size()
					|| (!loop && (si.selected ? menuPage.getActiveGroup().getActiveIndex() < before
					: menuPage.getActiveGroup().getActiveIndex() > before))) {
				menuPage.selectButton(previousStateContainer);
				AnimationThread.getInstance().Resume(); 
				return true;
			}
			if (si.item.isEnabled()) break;
		} while (true);
		// Example: in an open group of one button, any step wraps back to that same button, so
		// nothing is deactivated and no animation starts.
		if (si.item == previousStateContainer) {		
			AnimationThread.getInstance().Resume();
			return returnValue;
		}

		previousStateContainer.deactivate("NORMAL_STATE");
		
		if (selectOnMove) {
			si.item.changeState("SELECTED_STATE",false);
		}
		// The number of MENU entries in the default scope's current state is passed twice to the
		// lookup, together with the page id and navigation index.
		int smCount = SystemStateManager.getDefaultScope().getMenuCount();
		ItemHolder ic = ActionRegistry.getInstance().lookup(menuPage.getIdentification() ,navigationIndex,smCount,smCount);

		if (resourceKey != null)
			AppController.getController().selectBundle(resourceKey);
		if (ic != null && (!wrapAround || !si.item.intersectsParent())) {
			menuPage.getActiveGroup().getExtraInfo().put("p-S",previousStateContainer);	
			menuPage.getActiveGroup().getExtraInfo().put("c-S",si.item);
			EventManager.getInstance().setPaused(true);
			TaskGroup tg = ic.getItem();
			Integer integer = (Integer) tg.getOwner().get("TIMER_DURATION");
			int value = 60;
			if (integer != null) {
			    value = integer.intValue();
			}     
            Animation timer = new ThrottledClock(value);
			timer.getIdentification().setID(timer.getIdentification().getID() + " Navigation Animation Timer");
			tg.setScheduler(timer);
			// On this path buildAnimations steps the linked groups, so the loop after the direct
			// activation does not run.
			AnimationSet as = buildAnimations(event,menuPage,si,tg);
			
			tg.execute(as,tg.getOwner(),menuPage);
			Event e = new Event(timer,1003);
			PageLink n = new PageLink(menuPage);
            n.setAnimated(animated);
			// Registers the page link for the timer's 1003 event, so it runs when the animation
			// ends.
			EventManager.getInstance().register(n,e,null);
			
			AnimationThread.getInstance().addTask(timer);
			AnimationThread.getInstance().Resume();
			return returnValue;
		}
		
		if (deselectFirst) {
			si.item.unregister();
			si.item.register();
		}
		si.item.activate("SELECTED_STATE");

		
		// Linked groups are stepped last to first with the same event so they follow the main
		// group; their results, null or disabled, are not checked.
		ArrayList list = menuPage.getActiveGroup().getLinkedGroups();
		for (int i2 = list.size() - 1; i2 >= 0; --i2) {
			createState(event,(ButtonGroup)list.get(i2));
		}
		if (previousStateContainer == null || excludeKey == null || ! previousStateContainer.getIdentification().hasGroup(excludeKey)) {
			EventManager.getInstance().requestResume();
		}
		AnimationThread.getInstance().Resume();
		return returnValue;
	}
	
	/**
	 * j runs from list.size() down to 0. The first pass handles the active group with the entry
	 * moveFocus computed; each later pass steps one linked group and skips it when the step
	 * returns null. Every handled group gets its indicator updated. An auto-repeat animation is
	 * added only when the owner has an auto-repeat factory and the group has dynamic arrows.
	 */
	private static AnimationSet buildAnimations(Event event, MenuPage menuPage, ChapterEntry stateIndex, TaskGroup tg) {
		ArrayList list = menuPage.getActiveGroup().getLinkedGroups();
		AnimationSet as = new AnimationSet();
		for (int j = list.size();j >= 0; j--) {		
			ButtonGroup actionGroups = null;
			if (j != list.size()) {
				actionGroups = (ButtonGroup)list.get(j);
				stateIndex = createState(event, (ButtonGroup)actionGroups);
				if (stateIndex == null) continue;
			} else {
				actionGroups = menuPage.getActiveGroup();
			}
			
			updateIndicators(stateIndex, actionGroups);
		
			if (tg.getOwner().getAutoRepeat() != null) {
				if (actionGroups.hasDynamicArrows() )
				as.add(tg.getOwner().getAutoRepeat().create(actionGroups,stateIndex.index,stateIndex.selected));
			}
		}
		return as;
	}
	
	/**
	 * Shows PREV_INDIC after a forward move and NEXT_INDIC after a backward one, bringing back an
	 * indicator createState hid at an end; this happens only with dynamic arrow placement and when
	 * such a child exists. The group's extra info must hold a Boolean under
	 * DYNAMIC_ARROWS_PLACEMENT.
	 */
	private static void updateIndicators(ChapterEntry stateIndex, ButtonGroup actionGroup) {
		boolean dynamicArrows = ((Boolean)actionGroup.getExtraInfo().get("DYNAMIC_ARROWS_PLACEMENT")).booleanValue();
		if (stateIndex.selected) {
			List list = actionGroup.findChildrenByName("PREV_INDIC", false);
			
			Widget sc = null;
			if (list != null && list.size() > 0)
				sc = (Widget)list.get(0);
			if (sc == null || !dynamicArrows) {
			} else {
				sc.setVisible(true); // ** turned on indicators                    
			}
		} else {
			List list = actionGroup.findChildrenByName("NEXT_INDIC", false);
			Widget sc = null; 
			if (list != null && list.size() > 0)
				sc = (Widget)list.get(0);
			if (sc == null || !dynamicArrows) {
			} else {
				sc.setVisible(true); // ** turned on indicators
			}
		}
	}
	
	/**
	 * Steps the group's active index back for LEFT or the backward vertical key and forward
	 * otherwise, then makes that button the group's active one. Returns the new item, its index,
	 * and selected set to true for forward moves. Past an end, an open group wraps and a closed
	 * one yields null with the active button unchanged. With dynamic arrows, the indicator of the
	 * end reached is hidden.
	 */
	private static ChapterEntry createState(Event event, ButtonGroup actionGroups) {
		ChapterEntry stateIndex = new ChapterEntry();
		stateIndex.children = new ArrayList(actionGroups.getButtons());
	
		boolean dynamicArrows = ((Boolean)actionGroups.getExtraInfo().get("DYNAMIC_ARROWS_PLACEMENT")).booleanValue();
		int diff = 0;
		Widget sc1 = null;
		Widget sc2 = null;
		if (dynamicArrows) {    
			diff = ((Integer)actionGroups.getExtraInfo().get("DYNAMIC_ARROWS_INDEX_SHIFT")).intValue();
			List list2 = actionGroups.findChildrenByName("PREV_INDIC", false);
			sc1 = null;
			if (list2 != null && list2.size() > 0) {
				sc1 = (Widget)list2.get(0);
			}  
			List list4 = actionGroups.findChildrenByName("NEXT_INDIC", false);
			sc2 = null;
			if (list4 != null && list4.size() > 0) {
				sc2 = (Widget)list4.get(0);
			}  
		}
		int j = actionGroups.getActiveIndex();
		int c = 38;
		if (reverseDirection) {
			c = 40;
		}
		if (event.getEventType() == 37 || event.getEventType() == c) {
			j--;
			stateIndex.selected = false;
			stateIndex.index = j;
			// With index shift diff, the first position counts as reached when j plus diff is 0;
			// PREV_INDIC is then hidden and index is clamped to 0, while item stays at j.
			if (j + diff == 0 ) {
				if (sc1 == null || !dynamicArrows) {
				} else {
					sc1.setVisible(false); // turned off indicators
				}
				stateIndex.index = 0;
			}
			if (j < 0) {
				if (!actionGroups.isOpen()) return null;
				stateIndex.index = stateIndex.children.size()-1;
				stateIndex.item = (StateContainer)((StateContainer)stateIndex.children.get(stateIndex.children.size()-1));				
			}
			else {
				stateIndex.item = (StateContainer)stateIndex.children.get(j);
			}
		} else {
			j++;
			stateIndex.selected = true;
			stateIndex.index = j;		
			// Example: five buttons, diff 0, active index 3: j becomes 4, equal to size minus 1,
			// so NEXT_INDIC is hidden; from 4, j becomes 5, equal to the size, and an open group
			// wraps to button 0.
			if (j - diff == stateIndex.children.size()-1) {
				if (sc2 == null || !dynamicArrows) {
				} else {
					sc2.setVisible(false); // turned off indicators
				}
				stateIndex.index = stateIndex.children.size()-1;
			}
			if (j == stateIndex.children.size()) { 
				if (!actionGroups.isOpen()) return null;
				stateIndex.index = 0;
				stateIndex.item = (StateContainer)stateIndex.children.get(0);			
			} else {
				stateIndex.item = (StateContainer)stateIndex.children.get(j);
			}
		}
		// The next call steps from this button, which the skip loop in moveFocus relies on.
		actionGroups.setActiveButton(stateIndex.item,false);
		return stateIndex;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public void setPrimaryIndex(int primaryIndex) {
		this.primaryIndex = primaryIndex;
	}

	public void setSecondaryIndex(int secondaryIndex) {
		this.secondaryIndex = secondaryIndex;
	}

	public void setUseDefaultScope(boolean useDefaultScope) {
		this.useDefaultScope = useDefaultScope;
	}

	public void setFocusName(String focusName) {
		this.focusName = focusName;
	}

	public void setWrap(boolean wrapAround) {
		this.wrapAround = wrapAround;
	}

	public void setDeselectFirst(boolean deselectFirst) {
		this.deselectFirst = deselectFirst;
	}

	public void setReverseDirection(boolean reverseDirection) {
		NavigationHandler.reverseDirection = reverseDirection;
	}
	
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }
	
	public void setSelectOnMove(boolean select) {
		selectOnMove = select;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}
}
