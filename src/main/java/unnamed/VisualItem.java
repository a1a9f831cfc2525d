/*
 * Placeholder that holds a visual item's position, size, layer, scale, visibility and Alignment
 * transform, with plain accessors for each.
 */
package unnamed;

public class VisualItem extends Placeholder {

    protected boolean visible;

    protected int x;

    protected int y;

    protected int height;

    protected int width;

    protected int layer;

    protected float scaleX;

    protected float scaleY;

    protected Alignment transform;

    /**
     * Copies every field; the transform is wrapped in a new Alignment, so the copy does not hold
     * the source's transform object. Visible and the scales get defaults first, which are then
     * overwritten.
     */
    public VisualItem(VisualItem source) {
        this.visible = true;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.x = source.x;
        this.y = source.y;
        this.width = source.width;
        this.height = source.height;
        this.scaleX = source.scaleX;
        this.scaleY = source.scaleY;
        this.transform = new Alignment(source.transform);
        this.visible = source.visible;
        this.layer = source.layer;
    }

    /**
     * At the origin with zero size, layer 0, scale 1, visible, and a fresh Alignment.
     */
    public VisualItem() {
        this.visible = true;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.x = 0;
        this.y = 0;
        this.layer = 0;
        this.width = 0;
        this.height = 0;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.transform = new Alignment();
        this.visible = true;
    }

    public int getLayer() {
        return this.layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public Alignment getTransform() {
        return this.transform;
    }

    /**
     * Stores the given reference itself, unlike the copy constructor, which builds a new
     * Alignment.
     */
    public void setTransform(Alignment transformation) {
        this.transform = transformation;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setScaleY(float scale) {
        this.scaleY = scale;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setScaleX(float scale) {
        this.scaleX = scale;
    }
}
