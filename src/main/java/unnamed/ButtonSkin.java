package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A skin for a Button.
 * 
 */
public class ButtonSkin {
	public static int MODE_ONE = 1;
	public static int MODE_TWO = 2;
	public static int MODE_THREE = 3;
	/** mode of the bookmark marker skin */
	public static int BOOKMARK_TYPE = 4;
	/** id of the bundle a group selects first */
	public static int DEFAULT_BUNDLE = 0;
	private String label;
	private int bundleId = ButtonSkin.DEFAULT_BUNDLE;

	/**
	 * Maps a state name to the container drawn in that state.
	 */
	private Map states = new HashMap();

	/** mode */
	private int mode = ButtonSkin.MODE_ONE;

	/**
	 * Maps a state name to its skin entry.
	 */
	private Map entries = new HashMap();

	public ButtonSkin() {
		super();
	}

	/**
	 * @return label
	 */
	public String getLabel() {
		return label;
	}

	public void setLabel(String string) {
		label = string;
	}

	/**
	 * @return mode
	 */
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @param state
	 * @return entry
	 */
	public DeepCloneableComponent getEntry(String state) {
		// Returns null when no entry exists for the state.
		return (DeepCloneableComponent) entries.get(state);
	}

	public void putEntry(String string, DeepCloneableComponent skinEntry) {
		entries.put(string, skinEntry);
	}

	/**
	 * @return a copy with deep copies of all entries
	 */
	public ButtonSkin copy() {
		// Label and mode are copied as values. Each entry is replaced by its copyDeep result, so
		// the copy shares no entry objects with this skin.
		ButtonSkin buttonSkin = new ButtonSkin();
		buttonSkin.label = this.label;
		buttonSkin.mode = this.mode;
		buttonSkin.bundleId = this.bundleId;
		Iterator stateKeys = this.states.keySet().iterator();
		while (stateKeys.hasNext()) {
			String key = (String) stateKeys.next();
			buttonSkin.addState(key, (FlowContainer) ((FlowContainer) states.get(key)).copy());
		}
		Set keys = this.entries.keySet();
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			DeepCloneableComponent skinEntryComp = (DeepCloneableComponent) entries
					.get(key);
			DeepCloneableComponent target = (DeepCloneableComponent)skinEntryComp.copyDeep();
			buttonSkin.putEntry(key, target);
		}
		return buttonSkin;
	}

	/**
	 * Returns a collection view of the values contained in this map.
	 * 
	 * @return values
	 */
	public Collection getValues() {
		// A live view of the map, so later putEntry calls show through it.
		return entries.values();
	}

	public void addState(String state, FlowContainer container) {
		states.put(state, container);
	}

	/**
	 * Returns the widget drawn in the given state: a state container, else a skin entry, else
	 * null.
	 */
	public Widget findItem(String state) {
		Widget item = (Widget) states.get(state);
		if (item == null) {
			item = (Widget) entries.get(state);
		}
		return item;
	}

	/**
	 * Returns the state containers followed by the skin entries, in a new list.
	 */
	public List getItems() {
		List items = new ArrayList(states.values());
		items.addAll(entries.values());
		return items;
	}

	public int getBundleId() {
		return bundleId;
	}
}
