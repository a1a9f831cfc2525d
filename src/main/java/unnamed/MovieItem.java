package unnamed;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;

public class MovieItem extends StateContainer {
	




    /**
     * Properties:
     */

    /** The image component that this MovieItem loads the state images into. */
    private ImageComponent view;

    /** Set once a size has been assigned. */
    protected boolean resized = false;




    /**
     * Constructors:
     */

    /**
     * Constructor which accepts a container as an argument.
     */
    public MovieItem(Widget owner, String id, String filename) {
        super(owner, id);
        initView(filename);
    }

    /**
     * Constructor which does not accept a container as an argument.
     */
    public MovieItem(String id, String filename) {
        super(id);
        initView(filename);
    }

    /**
     * Loads an image component that is using the specified file for its
     * content and makes it the view of this movie item.
     * @param filename contains the image used in the image component
     */
    private void initView(String filename) {
        // The view is created first and then sizes this item, so both start with the same width
        // and height.
        view = new ImageComponent(this, filename);
        children2.add(view);

        this.setWidth(view.getWidth());
        this.setHeight(view.getHeight());
    }




    /**
     * Overrides:
     */

    public void activate(String activator) {
        // Does nothing, so the parent's handling is skipped.
    }

    public void deactivate(String activator) {
        // Does nothing, so the parent's handling is skipped.
    }

	/**
	 * Updates the view.  If the view's size changed, resizes this item to match.
	 * @param key  info about this event.
	 */
	public void handleEvent(int key) {
		// When the view reports no change, this item is neither resized nor invalidated.
		if (!view.handleEvent(key))
			return;

		// determine if we're resizeable
		if (view.needsResize())
		{
			// Only resizable views push their new size back onto this item.
			this.setWidth(view.getWidth());
			this.setHeight(view.getHeight());
		}

        this.invalidate();
        this.needsRedraw = true;
	}

    public int getFrame() {
        return view.getFrame();
    }

    /**
     * Shows the given frame of the view, for example the image of a chapter.
     */
    public void showFrame(Integer frameIndex) {
        handleEvent(frameIndex.intValue());
    }




    /**
     * Accessors:
     */

    public void setHighlighted(boolean isHighlighted) {
        view.setHighlighted(isHighlighted);

        if (isHighlighted) {
            // Highlighting forces the view back to this item's size.
            view.setWidth(getWidth());
            view.setHeight(getHeight());
        }

        invalidate();
    }

    public void setFocusable(boolean isFocusable) {
        view.setFocusable(isFocusable);
    }

    public void setEnabledState(boolean isEnabled) {
        view.setEnabledState(isEnabled);
        invalidate();
    }

    /**
     * Assigns a view to this StateContainer.
     * @param newView contains the new view
     */
    public void setView(ImageComponent newView) {
        this.children2.remove(this.view);
        this.view = newView;
        // setView puts the new view at index 0, but appendView puts it last, which changes the
        // order of the subviews.
        this.children2.add(0, this.view);
        this.view.setOwner(this);

        this.invalidate();
        this.needsRedraw = true;
    }

    public void appendView(ImageComponent view) {
        this.children2.remove(this.view);
        this.view = view;
        this.children2.add(this.view);
        this.view.setOwner(this);

        this.invalidate();
        this.needsRedraw = true;
    }

    /**
     * Sets the view's image.
     * @param newImage contains the new image
     */
    public void setImage(Image newImage) {
        this.view.setImage(newImage);
        
        invalidate();
        this.needsRedraw = true;
    }

    /**
     * Sets the view's text.
     * @param newString contains the new text
     */
    public void setText(String newString) {
        this.view.setText(newString);
        
        invalidate();
        this.needsRedraw = true;
    }

    /**
     * Gets the image component.
     * @return the current image component
     */
    public ImageComponent getView() {
        return this.view;
    }

    /**
     * Assigns the width.
     * @param resizedWidth contains the new width
     */
    public void setWidth(int resizedWidth) {
        // Mark that a size has been assigned.
        resized = true;
        
        // If cacheable, register it with the locks.
        if (isCacheable())
            Locks.getInstance().onWidgetAdded(this);
        

        // Every child is reset to its own width, so it recomputes against the new bounds.
        boundsStale = true;
        applyWidth(resizedWidth);
        ArrayList oldChildren = listChildren();
        for (int i = 0; i < oldChildren.size(); ++ i) {
            Widget child = (Widget)oldChildren.get(i);
            child.setWidth(child.getWidth());
        }

        // Resize the moveable surface.
        if (view.isResizable()) {
            // The view always gets the width below, whether or not it is resizable, while height
            // is applied only to resizable views.
            view.setWidth(resizedWidth);
        }
        // Resize the view too.
        view.setWidth(resizedWidth);

    }

    /**
     * Assigns the height.
     * @param resizedHeight contains the new height
     */
    public void setHeight(int resizedHeight) {
        // Mark that a size has been assigned.
        resized = true;
        
        // If cacheable, register it with the locks.
        if (isCacheable())
            Locks.getInstance().onWidgetAdded(this);
        
        boundsStale = true;
        applyHeight(resizedHeight);
        ArrayList oldChildren = listChildren();
        for (int i = 0; i < oldChildren.size(); ++ i) {
            Widget child = (Widget)oldChildren.get(i);
            child.setHeight(child.getHeight());
        }

        // Resize the moveable surface.
        if (view.isResizable()) {
            view.setHeight(resizedHeight);
        }
    }

    /**
     * Returns the visible bounds of the view.
     * @return the visible bounds of the view
     */
    public Rectangle getVisibleBounds() {
        // The view's own bounds are used only while this item is not dirty; invalidate marks the
        // view dirty but not this item.
        if (view.hasOwnBounds() && !dirty) {
            return view.getVisibleBounds();
        }

        return super.getBounds();
    }

    /**
     * Invalidates both itself and its view.
     */
    public void invalidate() {
        super.invalidate();
        if (null != view) {
            // The null check is needed because setWidth and setHeight can run before the view is
            // assigned.
            view.dirty = true;
        }
    }

    /**
     * Returns whether or not its view is tracked.
     * @return whether or not the view is tracked
     */
    public boolean isTracked() {
        return view.isTracked();
    }

}
