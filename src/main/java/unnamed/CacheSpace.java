package unnamed;

import java.util.LinkedList;

/**
 * A rectangular area of the ImageRegionCache image. The areas form a tree: splitting a space adds
 * the pieces as its children, merging puts free pieces back together.
 */
public class CacheSpace
{
	public int x;
	public int y;
	public int width;
	public int height;

	/** The space this one was split from, or null for the root. */
	public CacheSpace parent;

	/** The pieces this space was split into, in placement order. */
	public LinkedList children = new LinkedList();

	/**
	 * Only the parent link is set; the caller adds the new space to the parent's children.
	 */
	public CacheSpace(int x, int y, int width, int height, CacheSpace parent)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.parent = parent;
	}

	/**
	 * Only the link changes; the children lists of the old and new parent are left as they are.
	 */
	public void setParent(CacheSpace parent)
	{
		this.parent = parent;
	}
}
