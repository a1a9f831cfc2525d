package unnamed;

/**
 * A node of a singly linked list that carries a source object.
 */
class ListNode {

    private Object source;
    private ListNode next;

    ListNode(Object source, ListNode next) {
        this.source = source;
        this.next = next;
    }

    public Object getSource() {
        return source;
    }

    public ListNode getNext() {
        return next;
    }
}
