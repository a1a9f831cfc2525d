/*
 * Mutable tree node holding a byte symbol, child and parent links, and assorted integer and flag
 * fields.
 */
package unnamed;

class TreeNode
{
	byte symbol;
	TreeNode left, right, parent;
	
	int freq;
	int depth;
	int start, end;
	int height;
	boolean leaf;
	
	int row, col, index;
	int bits;
	char marker;
	int length, offset;

	TreeNode(byte sym)
	{
		this.symbol = sym;
	}
}
