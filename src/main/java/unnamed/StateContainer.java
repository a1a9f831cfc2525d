package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link Widget} responsible for multiple states.
 *
 */
public class StateContainer extends Widget implements ValueHolder, EventListener2, ExtraInfoHolder {
	/** Primary, secondary texts. */
	protected String primaryText = null, secondaryText = null;

	/** Active, autoRepeat, defaultReturn, enabled. */
	protected boolean active = false, defaultReturn = true, enabled = true,
			addAtEnd = true, autoRepeat = false;

	/** State name and group state. */
	protected String stateName, groupName;

	/** Active layout. */
	protected ButtonSkin activeBundle;

	/** Children. */
	protected ArrayList children2;

	/** Active layouts. */
	private ArrayList activeApfs;

	/** Pending text actions. */
	protected ArrayList pendingActions;

	/** Priority map. */
	protected HashMap priorityMap;

	/** Default priority. */
	protected int priority;

	/** Checker list. */
	protected ArrayList listeners;

	/** Forward event flag. */
	protected boolean forwardEvents = false;

	/** Saved position flag, location. */
	private boolean savedPosition = false;
	private VisualItem savedBounds = null;

	/**
	 * Returns whether this <code>StateContainer</code> is active.
	 *
	 * @return true if is active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Returns the state name of this <code>StateContainer</code>.
	 *
	 * @return the state name
	 */
	public String getStateName() {
		return stateName;
	}

	/**
	 * Gets the priority.
	 *
	 * @param evt
	 *            the evt
	 *
	 * @return the priority
	 */
	public int scoreFor(Event evt) {
		Event key;
		// Looks the event up by equals() over the keys rather than by map get, so a match does not
		// rely on hashCode agreeing; when nothing matches the default priority is returned.
		for (Iterator iter = priorityMap.keySet().iterator(); iter.hasNext();) {
			key = (Event) iter.next();
			if (key.equals(evt)) {
				return ((Integer) priorityMap.get(key)).intValue();
			}
		}

		return priority;
	}

	/**
	 * Sets the priority.
	 *
	 * @param i
	 *            the new priority
	 */
	public void setPriority(int i) {
		priority = i;
	}

	/**
	 * Sets the priority for the given event.
	 *
	 * @param evt
	 *            the evt
	 * @param i
	 *            the i
	 */
	public void setPriority2(Event evt, int i) {
		priorityMap.put(evt, new Integer(i));
	}

