package unnamed;

/**
 * Area that shows a part of its content, moved by an AutoScrollThread (content scrolled
 * sideways, like a ticker) or stepped through frames by a ScrollBounceThread. The threads reach
 * the area through the static helpers.
 */
public class ScrollArea extends StateContainer {
    /** The frames that showFrame shows one at a time. */
    Widget[] frames;

    private Widget content;

    /**
     * Written by one thread and read by the scroll thread. volatile makes a cleared flag visible
     * there without locking.
     */
    private volatile boolean running;

    /**
     * The content and the frames become children of the area; the first frame is shown.
     */
    public ScrollArea(String id, Widget content, Widget[] frames) {
        super(id);
        this.content = content;
        // Null frames become an empty array, so the loops and showFrame need no null check.
        this.frames = (frames == null) ? new Widget[0] : frames;
        if (content != null) {
            addChild(content);
        }
        for (int i = 0; i < this.frames.length; i++) {
            addChild(this.frames[i]);
        }
        if (this.frames.length > 0) {
            showFrame(this, 0);
        }
    }

    static Widget getContent(ScrollArea area) {
        return area.content;
    }

    static boolean isRunning(ScrollArea area) {
        return area.running;
    }

    /**
     * Clearing the flag stops the running thread at its next step.
     */
    static void setRunning(ScrollArea area, boolean running) {
        area.running = running;
    }

    /**
     * Shows the content from x pixels on: the content moves x pixels to the left.
     */
    static void scrollTo(ScrollArea area, int x) {
        // Needs content: an area built with null content has nothing to move. For example, x = 30
        // puts the content at -30.
        area.content.setX(-x);
        area.invalidate();
        EventManager.getInstance().requestResume();
    }

    /**
     * Shows frame index and hides the others.
     */
    static void showFrame(ScrollArea area, int index) {
        // An index outside the frames hides them all without throwing.
        for (int i = 0; i < area.frames.length; i++) {
            area.frames[i].setVisible(i == index);
        }
        area.invalidate();
        EventManager.getInstance().requestResume();
    }
}
