/*
 * Node subclass whose accessors check the node type through ObjectUtil.failAssertion. The label
 * belongs to types 98, 99 and 110, the child to type 69, and the alternate child to 110 and 112.
 * Each setter also rejects null and any second assignment, so every slot is write-once.
 */
package unnamed;

public class LabelledNode extends Node
{

    public final String getLabel()
    {
        if(nodeType != 98 && nodeType != 99 && nodeType != 110)
            ObjectUtil.failAssertion();
        return label;
    }

    public final void setLabel(String s)
    {
        if(nodeType != 98 && nodeType != 99 && nodeType != 110)
            ObjectUtil.failAssertion();
        if(s == null)
            ObjectUtil.failAssertion();
        if(label != null)
            ObjectUtil.failAssertion();
        label = s;
    }

    public final ActionButton getChild()
    {
        if(nodeType != 69)
            ObjectUtil.failAssertion();
        return child;
    }

    public final void setChild(ActionButton childNode)
    {
        if(nodeType != 69)
            ObjectUtil.failAssertion();
        if(childNode == null)
            ObjectUtil.failAssertion();
        if(child != null)
            ObjectUtil.failAssertion();
        child = childNode;
    }

    public final ActionButton getAlternateChild()
    {
        if(nodeType != 110 && nodeType != 112)
            ObjectUtil.failAssertion();
        // Reads the same field as getChild; the two accessors differ only in the node types they
        // accept, so setting one also fills the other.
        return child;
    }

    public final void setAlternateChild(ActionButton childNode)
    {
        if(nodeType != 110 && nodeType != 112)
            ObjectUtil.failAssertion();
        if(childNode == null)
            ObjectUtil.failAssertion();
        if(child != null)
            ObjectUtil.failAssertion();
        child = childNode;
    }

    public ActionButton target;

    public LabelledNode(int i)
    {
        super(i);
    }

    LabelledNode(int i, int j)
    {
        super(i, j);
    }

    LabelledNode(int i, Node node)
    {
        super(i, node);
    }

    LabelledNode(int i, Node node, int j)
    {
        super(i, node, j);
    }

    private String label;
    private ActionButton child;
}
