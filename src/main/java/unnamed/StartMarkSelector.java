package unnamed;

import java.util.ArrayList;
import java.util.Random;

/** Selects start mark for menu playback.
 */

public class StartMarkSelector extends AbstractBehavior{

	/** Type of selection. NONE - no selection from the mark list */
	private int type = 0;	
	
	/**
	 * Used unchanged for NONE and FIXED, and whenever no mark was added.
	 */
	private int mark = 3;	// default
	
	Random random;
	/**
	 * Starting at -1 makes the first sequential pick index 0.
	 */
	int currentIndex = -1;
	ArrayList markList;		// list of mark numbers
	
	// supported mark types
	public static final int NONE = 0;
	public static final int FIXED = 1;
	public static final int SEQUENTIAL = 2;
	public static final int RANDOM = 3;
	public static final int UNVIEWED_FIRST = 4;
	
	private int lastSelected = 0;
	private boolean viewed;
	
	public StartMarkSelector() {
		;
	}

	
	/** Selects start point based on current type settings. */
	public boolean execute(Event evt) {
		
		// Reads the top menu's viewed flag on every run, before any mark is chosen.
		Disc2 disc = ProjectModel.getInstance().getActiveDisc();
		Playlist topMenu = disc.getTopMenuPl();
		viewed = topMenu.IsViewed();
		
		if (markList != null) {

			if (type == RANDOM) {
				mark = randomMark();
			}
			else if (type == SEQUENTIAL) {
				mark = nextSequentialMark();
			}
			else if (type == UNVIEWED_FIRST) {
				mark = nextUnviewedMark();
			}
		}
		
		// The start mark is written on every run, even when unchanged.
		topMenu.SetStartMark(mark);
		return enabled;
	}

	
	/**
	 * With marks [a, b, c] and the menu never viewed, picks run a, b, c, b, c: index 0 is only
	 * reached once.
	 */
	private int nextUnviewedMark() {
		// Restart at index 1 (index 0 when there is only one mark) when the menu
		// has been viewed or the end of the list is reached; otherwise advance to the next mark.

		if (currentIndex == markList.size()-1 || viewed) {
			currentIndex = Math.min(1, markList.size()-1);
		}
		else {
			currentIndex++;
		}
		
		return (Integer)markList.get(currentIndex);
	}


	private int nextSequentialMark() {
		// Move through the entire list of menu items in sequence - ignore view state
		// of buttons
		if (currentIndex == markList.size()-1) {
			currentIndex = 0;
		}
		else {
			currentIndex++;
		}
		
		return (Integer)markList.get(currentIndex);
	}
	
	
	
	private int randomMark() {
		
		// create the generator on first use
		if (random == null) {
			random = new Random();
		}
		
		// markList is created only by addMark, so it holds at least one mark here.
		int index = random.nextInt(markList.size());
		
		return (Integer)markList.get(index);
	}
	
	
	
	
	/** Returns type. See type constants.
	 */
	public int getType() {
		return type;
	}

	
	/** Sets type. See type constants.
	 */
	public void setType(int newtype) {
		type = newtype;
	}
	
	
	public void addMark(int value) {
		if (markList == null) {
			markList = new ArrayList();
		}
		// Marks are boxed here and unboxed when read back.
		markList.add(new Integer(value));
	}
		
	
}
