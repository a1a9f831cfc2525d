/*
 * Scrolls a TextInputBox's inner text by scrollStep per event and moves a scrollbar view to match;
 * execute looks both widgets up in ObjectRegistry by the IDs given through the setters.
 */
package unnamed;

public class ScrollHandler extends AbstractBehavior {
    private int scrollStep;
    private int scrollLimit;
    private String containerId;
    private String scrollbarId;

    public boolean execute(Event e) {
        MovieItem scrollBar = (MovieItem) ObjectRegistry.getInstance().getObject(scrollbarId);
        TextInputBox container = (TextInputBox) ObjectRegistry.getInstance().getObject(containerId);
        Widget innerText = container.getInnerText();
        int currentY = innerText.getY();
        int newY;
        // Event type 40 moves the text up, but returns without moving once its bottom plus
        // scrollLimit would fit the box; other events move it down, snapping to 0 when y reaches
        // scrollLimit.
        if (e.getEventType() == 40) {
            newY = currentY - scrollStep;
            if ((newY + innerText.getHeight() + scrollLimit) <= container.getHeight())
		return enabled;
        } else {
            newY = currentY + scrollStep;
            if (newY >= scrollLimit)
                newY = 0;
        }
        innerText.setY(newY);

        // Update scroller
        float max = container.getHeight() - scrollBar.getView().getHeight();
        float range = innerText.getHeight() - container.getHeight();
        float scroll = range + newY;
        // The bar's y works out to -max*newY/range; for example, box 300, text 600, bar 50 and
        // newY -150 give 125.
        scrollBar.getView().setY((int) ((max - ((max * scroll) / range))));
        EventManager.getInstance().requestResume();
        return enabled;
    }

    public void setScrollStep(int scrollStep) {
        this.scrollStep = scrollStep;
    }

	
    public void setContainerId(String containerId) {
	this.containerId = containerId;
    }

    public void setScrollLimit(int scrollLimit) {
        this.scrollLimit = scrollLimit;
    }

    public void setScrollbarId(String scrollbarId) {
        this.scrollbarId = scrollbarId;
    }
}
