/*
 * A java.awt.Rectangle that also forms a tree node, with a parent link and a list of children.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.LinkedList;

public class TreeRect extends Rectangle {

	private static final long serialVersionUID = 1L;
	public LinkedList children;
	public TreeRect parent;
	
	public TreeRect(int x,int y,int wid, int hei, TreeRect parent) {
		super(x,y,wid,hei);
		// This node is not added to the parent's children.
		children = new LinkedList();
		this.parent = parent;
	}
	
	
	public void setParent(TreeRect parent) {
		this.parent=parent;
	}
	
}