	/**
	 * Check all.
	 *
	 * @param target
	 *            the target
	 *
	 * @return true, if successful
	 */
	public boolean checkPrecondition(Event target) {
		// Every filter is evaluated even after one fails, because &= does not short-circuit; with
		// no filters the result is true.
		boolean result = true;
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			result &= ((Filter) iter.next()).evaluate(target);
		}
		return result;
	}

	/**
	 * Adds the checker.
	 *
	 * @param checkListener
	 *            the check listener
	 */
	public void addChecker(Filter checkListener) {
		listeners.add(checkListener);
	}

	/**
	 * Handle event.
	 *
	 * @param evt
	 *            the evt
	 *
	 * @return true, if successful
	 */
	public boolean execute(final Event evt) {
		Event event;
		// Event type 10 is converted into a fresh event of type 1001 sourced from this container,
		// keeping only the user-event flag; every other event is copied before being sent, so the
		// caller's object is never passed on.
		if (evt.getEventType() == 10) {
			event = new Event(this, 1001);
			event.setUserEvent(evt.isUserEvent());
		} else {
			event = new Event(evt);
		}
		EventManager.getInstance().postWithSource(event, this);
		// The return value does not depend on the event; it is whatever setDefaultReturn last set,
		// true by default.
		return (defaultReturn);
	}

	/**
	 * Instantiates a new state container.
	 *
	 * @param parent
	 *            the parent
	 * @param nodeId
	 *            the node id
	 */
	public StateContainer(Widget parent, String nodeId) {
		super(parent);
		initialize(nodeId);
	}

	/**
	 * Instantiates a new state container.
	 *
	 * @param nodeId
	 *            the node id
	 */
	public StateContainer(String nodeId) {
		// This constructor gives no parent; the other passes one to the superclass first.
		initialize(nodeId);
	}

	/**
	 * Initialize.
	 *
	 * @param nodeId
	 *            the node id
	 */
	private void initialize(String nodeId) {
		// Must run in every constructor, since the lists and map are used without null checks
		// elsewhere; the container registers itself under nodeId, so the id is set before the
		// register call.
		children2 = new ArrayList();
		id.setID(nodeId);
		priority = 0;
		listeners = new ArrayList();
		priorityMap = new HashMap();
		// Every container starts in "NORMAL_STATE" until changeState or setState picks another.
		stateName = "NORMAL_STATE";
		ObjectRegistry.getInstance().register(this, id);
		pendingActions = new ArrayList();
	}

	/**
	 * Returns the state.
	 *
	 * @return the state
	 */
	public Placeholder getState() {
		ButtonData data = new ButtonData();
		// Boxes are copied, so later moves of this widget do not alter the snapshot.
		data.setLogicalBox(new VisualItem(logicalBox));

		if (savedBounds != null) {
			data.setPhysicalBox(new VisualItem(savedBounds));
		}

		if (parent != null) {
			// Assumes the parent is a StateContainer; any other parent type fails this cast.
			data.setParentIdentification(((StateContainer) parent)
					.getIdentification());
		}

		data.setActive(active);
		data.setGroupName(groupName);
		data.setStateName(stateName);
		data.setEnabled(enabled);
		data.setClipper(getClipper());
		data.setDetached(isDetached());
		data.setSavedPosition(savedPosition);

		return data;
	}

	/**
	 * Sets the state.
	 *
	 * @param state
	 *            the new state
	 */
	public void setState(Placeholder state) {
		ButtonData data = (ButtonData) state;
		logicalBox = new VisualItem(data.getLogicalBox());
		setDetached(data.isDetached());
		savedPosition = data.isSavedPosition();
		// The parent is set from the data and then set again from the registry lookup below, so
		// the identification wins when it is present; with no identification the parent ends up
		// null.
		setParent(data.getParent());

		if (data.getPhysicalBox() != null) {
			savedBounds = new VisualItem(data.getPhysicalBox());
		} else {
			savedBounds = null;
		}

		if (data.getParentIdentification() != null) {
			Identification id = data.getParentIdentification();
			setParent((StateContainer) ObjectRegistry.getInstance()
					.findObject(id));
		} else {
			setParent((Widget) null);
		}

		switchGroup(data.getGroupName());

		// Compared by reference, so an equal but distinct string still forces changeState.
		if (stateName != data.getStateName()) {
			stateName = data.getStateName();
			changeState(stateName, true);
		}

		setNeedsRedraw(true);
	}

	/**
	 * Restores a state saved by getState, for example from the ContextCache; a null context,
	 * where nothing was saved, leaves this container as it is.
	 *
	 * @param context
	 *            the saved state, or null
	 */
	public void restoreContext(Placeholder context) {
		if (context != null) {
			setState(context);
		}
	}

	/**
	 * Adds the child.
	 *
	 * @param child
	 *            the child
	 */
	public void addChild(Widget child) {
		addChild(children2.size(), child);
	}

	/**
	 * Removes the child.
	 *
	 * @param child
	 *            the child
	 */
	public void removeChild(Widget child) {
		children2.remove(child);
	}

	/**
	 * Clear children.
	 */
	public void clearChildren() {
		children2.clear();
	}

	/**
	 * Adds the child.
	 *
	 * @param place
	 *            the place
	 * @param child
	 *            the child
	 */
	public void addChild(int place, Widget child) {
		child.setParent(this);
		children2.add(place, child);

		// The container grows to cover the child's right and bottom edges but never shrinks, not
		// even on removeChild or clearChildren.
		if (getWidth() < child.getX() + child.getWidth()) {
			setWidth((child.getX() + child.getWidth()));
		}

		if (getHeight() < child.getY() + child.getHeight()) {
			setHeight((child.getY() + child.getHeight()));
		}
	}

	/**
	 * Returns a list of children.
	 *
	 * @return children
	 */
	public ArrayList listChildren() {
		// Returns a new list, so callers may change it without touching children2.
		ArrayList result = new ArrayList();

		if (children2 != null) {
			result.addAll(children2);
		}

		return result;
	}

	/**
	 * Sets this <code>StateContainer</code> to be active.
	 *
	 * @param event
	 *            Event triggering the activation
	 */
	public void activate(String event) {
		// Event 1114 is dispatched before active is set, so handlers of it still see the old flag.
		EventManager.getInstance().dispatch(
				new Event(this, 1114));
		active = true;

		// With forwardEvents, 1300 is dispatched with this as source; otherwise a sourceless 1300
		// is posted to this container.
		if (forwardEvents) {
			EventManager.getInstance().dispatch(new Event(this, 1300));
		} else {
			EventManager.getInstance().postWithSource(
					new Event(1300), this);
		}

		if (autoRepeat) {
			EventManager.getInstance().postWithSource(
					new Event(1001), this);
		}
	}

	/**
	 * Deactivate.
	 *
	 * @param event
	 *            the event
	 */
	public void deactivate(String event) {
		// Repeated calls are no-ops, so 1350 is dispatched only once per activation.
		if (!active) {
			return;
		}

		active = false;
		EventManager.getInstance().dispatch(
				new Event(this, 1350));
	}

	/**
	 * Deactivate.
	 */
	public void deactivate() {
		if (!active) {
			return;
		}

		active = false;
		EventManager.getInstance().dispatch(
				new Event(this, 1350));
	}

	/**
	 * Shows the named state and activates this container; ActionButton's activate then also takes
	 * the focus and becomes its parent's selected button.
	 *
	 * @param state
	 *            the state name
	 */
	public void activateState(String state) {
		changeState(state, false);
		activate(state);
	}

	/**
	 * Shows the named state without activating this container. The state is applied even when
	 * its name is the current one, so its look is redrawn.
	 *
	 * @param state
	 *            the state name
	 */
	public void showState(String state) {
		changeState(state, true);
	}

	/**
	 * Closes this container: it goes back to "NORMAL_STATE" and is deactivated.
	 */
	public void close() {
		deactivate("NORMAL_STATE");
		changeState("NORMAL_STATE", false);
	}

	/**
	 * Makes this container the focused listener, which receives the navigation keys.
	 */
	public void focus() {
		EventManager.getInstance().setFocus(this);
	}

	/**
	 * Called when a child button was activated: every other active child container is
	 * deactivated to "NORMAL_STATE". MenuPage selects the button in its active group instead.
	 *
	 * @param btn
	 *            the activated child
	 */
	public void selectButton(StateContainer btn) {
		for (int i = 0; i < children2.size(); i++) {
			if (children2.get(i) instanceof StateContainer) {
				StateContainer child = (StateContainer) children2.get(i);
				if (child != btn && child.isActive()) {
					child.deactivate("NORMAL_STATE");
				}
			}
		}
	}

	/**
	 * Called when a child has changed.
	 *
	 * @param child
	 *            the child
	 */
	public void onChildChanged(StateContainer child) {
		;
	}

	/**
	 * Sets the parent.
	 *
	 * @param parent2
	 *            the new parent
	 */
	public void setParent(Widget parent2) {
		super.setParent(parent2);
		// Re-applies the current group after reparenting; does nothing while groupName is null.
		switchGroup(groupName);
	}

	/**
	 * Switches into the given group.
	 *
	 * @param group
	 *            the group
	 */
	public void switchGroup(String group) {
		if (group == null) {
			return;
		}

		String old = groupName;
		groupName = group;

		ButtonSkin apf = SkinManager.getInstance().getSkin(
				getIdentification().getID(), group);

		// When the group has no skin for this id, the group name is restored and the group string
		// is used as a file name within the old group.
		if (activeBundle != apf) {
			if (apf != null) {
				applyState(stateName, true, apf, false, false);
			} else {
				groupName = old;
				activateByName(group);
			}
		}
	}

	/**
	 * Loads the specified group.
	 *
	 * @param group
	 *            the group
	 */
	public void loadGroup(String group) {
		if (group == null) {
			return;
		}

		groupName = group;
		// Replaces the whole bundle list, then replays every stored text action onto the new
		// bundles, keeping width and height.
		activeApfs = SkinManager.getInstance().loadBundles(group, true);
		ButtonSkin apf = findBundle(ButtonSkin.DEFAULT_BUNDLE);

		if ((activeBundle != apf) && (apf != null)) {
			applyState(stateName, true, apf, false, false);
		}

		applyPendingActions();
	}

	/**
	 * Returns a copy of the active bundles.
	 *
	 * @return the active bundles
	 */
	public ArrayList getActiveApfs() {
		// Throws if no group was loaded, since activeApfs is then null.
		return new ArrayList(activeApfs);
	}

	/**
	 * Activates the given skin of the current group.
	 *
	 * @param fileName
	 *            the file name
	 */
	public void activateByName(String fileName) {
		ButtonSkin apf = SkinManager.getInstance().getButtonSkin(
				groupName, fileName);

		if ((activeBundle != apf) && (apf != null)) {
			applyState(stateName, true, apf, false, false);
		}
	}

	/**
	 * Selects the given bundle for rendering.
	 *
	 * @param bundleId
	 *            the bundle id
	 */
	public void selectBundle(int bundleId) {
		selectBundle(bundleId, false, false);
	}

	/**
	 * Selects the bundle.
	 *
	 * @param bundleId
	 *            the bundle id
	 * @param keepHeight
	 *            the keep height
	 * @param keepWidth
	 *            the keep width
	 */
	public void selectBundle(int bundleId, boolean keepHeight,
			boolean keepWidth) {
		ButtonSkin apf = findBundle(bundleId);

		if ((activeBundle != apf) && (apf != null)) {
			applyState(stateName, true, apf, keepHeight, keepWidth);
		}
	}

	/**
	 * Returns the given bundle.
	 *
	 * @param bundleId
	 *            the bundle id
	 *
	 * @return the button skin
	 */
	public ButtonSkin findBundle(int bundleId) {
		if (activeApfs == null) {
			return null;
		}

		for (int i = 0; i < activeApfs.size(); i++) {
			ButtonSkin theBundle = (ButtonSkin) activeApfs.get(i);

			if (theBundle.getBundleId() == bundleId) {
				return theBundle;
			}
		}

		return null;
	}

	/**
	 * Returns the primary text.
	 *
	 * @return the primary text
	 */
	public String getPrimaryText() {
		return primaryText;
	}

	/**
	 * Returns the secondary text.
	 *
	 * @return the secondary text
	 */
	public String getSecondaryText() {
		return secondaryText;
	}

	/**
	 * Sets the texts.
	 *
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void setTexts(String key, String value) {
		addTextEntry(key, value, false, false);
	}

	/**
	 * Add an entry into the list of managed widgets.
	 *
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @param keepHeight
	 *            the keep height
	 * @param keepWidth
	 *            the keep width
	 */
	public void addTextEntry(String key, String value, boolean keepHeight,
			boolean keepWidth) {
		addTextEntry(key, value, keepHeight, keepWidth, false);
	}

	/**
	 * Adds the text entry.
	 *
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @param keepHeight
	 *            the keep height
	 * @param keepWidth
	 *            the keep width
	 * @param wrap
	 *            the wrap
	 */
	public void addTextEntry(String key, String value, boolean keepHeight,
			boolean keepWidth, boolean wrap) {
		PendingAction action = new PendingAction();
		action.setKey(key);
		action.setValue(value);
		// The action is stored before being applied, so it is replayed by loadGroup even when no
		// bundles are loaded yet.
		pendingActions.add(action);
		applyAction(action, keepWidth, keepHeight, wrap);
	}

	/**
	 * Apply the list of actions on the current bundles.
	 */
	private void applyPendingActions() {
		for (int i = 0; i < pendingActions.size(); i++) {
			applyAction((PendingAction) pendingActions.get(i), true, true,
					false);
		}
	}

	/**
	 * Apply a single action on all bundles.
	 *
	 * @param keepWidth
	 *            the keep width
	 * @param keepHeight
	 *            the keep height
	 * @param wrap
	 *            the wrap
	 */
	private void applyAction(PendingAction action, boolean keepWidth,
			boolean keepHeight, boolean wrap) {
		if (activeApfs == null) {
			return;
		}

		for (int i = 0; i < activeApfs.size(); i++) {
			ButtonSkin bundle = (ButtonSkin) activeApfs.get(i);
			applyToBundle(bundle, action, keepWidth, keepHeight, wrap);
		}
	}

	/**
	 * Apply action.
	 *
	 * @param bundle
	 *            the bundle
	 * @param action
	 *            the action
	 * @param keepWidth
	 *            the keep width
	 * @param keepHeight
	 *            the keep height
	 * @param wrap
	 *            the wrap
	 */
	private void applyToBundle(ButtonSkin bundle, PendingAction action,
			boolean keepWidth, boolean keepHeight, boolean wrap) {
		if ((action == null) || (bundle == null)) {
			return;
		}

		// add text entry
		Iterator iter = bundle.getItems().iterator();
		Widget item;
		Widget other;

		while (iter.hasNext()) {
			item = (Widget) iter.next();

			if (item == null) {
				continue;
			}

			other = item.findFirstById(action.getKey());

			// Image targets get the value as a path; labels get it as text and are resized to fit
			// before the layout step.
			if ((other != null) && (other instanceof ImageComponent)) {
				((ImageComponent) other).setImagePath(action.getValue());
				applyLayout(other, keepWidth, keepHeight, wrap);
			} else if ((other != null)
					&& (other instanceof LabelComponent)) {
				((LabelComponent) other).setText(action.getValue());
				((LabelComponent) other).resizeToContent();
				applyLayout(other, keepWidth, keepHeight, wrap);
			}
		}
	}

	/**
	 * Apply layout.
	 *
	 * @param other
	 *            the other
	 * @param keepWidth
	 *            the keep width
	 * @param keepHeight
	 *            the keep height
	 * @param wrap
	 *            the wrap
	 */
	private void applyLayout(Widget other, boolean keepWidth,
			boolean keepHeight, boolean wrap) {
		if (keepWidth) {
			// Widens the item to its right edge; for example x 10 and width 40 give width 50. With
			// wrap, the container only grows; without it, it takes the item's width even if
			// smaller.
			other.setWidth(other.getX() + other.getWidth());

			if ((!wrap) || (other.getWidth() > getWidth())) {
				setWidth((other.getWidth()));
			}
		}

		if (keepHeight) {
			other.setHeight(other.getY() + other.getHeight());

			if ((!wrap) || (other.getHeight() > getHeight())) {
				setHeight((other.getHeight()));
			}
		}

		// Zero-sized parents and containers take the item's size as a fallback.
		if (other.getParent().getWidth() == 0) {
			other.getParent().setWidth(other.getWidth());
		}

		if (other.getParent().getHeight() == 0) {
			other.getParent().setHeight(other.getHeight());
		}

		if (getWidth() == 0) {
			setWidth((other.getWidth()));
		}

		if (getHeight() == 0) {
			setHeight((other.getHeight()));
		}
	}

	/**
	 * Sets the primary text.
	 *
	 * @param text
	 *            the text
	 */
	public void setText2(String text) {
		setPrimaryText(text, false, false, false);
	}

	/**
	 * Sets the primary text.
	 *
	 * @param text
	 *            the text
	 * @param keepHeight
	 *            the keep height
	 * @param keepWidth
	 *            the keep width
	 */
	public void setPrimaryText(String text, boolean keepHeight,
			boolean keepWidth) {
		setPrimaryText(text, keepHeight, keepWidth, false);
	}

	/**
	 * Sets the primary text.
	 *
	 * @param text
	 *            the text
	 * @param keepHeight
	 *            the keep height
	 * @param keepWidth
	 *            the keep width
	 * @param wrap
	 *            the wrap
	 */
	public void setPrimaryText(String text, boolean keepHeight,
			boolean keepWidth, boolean wrap) {
		primaryText = text;
		applyText(text, keepHeight, keepWidth, wrap, ContentType.TEXT);
	}

	/**
	 * Sets the secondary text.
	 *
	 * @param text
	 *            the text
	 */
	public void setSecondaryText(String text) {
		setSecondaryText(text, false, false, false);
	}

	/**
	 * Sets the secondary text.
	 *
	 * @param text
	 *            the text
	 * @param keepHeight
	 *            the keep height
	 * @param keepWidth
	 *            the keep width
	 */
	public void setSecondaryText(String text, boolean keepHeight,
			boolean keepWidth) {
		setSecondaryText(text, keepHeight, keepWidth, false);
	}

	/**
	 * Sets the secondary text.
	 *
	 * @param text
	 *            the text
	 * @param keepHeight
	 *            the keep height
	 * @param keepWidth
	 *            the keep width
	 * @param wrap
	 *            the wrap
	 */
	public void setSecondaryText(String text, boolean keepHeight,
			boolean keepWidth, boolean wrap) {
		secondaryText = text;
		// The secondary text is applied as an image path, not as label text.
		applyText(text, keepHeight, keepWidth, wrap, ContentType.IMAGE);
	}

	/**
	 * Applies the text to all bundles.
	 *
	 * @param text
	 *            the text
	 * @param keepWidth
	 *            the keep width
	 * @param keepHeight
	 *            the keep height
	 * @param type
	 *            the type
	 */
	public void applyText(String text, boolean keepWidth, boolean keepHeight,
			int type) {
		applyText(text, keepHeight, keepWidth, false, type);
	}

	/**
	 * Apply text.
	 *
	 * @param text
	 *            the text
	 * @param keepHeight
	 *            the keep height
	 * @param keepWidth
	 *            the keep width
	 * @param wrap
	 *            the wrap
	 * @param type
	 *            the type
	 */
	public void applyText(String text, boolean keepHeight, boolean keepWidth,
			boolean wrap, int type) {
		if (activeApfs == null) {
			return;
		}

		for (int i = 0; i < activeApfs.size(); i++) {
			ButtonSkin bundle = (ButtonSkin) activeApfs.get(i);
			applyTextToBundle(text, bundle, keepHeight, keepWidth, wrap, type);
		}
	}

	/**
	 * Applies the text to bundle.
	 *
	 * @param text
	 *            the text
	 * @param bundle
	 *            the bundle
	 * @param keepHeight
	 *            the keep height
	 * @param keepWidth
	 *            the keep width
	 * @param wrap
	 *            the wrap
	 * @param type
	 *            the type
	 */
	private void applyTextToBundle(String text, ButtonSkin bundle,
			boolean keepHeight, boolean keepWidth, boolean wrap, int type) {
		if ((text == null) || (bundle == null)) {
			return;
		}

		// add text entry
		for (Iterator iter = bundle.getItems().iterator(); iter.hasNext();) {
			Widget child = (Widget) iter.next();

			if (child == null) {
				continue;
			}

			applyTextToChild(text, child, keepWidth, keepHeight, wrap, child,
					type);
		}
	}

	/**
	 * Applies the given text to a child.
	 *
	 * @param text
	 *            the text
	 * @param d
	 *            the d
	 * @param keepWidth
	 *            the keep width
	 * @param keepHeight
	 *            the keep height
	 * @param wrap
	 *            the wrap
	 * @param parent
	 *            the parent
	 * @param type
	 *            the type
	 *
	 * @return true, if successful
	 */
	private boolean applyTextToChild(String text, Widget d,
			boolean keepWidth, boolean keepHeight, boolean wrap,
			Widget parent, int type) {
		// do not add to containers, but to leaf components
		// flags are propagated
		boolean result = false;

		// Flow containers are descended into; only leaf labels, text labels or images receive the
		// text.
		if (d instanceof FlowContainer) {
			return applyTextToFlow(text, (FlowContainer) d, keepWidth,
					keepHeight, wrap, parent, type);
		} 

		if ((type == ContentType.TEXT) && (d instanceof LabelComponent)) {
			((LabelComponent) d).setText(text);
			((LabelComponent) d).resizeToContent();
			result = true;
		} else if ((type == ContentType.TEXT) && (d instanceof TextLabel)) {
			((TextLabel) d).setText(text);
			result = true;
		} else if ((type == ContentType.IMAGE) && (d instanceof ImageComponent)) {
			((ImageComponent) d).setImagePath(text);
			result = true;
		}

		if (result) {
			if (keepWidth) {
				// Adds the child's right edge to the running parent width; for example width 20
				// plus x 5 and width 30 gives 55.
				parent.setWidth((parent.getWidth() + d.getX() + d.getWidth()));

				if ((!wrap) || (parent.getWidth() > getWidth())) {
					setWidth((parent.getWidth()));
				}
			}

			if (keepHeight) {
				parent.setHeight((parent.getHeight() + d.getY() +
						d.getHeight()));

				if ((!wrap) || (parent.getHeight() > getHeight())) {
					setHeight((parent.getHeight()));
				}
			}

			if (d.getParent().getWidth() == 0) {
				d.getParent().setWidth(d.getWidth());
			}

			if (d.getParent().getHeight() == 0) {
				d.getParent().setHeight(d.getHeight());
			}

			if (getWidth() == 0) {
				setWidth((d.getWidth()));
			}

			if (getHeight() == 0) {
				setHeight((d.getHeight()));
			}
		}

		return result;
	}

	/**
	 * Applies the text to a flow.
	 *
	 * @param text
	 *            the text
	 * @param f
	 *            the f
	 * @param keepWidth
	 *            the keep width
	 * @param keepHeight
	 *            the keep height
	 * @param wrap
	 *            the wrap
	 * @param parent
	 *            the parent
	 * @param type
	 *            the type
	 *
	 * @return true, if successful
	 */
	private boolean applyTextToFlow(String text, FlowContainer f,
			boolean keepWidth, boolean keepHeight, boolean wrap,
			Widget parent, int type) {
		// add text for each leaf component
		ArrayList list = f.children;

		// Stops at the first leaf that accepts the text, so only one child in a flow gets it.
		for (int i = 0; i < list.size(); i++) {
			if (applyTextToChild(text, (Widget) list.get(i), keepWidth,
					keepHeight, wrap, parent, type)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Sets current state with this <code>StateContainer</code>.
	 *
	 * @param state
	 *            the state
	 * @param force
	 *            the force
	 */
	public void changeState(String state, boolean force) {
		applyState(state, force, null, false, false);
	}

	/**
	 * Sets the given state to the widget.
	 *
	 * @param state
	 *            the state
	 * @param force
	 *            the force
	 * @param activeApf
	 *            the active apf
	 * @param keepWidth
	 *            the keep width
	 * @param keepHeight
	 *            the keep height
	 */
	private void applyState(String state, boolean force,
			ButtonSkin activeApf, boolean keepWidth, boolean keepHeight) {
		// Nothing happens until a bundle exists, either current or passed in.
		if ((activeBundle != null) || (activeApf != null)) {
			if (force || (!stateName.equals(state))) {
				Widget activatedComponent;

				// A passed bundle is searched for the state, otherwise the current one; with no
				// match, state and children stay unchanged.
				if (activeApf != null) {
					// search in the new bundle
					activatedComponent = activeApf.findItem(state);
				} else {
					// search in the current bundle
					activatedComponent = activeBundle.findItem(state);
				}

				if (activatedComponent != null) {
					if (activeBundle != null) {
						// remove the current state component from the list
						// of children
						Widget c = activeBundle.findItem(stateName);
						// The old state's component is taken from the previous bundle before
						// activeBundle is replaced, so the right one is removed.
						children2.remove(c);
					}

					if (activeApf != null) {
						// set the new active bundle
						activeBundle = activeApf;
					}

					// set the new state component
					// place it at the right place
					if (addAtEnd) {
						children2.add(activatedComponent);
					} else {
						children2.add(0, activatedComponent);
					}

					activatedComponent.setParent(this);

					// A focused or active container promotes a normal new component to focused, so
					// the switch keeps the highlight.
					if (((mode == MenuRenderState.MODE_ACTIVE) ||
							(mode == MenuRenderState.MODE_FOCUSED)) &&
							(activatedComponent.getMode() == MenuRenderState.MODE_NORMAL)) {
						activatedComponent.setMode(MenuRenderState.MODE_FOCUSED);
					}

					// The width grows to fit the component, or is set to it exactly when keepWidth
					// is given.
					if ((getWidth() < activatedComponent.getWidth()) ||
							keepWidth) {
						setWidth((activatedComponent.getWidth()));
					}

					if ((getHeight() < activatedComponent.getHeight()) ||
							keepHeight) {
						setHeight((activatedComponent.getHeight()));
					}

					stateName = state;
					// invalidate
					invalidate();
					setNeedsRedraw(true);
				}
			}
		}
	}

	/**
	 * Find a state.
	 *
	 * @param state
	 *            the state
	 *
	 * @return the state container
	 */
	public StateContainer enableStateFind(String state) {
		return findState(state, true);
	}

	/**
	 * Finds the given state.
	 *
	 * @param state
	 *            the state
	 * @param search
	 *            the search
	 *
	 * @return the state container
	 */
	public StateContainer findState(String state, boolean search) {
		if (!search) {
			// use an identification
			Identification identification = new Identification();
			identification.addGroup(state);
			Widget w;
			List list = listChildren();

			for (int i = 0; i < list.size(); i++) {
				w = (Widget) list.get(i);

				if (w instanceof StateContainer) {
					if (w.getIdentification().equals(identification)) {
						return (StateContainer) w;
					}
				}
			}

			return null;
		} 

		List m = findAllById(state);

		if (m.size() > 0) {
			return (StateContainer) m.get(0);
		}

		return null;
	}

	/**
	 * Restore the original position of the object, if it was saved.
	 */
	public void restorePosition() {
		if (savedBounds == null) {
			return;
		}

		// Reverses savePosition: the detached flag and logical x, y and layer return to their
		// saved values.
		setDetached(savedPosition);
		logicalBox.setX((savedBounds.getX()));
		logicalBox.setY((savedBounds.getY()));
		logicalBox.setLayer((savedBounds.getLayer()));
	}

	/**
	 * Save the current position of the object.
	 */
	public void savePosition() {
		// Without a parent nothing is saved; the widget is detached and pinned to its current
		// physical position.
		if (getParent() == null) {
			return;
		}

		savedBounds = new VisualItem(logicalBox);
		savedPosition = isDetached();
		setDetached(true);
		logicalBox.setX((physicalBox.getX()));
		logicalBox.setY((physicalBox.getY()));
		logicalBox.setLayer((physicalBox.getLayer()));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return (id + " " + super.toString());
	}

	/**
	 * Checks if is enabled.
	 *
	 * @return true, if is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets the enabled.
	 *
	 * @param enabled2
	 *            the new enabled
	 */
	public void setEnabled(boolean enabled2) {
		this.enabled = enabled2;
	}

	/**
	 * Enable a state.
	 *
	 * @param string
	 *            the string
	 */
	public void enableState(String string) {
		// The enabled flag is set before the state change, and the change is not forced.
		enabled = true;
		changeState(string, false);
	}

	/**
	 * Disable a state.
	 *
	 * @param string
	 *            the string
	 */
	public void disableState(String string) {
		enabled = false;
		changeState(string, false);
	}

	/**
	 * Returns if an auto repeat is active.
	 *
	 * @return true, if is auto repeat
	 */
	public boolean isAutoRepeat() {
		return autoRepeat;
	}

	/**
	 * Sets the auto repeat.
	 *
	 * @param autoRepeat2
	 *            if auto repeat is active
	 */
	public void setAutoRepeat(boolean autoRepeat2) {
		autoRepeat = autoRepeat2;
	}

	/**
	 * Returns the group name.
	 *
	 * @return the group name
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * Returns to the given state.
	 *
	 * @param state
	 *            the state
	 */
	public void returnToState(String state) {
		changeState(state, false);

		// Assumes the parent is a StateContainer, whose onChildChanged here does nothing.
		if (getParent() != null) {
			((StateContainer) getParent()).onChildChanged(this);
		}
	}

	/**
	 * Sets the forward events.
	 *
	 * @param forwardEvents2
	 *            the new forward events
	 */
	public void setForwardEvents(boolean forwardEvents2) {
		this.forwardEvents = forwardEvents2;
	}

	/**
	 * Sets the default return.
	 *
	 * @param false1
	 *            the new default return
	 */
	public void setDefaultReturn(boolean false1) {
		defaultReturn = false1;
	}
}
