package unnamed;

public class Alignment{
	/**
	 * These fields are not final, so changing one changes how every later mask is built.
	 */
	public static int LEFT = 1;
	public static int RIGHT = 2;
	public static int TOP = 4;
	public static int BOTTOM = 8;
	public static int CENTER = 0;
	public static int HORIZONTAL = 32;
	public static int VERTICAL = 64;
	/** Packs a run of items against the end of its space (the items before a selected one). */
	public static int BEFORE = 128;
	/** Packs a run of items from the start of its space (the items after a selected one). */
	public static int AFTER = 256;

	private int flags = 0;

	public Alignment(Alignment alignment){
		this.flags = alignment.flags;
	}

	public Alignment(){
		// Starts as left and bottom.
		this.flags = LEFT | BOTTOM;
	}

	public void setAlignment(int align){
		// Setting a horizontal value keeps only the vertical bits; any value outside the four
		// sides, CENTER included, clears all flags.
		if(align == LEFT || align == RIGHT){
			flags = flags & (TOP | BOTTOM);
			flags = flags | align;
		}else if(align == BOTTOM || align == TOP){
			flags = flags & (LEFT | RIGHT);
			flags = flags | align;
		}else{
			flags = 0;
		}
	}

	public void setHorizontalAlignment(int align){
		if(align != LEFT && align != RIGHT && align != CENTER){
			return;
		}

		// CENTER is 0, so it clears this axis.
		flags = flags & (TOP | BOTTOM);
		flags = flags | align;
	}

	public void setVerticalAlignment(int align){
		if(align != TOP && align != BOTTOM && align != CENTER){
			return;
		}

		flags = flags & (LEFT | RIGHT);
		flags = flags | align;
	}

	public int getHorizontalAlignment(){
		return flags & (LEFT | RIGHT);
	}

	public int getVerticalAlignment(){
		return flags & (BOTTOM | TOP);
	}
}
