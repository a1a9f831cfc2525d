/*
 * A growable stack of primitive longs: push stores at pos+1 and doubles the backing array when it
 * is full, and pop returns the top entry or throws on an empty stack.
 */
package unnamed;

/**
 * 
 * API style: like Stack but with the primitive long type.
 * 
 *
 */
public final class LongStack {
	private long[] stack;
	/**
	 * Index of the top entry; -1 means empty, so size() is pos+1.
	 */
	private int pos;
	
	public LongStack(int size) {
		stack = new long[size];
		pos = -1;
	}
	
	public long pop() {
		if (pos >= 0)
			return stack[pos--];
		throw new ArrayIndexOutOfBoundsException("stack underflow");
	}
	
	public void push(long n) {
		if (pos+1 < stack.length) 
			stack[++pos] = n;
		else {
			setSize(stack.length*2);
			stack[++pos] = n;
		}
	}
	
	public void setSize(int size) {
		if (size != stack.length) {
			long[] s = new long[size];
			System.arraycopy(stack, 0, s, 0, Math.min(stack.length, size));
			stack = s;
		}
		return;
	}
	
	public void clear() {
		pos = -1;
	}
	
	public int size() {
		return pos+1;
	}
}
