package unnamed;

/**
 * A node of a script's parse tree: its type (a TokenCodes code), the source line it starts on and
 * its children, linked from first to last through next.
 */
public class Node {

    /** The kind of the node, a TokenCodes code. */
    int nodeType;

    /** Source line, -1 when unknown. */
    int lineNumber = -1;

    Node first;
    Node last;
    Node next;

    public Node(int nodeType)
    {
        this.nodeType = nodeType;
    }

    Node(int nodeType, int lineNumber)
    {
        this.nodeType = nodeType;
        this.lineNumber = lineNumber;
    }

    /**
     * The node starts with child as its only child.
     */
    Node(int nodeType, Node child)
    {
        this.nodeType = nodeType;
        addChildToBack(child);
    }

    Node(int nodeType, Node child, int lineNumber)
    {
        this(nodeType, child);
        this.lineNumber = lineNumber;
    }

    /**
     * Appends child after the last child; child must not be in another list.
     */
    void addChildToBack(Node child)
    {
        // A node that still has a following sibling is rejected.
        if (child.next != null) {
            throw ObjectUtil.failAssertion();
        }
        // In an empty list the child becomes both first and last.
        if (last == null) {
            first = child;
        }
        else {
            last.next = child;
        }
        last = child;
    }
}
