/*
 * Shows a title label over a full-screen black fill and animates a subtitle label placed at the
 * same offsets. Setters must run before onStart, which builds and registers the components and
 * adds a repeating timer to the shared animation thread. onStop removes the timer and unregisters
 * everything.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.List;

/**
 * Renders a title over a black background with an animated subtitle.
 *
 */
public class TitleDialogView implements PlaybackControl {

    private String titleText;
    private String subtitleText;
    private ImageComponent titleLabel;
    private ImageComponent subtitleLabel;
    private ThrottledClock animationTimer;
    private ColorFill background;
    private int offsetX;
    private int offsetY;

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void onSeek(int arg_progress) {
    }

    public void onStart() {
        titleLabel = new ImageComponent(null, titleText);
        background = new ColorFill(Color.black);
        background.setLocation(new Point(0, 0));
        background.setSize(new Dimension(1920, 1080));
        background.register();
        titleLabel.register();

        // A negative offset means centre: a 400-pixel label gives (1920 - 400) / 2 = 760. The
        // computed value is stored back, so a later onStart reuses it; int fields start at 0, so
        // centring happens only when a negative offset is set.
        if (offsetX < 0) {
            offsetX = (1920 - titleLabel.getWidth()) / 2;
        }
        if (offsetY < 0) {
            offsetY = (1080 - titleLabel.getHeight()) / 2;
        }

        titleLabel.setX(offsetX);
        titleLabel.setY(offsetY);

        subtitleLabel = new ImageComponent(null, subtitleText);
        subtitleLabel.setBaseline(10);
        subtitleLabel.register();

        subtitleLabel.setX(offsetX);
        subtitleLabel.setY(offsetY);

        Easing ease = new Easing();

        int[] t = new int[1];
        int[] p = new int[]{255};

        // Runs over 0 to 600 with a single value of 255, repeating forever, and is ticked through
        // a clock created with 30.
        AnimationTimer aTimer = new AnimationTimer(ease, new TrackSetting(subtitleLabel), t, p, 0, 600);
        aTimer.setDirection(AnimationTimer.DIRECTION_FORWARD);
        aTimer.setRepeatMode(AnimationTimer.REPEAT_FOREVER);
        animationTimer = new ThrottledClock(30);
        animationTimer.addTask(aTimer);
        animationTimer.setActive(true);
        // The thread is suspended while its task list changes and resumed afterwards; onStop uses
        // the same pattern.
        AnimationThread.getInstance().suspend();

        AnimationThread.getInstance().addTask(animationTimer);

        AnimationThread.getInstance().Resume();
    }

    public void onStop() {
        AnimationThread.getInstance().suspend();

        AnimationThread.getInstance().removeTask(animationTimer);

        subtitleLabel.unregister();
        titleLabel.unregister();
        background.unregister();

        AnimationThread.getInstance().Resume();
    }

    public void setTitle(String titleText) {
        this.titleText = titleText;
    }

    public void setSubtitle(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * An empty list changes nothing, and a one-element list sets only the title.
     */
    public void setTextFromList(List list) {
        if (list.size() > 0) {
            setTitle(list.get(0).toString());
            if (list.size() > 1) {
                setSubtitle(list.get(1).toString());
            }
        }
    }
}
