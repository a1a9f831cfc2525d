package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Layout group.
 * This group represents either horizontal or vertical stack of
 * children GroupItems.
 */
class LayoutGroup {
    // Fields
    private static final Rectangle defaultBounds = new Rectangle(0,0,1920,1080);

    // This is where all children are stored
    private ArrayList children;

    // Origin of the group and the content dimensions computed by layoutChildren()
    private int originX, originY;
    private int contentWidth, contentHeight;
    
    // Sets the direction which children of the group are taking up.
    // If true, they are going from top to bottom, if false, then from
    // left to right
    private boolean horizontal;

    // Scale of the group
    private float scale;

    // True if each horizontal child size must be equal to the width of
    // the entire group
    private boolean resizeChildren;
    
    // True if the group has been painted partically or in full, false otherwise
    private boolean painted = false;

    // True if one of the children draws an inline image
    private boolean containsImage = false;

    
    // Methods
    /**
     * Constructor
     * @param horizontal
     */
    public LayoutGroup(boolean horizontal){
        super();
        children = new ArrayList();
        originX = 0;
        originY = 0;
        scale = 1f;
        this.horizontal = horizontal;
    }

    /**
     * Adds a child at a certain position into the group.
     * @param index of the layer to insert at
     * @param child to insert
     */
    public void addChild(int index, GroupItem child) {
        // Throws IndexOutOfBoundsException unless 0 <= index <= number of children; the parent is
        // set only after a successful insert.
        children.add(index, child);
        child.setParent(this);
    }

    /**
     * Adds a child to the end of the group.
     * @param child GroupItem to add
     */
    public void addChild(GroupItem child) {
        children.add(child);
        child.setParent(this);
    }
    
    /**
     * Throws when the group is empty; the removed child keeps its parent reference.
     */
    public GroupItem removeLastChild(){
        return (GroupItem) children.remove(children.size()-1);
    }

    /**
     * Paints the children.
     * @param g graphics Device
     * @param ox offset x
     * @param oy offset y
     */
    protected void paintChildren(Graphics2D g, int ox, int oy) {
        // Cleared first so an early return below, for a group wholly outside the clip, reports
        // that nothing was painted.
        painted = false;
        // Verify whether the child palys in the valid bounds.
        // Get the clip which is the viewport, and paint only children that are
        // inside of that viewport.
        Rectangle clip = g.getClipBounds();
        if (clip == null) {
            // With no clip set, a fixed 1920x1080 viewport at the origin is assumed, so content
            // beyond it is never painted.
            clip = defaultBounds;
        }
        // Right and bottom edges of the clip; e.g. a clip at x=100 with width 500 gives clipX_ =
        // 600.
        int clipX_ = clip.x + clip.width;
        int clipY_ = clip.y + clip.height;

        // Check if current group is visible
        if (ox > clipX_ || oy > clipY_ || ox + getContentWidth() < clip.x
                || oy + getContentHeight() < clip.y) {
            return;
        }

        // This is the x and y coordinate to start painting at
        int startX = ox;
        int startY = oy;

        // Get the end coordinates of the first child
        int endX = ox;
        int endY = oy;
        
        GroupItem child;
        
        for (int i = 0; i < children.size(); i++) {
            child = (GroupItem) children.get(i);
            // Both ends grow on every child whatever the direction, so the test below only rejects
            // children that end left of or above the clip.
            endY += child.getSize().height;
            endX += child.getSize().width;
            
            // Check range for each child and see if it can be painted or not
            if (endX > clip.x && endY > clip.y) {
                child.paint(g, startX, startY);
                painted = true;
            }

            // Depending on direction of the Layout we assign next start position
            if (horizontal){
                // Here "horizontal" stacks children top to bottom, so only the y start advances;
                // the x start stays at ox.
                startY = endY;
            }else{
                startX = endX;
            }

            // If next start position is outside of the viewport, then
            // there is no need to iterate through the rest of the children,
            // because they are on the right or below the viewport.
            if (startY > clipY_ || startX > clipX_) {
                break;
            }
        }
    }

    /**
     * Lays out all children and calculates the content dimensions of the group.
     */
    public void layoutChildren() {
        // After this calculation we have the right desired group width and height
        contentWidth = 0;
        contentHeight = 0;

        int size = children.size();
        GroupItem group;

        for (int i = 0; i < size; i++) {
            group = (GroupItem) children.get(i);
            // Each child lays itself out before its size is read, so the totals reflect sizes
            // after this pass.
            group.layout();
            if (horizontal) {
                contentHeight += group.getSize().height;
                if (contentWidth < group.getSize().width){
                    contentWidth = group.getSize().width;
                }
            } else {
                contentWidth += group.getSize().width;
                if (contentHeight < group.getSize().height){
                    contentHeight = group.getSize().height;
                }
            }
        }

        // If we need to resize our children and they stack horizontaly,
        // then we need to assure each child is as wide as the parent.
        if (horizontal && resizeChildren) {
            for (int i = 0; i < size; i++) {
                group = (GroupItem) children.get(i);
                group.fitToParent();
            }
        }
    }

    /**
     * Returns true if group is horizontally stacking, false otherwise
     */
    public boolean isHorizontal() {
        return horizontal;
    }

    /**
     * @param horizontal the horizontal to set
     */
    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    /**
     * @return the originX
     */
    public int getOriginX() {
        return originX;
    }

    /**
     * @param originX the originX to set
     */
    public void setOriginX(int originX) {
        this.originX = originX;
    }

    /**
     * @return the originY
     */
    public int getOriginY() {
        return originY;
    }

    /**
     * @param originY the originY to set
     */
    public void setOriginY(int originY) {
        this.originY = originY;
    }

    /**
     * @return the scale
     */
    public float getScale() {
        return scale;
    }

    /**
     * @param scale the scale to set
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Returns the full width of all the children, as computed by layoutChildren().
     */
    public int getContentWidth() {
        return contentWidth;
    }

    /**
     * Returns the full height of all the children, as computed by layoutChildren().
     */
    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * @return the children
     */
    public ArrayList getChildren() {
        // Returns the live list, so changes made through it bypass setParent() in addChild().
        return children;
    }

    /**
     * toString() method ruturns all children strings.
     */
    public String toString() {
        String ret = "";
        GroupItem child;
        for (int i = 0; i < children.size(); i++) {
            child = (GroupItem) children.get(i);
            ret += child;
        }
        return ret;
    }

    /**
     * @return the resizeChildren
     */
    public boolean isResizeChildren() {
        return resizeChildren;
    }

    /**
     * @param resizeChildren the resizeChildren to set
     */
    public void setResizeChildren(boolean resizeChildren) {
        this.resizeChildren = resizeChildren;
    }

    /**
     * @return the painted
     */
    public boolean isPainted() {
        return painted;
    }

    /**
     * Marks the group as holding an inline image (set by StyledTextLayout when it adds one).
     * @param containsImage the containsImage to set
     */
    public void setContainsImage(boolean containsImage) {
        this.containsImage = containsImage;
    }

    /**
     * @return the containsImage
     */
    public boolean isContainsImage() {
        return containsImage;
    }
}
