package unnamed;

/**
 * Reads the positions of a parse node's children.
 */
final class ChildIndexer {

    private ChildIndexer()
    {
    }

    /**
     * The index of each child of node, in child order; an empty array for a node without
     * children.
     */
    static int[] indicesOf(ParseNode node)
    {
        ParseNode[] children = node.children;
        // A null children array gives an empty array, never null.
        if (children == null) {
            return new int[0];
        }
        int[] indices = new int[children.length];
        for (int i = 0; i < children.length; i++) {
            // The result follows the node's child order.
            indices[i] = children[i].index;
        }
        return indices;
    }
}
