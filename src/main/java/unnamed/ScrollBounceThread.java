package unnamed;

/**
 * Thread that steps the frames of a scroll area back and forth.
 *
 * @see ScrollArea
 */
class ScrollBounceThread extends Thread {
    final ScrollArea owner;

    /**
     * Construct object.
     *
     * @param owner associated scrollable area.
     */
    ScrollBounceThread(ScrollArea owner) {
        this.owner = owner;
    }

    public void run() {
        ScrollArea.setRunning(owner, true);

        boolean increment = true;
        int x = 0;

        // Shows frames up and back down until running is cleared. With 3 frames the order is
        // 0,1,2,2,1,0,1,… because the last frame is shown twice. With no frames the loop never
        // runs.
        while (ScrollArea.isRunning(owner) && (x < owner.frames.length)) {
            StringUtil.sleep(ProjectSettings.getInstance().loaderinterval);
            ScrollArea.showFrame(owner, x);

            if (increment) {
                x++;
            } else {
                x--;
            }

            if (x == owner.frames.length) {
                increment = false;
                x--;

                continue;
            }

            if (x == 0) {
                increment = true;
            }
        }
    }
}
