/*
 * Serializable tree node that answers the StreamInfo2 queries from its own fields. Both
 * constructors finish with init, which gives each node its own 1024-byte buffer, with bufferSize
 * set to match, and a 64-slot words array. The child constructor links to the parent and copies
 * source, value, type, name and label from it. children starts null, so getCount reports 0 until
 * it is assigned.
 */
package unnamed;

import java.io.Serializable;

final class ParseNode implements Serializable, StreamInfo2
{
    static final long serialVersionUID = 4815333329084415557L;
    static final int BUFFER_SIZE = 1024;
    static final int WORD_CAPACITY = 64;
    static final int KEY_CAPACITY = 64;
    ParseNode parent;
    ParseSource source;
    Object value;
    int type;
    String name;
    String label;
    String text;
    boolean underlined;
    boolean hidden;
    String[] words;
    Object[] objects;
    double[] numbers;
    boolean quoted;
    String[] keys;
    int[] offsets;
    byte[] buffer;
    int bufferSize;
    int offset;
    int length;
    ParseNode[] children;
    int index;
    int count;
    boolean escaped;
    boolean closed;
    int flags;
    /** Number of declared parameters. */
    int arity;
    int lineNumber;
    int columnNumber;
    int start;
    int end;

    ParseNode(final ParseSource source, final Object value, final int offset, final String name, final String label) {
        this.source = source;
        this.value = value;
        // The offset argument is stored in type; the offset field stays 0.
        this.type = offset;
        this.name = name;
        this.label = label;
        this.init();
    }

    ParseNode(final ParseNode parentNode) {
        this.parent = parentNode;
        this.source = parentNode.source;
        this.value = parentNode.value;
        this.type = parentNode.type;
        this.name = parentNode.name;
        this.label = parentNode.label;
        this.init();
    }

    private void init() {
        // The literals equal BUFFER_SIZE and WORD_CAPACITY but do not read them, so changing a
        // constant alone leaves the allocation unchanged.
        this.buffer = new byte[this.bufferSize = 1024];
        this.words = new String[64];
    }

    @Override
    public boolean isEnabled() {
        return this.underlined;
    }

    @Override
    public boolean isSelected() {
        // Any non-zero flags value counts as selected.
        return this.flags != 0;
    }

    @Override
    public String getName() {
        return this.text;
    }

    @Override
    public String getDescription() {
        return this.name;
    }

    @Override
    public boolean isDefault() {
        // The result depends only on name, through ScriptRuntime.isValidName.
        return ScriptRuntime.isValidName(this.name);
    }

    @Override
    public int[] getChildIndices() {
        return ChildIndexer.indicesOf(this);
    }

    @Override
    public int getCount() {
        return (this.children != null) ? this.children.length : 0;
    }

    @Override
    public StreamInfo2 getChild(final int n) {
        // Throws NullPointerException while children is null, and ArrayIndexOutOfBoundsException
        // for n outside 0 to getCount() minus 1.
        return this.children[n];
    }

    @Override
    public StreamInfo2 getParent() {
        return this.parent;
    }
}
