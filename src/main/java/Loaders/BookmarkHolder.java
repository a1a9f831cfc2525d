/*
 * One static, mutable ActionButton slot that any code can set and read.
 */
package Loaders;

import unnamed.ActionButton;

public class BookmarkHolder {

	public static ActionButton bookmarkSkin;
	
}
