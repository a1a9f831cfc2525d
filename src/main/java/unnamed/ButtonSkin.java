package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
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
	private String label;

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
}
