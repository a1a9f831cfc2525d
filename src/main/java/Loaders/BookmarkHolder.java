package Loaders;

import unnamed.BookmarkSkin;

/**
 * A shared mutable slot that stays null until some caller assigns a skin.
 */
public class BookmarkHolder {

	public static BookmarkSkin bookmarkSkin;
	
}
