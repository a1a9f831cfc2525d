package unnamed;

import java.awt.Dimension;

/**
 * A text box that is focused and pressed like a button: an ActionButton whose content is one
 * LabelComponent in a bitmap font. Setting the text lays out the label; resizeToContent() then
 * fits the box around it. The label can be moved inside the box (getInnerText), for example to
 * scroll a long text.
 */
public class TextInputBox extends ActionButton {
    private LabelComponent label;

    /**
     * This is never null, because setText stores "" for null.
     */
    private String content = "";

    public TextInputBox(BitmapFont font, String id) {
        super(id, "DEFAULT_SKIN");
        label = new LabelComponent(font);
        addChild(label);
    }

    /**
     * Sets and lays out the text; the box keeps its size until resizeToContent(). null counts as
     * the empty text.
     */
    public void setText(String text) {
        content = (text == null) ? "" : text;
        label.setText(content);
        label.resizeToContent();
        invalidate();
    }

    /**
     * Sets the text; with notify, the parent container is told through onChildChanged.
     */
    public void setTextAndNotify(String text, boolean notify) {
        setText(text);
        // Only a StateContainer parent is told. Any other parent, or no parent, is skipped.
        if (notify && getParent() instanceof StateContainer) {
            ((StateContainer) getParent()).onChildChanged(this);
        }
    }

    public void appendText(String text) {
        // This goes through setText, so the label is laid out again. A null argument appends the
        // four letters "null".
        setText(content + text);
    }

    /**
     * The text of the box, never null.
     */
    public String getContent() {
        return content;
    }

    /**
     * The label that shows the text.
     */
    public Widget getInnerText() {
        return label;
    }

    /**
     * Lays the text out again and sizes the box to the label's right and bottom edges; the label
     * is at least its inner size when one is set.
     */
    public void resizeToContent() {
        label.resizeToContent();
        // The box reaches the label's far edges, so the label's offset acts as a margin. Example:
        // a label at x 10 with width 100 gives width 110.
        setWidth(label.getX() + label.getWidth());
        setHeight(label.getY() + label.getHeight());
    }

    /**
     * With auto-size the text is scaled down to fit the inner size instead of overflowing it.
     * The text is laid out again; the box keeps its size.
     */
    public void applyAutoSize(boolean autoSize) {
        label.setAutoSize(autoSize);
        label.resizeToContent();
        invalidate();
    }

    /**
     * Lays the current text out again and marks the box for redrawing.
     */
    public void refresh() {
        // The stored content is set on the label again before layout.
        label.setText(content);
        label.resizeToContent();
        invalidate();
    }

    public void setHorizontalAlignment(int align) {
        label.setHorizontalAlignment(align);
    }

    public void setVerticalAlignment(int align) {
        label.setVerticalAlignment(align);
    }

    /**
     * The area the text is wrapped, aligned and auto-sized in.
     */
    public void setInnerSize(Dimension size) {
        label.setInnerSize(size);
    }

    public void setInnerVisible(boolean visible) {
        label.setVisible(visible);
    }
}
