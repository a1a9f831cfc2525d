/*
 * Marks the owning ScrollArea as running, shows its far end for three seconds and returns to the
 * start. It then steps the content 10 pixels at a time until the area stops running, wrapping back
 * to 0 after reaching the content width.
 */
package unnamed;

/**
 * Thread for handling autoscroll of scrollable area.
 *
 * @see ScrollArea
 */
class AutoScrollThread extends Thread {
    final ScrollArea owner;

    /**
     * Construct object.
     *
     * @param owner associated scrollable area.
     */
    AutoScrollThread(ScrollArea owner) {
        this.owner = owner;
    }

    public void run() {
        ScrollArea.setRunning(owner, true);

        int width = ScrollArea.getContent(owner).getWidth();

        ScrollArea.scrollTo(owner, width);
        StringUtil.sleep(3000);
        int cur = 0;
        ScrollArea.scrollTo(owner, cur);
        StringUtil.sleep(ProjectSettings.getInstance().loaderinterval * 8);

        // Spreads the width over about 5000 ms: width 400 gives 40 steps of 125 ms; a width under
        // 10 makes the divisor zero and throws ArithmeticException.
        long iterationTime = 5000 / (width / 10);
        int move = 10;

        while (ScrollArea.isRunning(owner)) {
            ScrollArea.scrollTo(owner, cur);
            StringUtil.sleep(iterationTime);

            if (cur == ScrollArea.getContent(owner).getWidth()) {
                cur = 0;
            } else {
                cur = cur + move;
            }

            // Clamping lands the position exactly on the width, so the equality check resets it to
            // 0 on the next pass; width 405 steps 400, 405, then 0.
            if (cur > ScrollArea.getContent(owner).getWidth()) {
                cur = ScrollArea.getContent(owner).getWidth();
            }
        }
    }
}
