/*
 * Draws a loading bar by painting image regions, named in a list, at a base rectangle and
 * narrowing the buffer clip so that only a fraction of them shows. The constructors resolve the
 * images and fix baseRect and dirtyRect. onStart paints the background and the first image. Each
 * onSeek goes through updateProgress to run, which clears the dirty area, sets the clip, draws and
 * commits through the shared DirtyRectCanvas. onStop turns drawing off, wipes the area and
 * restores the full clip. The canvas and both Graphics2D objects belong to the caller and are only
 * drawn on here.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

/**
 * Renders a loader progress bar by revealing its images step by step.
 */
public class LoaderRenderer implements PlaybackControl {

    private Graphics2D bufferGraphics;
    private Graphics2D screenGraphics;

    /**
     * run draws only while this is true; onStop clears it, so later onSeek calls only reset the
     * canvas and commit nothing.
     */
    private boolean drawing = true;
    private DirtyRectCanvas renderer = null;
    private Rectangle baseRect; // base location for all graphics
    private Rectangle anchorRect; // copy of base rect
    private Rectangle dirtyRect; // boundaries for resetting the background
    private ImageSprite primaryImage = null;
    private ImageSprite secondaryImage = null;
    private ImageSprite tertiaryImage = null;
    private int progress = 0;

    private Rectangle clipRect;
    private Rectangle fullClip;
    private Rectangle previousClip;

    private Color backgroundColor = Color.black;

    private int screenWidth = 1920;
    private int screenHeight = 1080;

    //the reveal direction
    public static final int REVEAL_NONE = -1;
    public static final int REVEAL_LEFT = 0;
    public static final int REVEAL_RIGHT = 1;
    public static final int REVEAL_UP = 2;
    public static final int REVEAL_DOWN = 3;
    /**
     * Static and read only by the constructors, so a change affects only renderers built
     * afterwards.
     */
    public static int defaultRevealDirection = REVEAL_LEFT;
    private int revealDirection = REVEAL_NONE;


    /**
     * Centres the bar horizontally and places its top at two thirds of the screen height: at
     * 1920x1080 with a 400-pixel image, x = 760 and y = 720. The list must hold at least two
     * names, because get(1) throws otherwise.
     */
    public LoaderRenderer(Graphics2D graphics,
                          Image buffer,
                          Container firstView,
                          Graphics2D osg,
                          DirtyRectCanvas m_RendererProps,
                          int screenWidth,
                          int screenHeight,
                          ArrayList arg_layersResource) {

        bufferGraphics = osg;
        fullClip = m_RendererProps.getClip();

        renderer = m_RendererProps;
        screenGraphics = graphics;

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        ImageSprite primaryImage = ImageRepository.getInstance().getRegion((String) arg_layersResource.get(0));
        ImageSprite secondaryImage = ImageRepository.getInstance().getRegion((String) arg_layersResource.get(1));

        //calculate the base rect
        int x = (this.screenWidth - primaryImage.getWidth()) / 2;
        int y = (int) (this.screenHeight / 1.5);
        baseRect = new Rectangle(x, y, primaryImage.getWidth(), primaryImage.getHeight());
        // anchorRect is the same Rectangle object as baseRect, so the min/max steps below give a
        // dirtyRect with exactly baseRect's bounds.
        anchorRect = baseRect;

        // calculate the dirty rect
        x = Math.min(baseRect.x, anchorRect.x);
        y = Math.min(baseRect.y, anchorRect.y);
        int width = Math.max(baseRect.x + baseRect.width, anchorRect.x + anchorRect.width) - x;
        int height = Math.max(baseRect.y + baseRect.height, anchorRect.y + anchorRect.height) - y;
        dirtyRect = new Rectangle(x, y, width, height);

        // set the default reveal direction
        revealDirection = defaultRevealDirection;

        this.secondaryImage = secondaryImage;
        this.primaryImage = primaryImage;

    }

    public LoaderRenderer(Graphics2D graphics,
                          Image buffer,
                          Container firstView,
                          Graphics2D osg,
                          DirtyRectCanvas m_RendererProps,
                          int screenWidth,
                          int screenHeight,
                          ArrayList alLayers,
                          int leftPoint) {
        // The horizontal start comes from computeStartX, and the passed leftPoint is forwarded as
        // the topPoint argument.
        this(graphics, buffer, firstView, osg, m_RendererProps, screenWidth, screenHeight, alLayers, computeStartX(alLayers), leftPoint);
    }

    /**
     * Positions the bar at an explicit top-left corner instead of computing it from the screen
     * size.
     */
    public LoaderRenderer(Graphics2D graphics,
                          Image buffer,
                          Container firstView,
                          Graphics2D osg,
                          DirtyRectCanvas m_RendererProps,
                          int screenWidth,
                          int screenHeight,
                          ArrayList arg_layersResource,
                          int leftPoint,
                          int topPoint) {

        bufferGraphics = osg;
        fullClip = m_RendererProps.getClip();
        renderer = m_RendererProps;
        screenGraphics = graphics;

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        ImageSprite primaryImage = ImageRepository.getInstance().getRegion((String) arg_layersResource.get(0));
        ImageSprite secondaryImage = ImageRepository.getInstance().getRegion((String) arg_layersResource.get(1));

        //calculate the base rect

        baseRect = new Rectangle(leftPoint, topPoint, primaryImage.getWidth(), primaryImage.getHeight());

        anchorRect = baseRect;

        // calculate the dirty rect
        int x = Math.min(baseRect.x, anchorRect.x);
        int y = Math.min(baseRect.y, anchorRect.y);
        int width = Math.max(baseRect.x + baseRect.width, anchorRect.x + anchorRect.width) - x;
        int height = Math.max(baseRect.y + baseRect.height, anchorRect.y + anchorRect.height) - y;
        dirtyRect = new Rectangle(x, y, width, height);

        // set the default reveal direction
        revealDirection = defaultRevealDirection;

        this.secondaryImage = secondaryImage;
        this.primaryImage = primaryImage;

    }

    public void setBackgroundColor(Color color) {

        backgroundColor = color;
    }


    /**
     * Stops drawing, clears the loader area and restores the full clip.
     */
    public void onStop() {

        //disable looping
        drawing = false;
        // Drawing is already off here, so no run in progress can repaint the area while it is
        // being wiped.
        StringUtil.sleep(500);

        //wipe the current elements with the background color

        renderer.reset();
        clearDirtyRect();

        //cleanup
        bufferGraphics.setClip(fullClip);

        renderer.commitAll();


        //wipe the screen graphics
        StringUtil.clearArea(screenWidth, screenHeight, screenGraphics);

    }

    private void fillBackground(int x, int y, int width, int height, Graphics2D g2D) {

        g2D.setColor(backgroundColor);
        g2D.fillRect(x, y, width, height);
        // Toolkit.sync flushes pending drawing so the fill reaches the display.
        Toolkit.getDefaultToolkit().sync();

    }


    public void onStart() {
        //draw the base
        renderer.reset();
        // The whole buffer is filled with the background colour, while clearDirtyRect fills only
        // the bar area on the screen graphics.
        fillBackground(0, 0, screenWidth, screenHeight, bufferGraphics);
        clearDirtyRect();

        if (primaryImage != null) renderer.drawWithAlpha(primaryImage, baseRect.x, baseRect.y, 1);

        renderer.commitAll();
    }

    /**
     * Updates the progress and redraws.
     *
     * @param arg_progress
     */
    public void onSeek(int arg_progress) {
        updateProgress(arg_progress, "");
    }

    /**
     * Updates the current clip and calls run with the specified <value>progress</value>.
     */
    private void updateProgress(int progress, String text) {
        this.progress = progress;

        // On the first call there is no earlier clip, so a zero-size rectangle at baseRect's
        // corner is used; REVEAL_LEFT therefore always starts at baseRect.x.
        if (clipRect != null) previousClip = clipRect;
        else previousClip = new Rectangle(baseRect.getLocation(), new Dimension(0, 0));

        // Clamps the local copy to 1..100: 0 becomes 1 and 150 becomes 100.
        if (progress < 1) progress = 1;
        else if (progress > 100) progress = 100;

        if (revealDirection == REVEAL_NONE) {
            clipRect = baseRect;
        } else if (revealDirection == REVEAL_LEFT) {
            // Grows from the left edge: with width 400 and progress 25 the clip is 100 wide; at
            // 100 it gets 5 extra pixels, giving 405.
            clipRect = new Rectangle(previousClip.x, baseRect.y, (baseRect.width * progress) / 100, baseRect.height);
            if (progress == 100) clipRect.width += 5;
        } else if (revealDirection == REVEAL_RIGHT) {
            // Grows from the right edge: with width 400 and progress 25, x = baseRect.x + 300 and
            // the width shrinks to the remaining 100.
            int x = baseRect.x + (baseRect.width * (100 - this.progress)) / 100;
            clipRect = new Rectangle(x, baseRect.y, baseRect.width, baseRect.height);
            clipRect.width = baseRect.width + baseRect.x - clipRect.x;
        } else if (revealDirection == REVEAL_UP) {
            // Anchored to the top edge, growing downward with progress.
            int y = baseRect.y;
            // With height 200 and progress 25, the clip covers the top 50 pixels.
            int height = (baseRect.height * this.progress) / 100;
            clipRect = new Rectangle(baseRect.x, y, baseRect.width, height);
        } else if (revealDirection == REVEAL_DOWN) {
            // Anchored to the bottom edge: with height 200 and progress 25, y = baseRect.y + 150
            // and the height is trimmed to 50.
            int y = baseRect.y + (baseRect.height * (100 - this.progress)) / 100;
            clipRect = new Rectangle(baseRect.x, y, baseRect.width, baseRect.height);
            clipRect.height = baseRect.height + baseRect.y - clipRect.y;
        } else {
            // Any value other than the five constants shows the whole rectangle, like REVEAL_NONE.
            clipRect = baseRect;
        }

        run();
    }

    /**
     * Resets the canvas on every call. When drawing is on, it clips the buffer, clears, and draws
     * the primary image, then the secondary one at baseRect, then the tertiary one at anchorRect,
     * before committing.
     */
    private void run() {
        renderer.reset();
        if (drawing) {
            bufferGraphics.setClip(clipRect);
            clearDirtyRect();

            if (primaryImage != null) renderer.drawWithAlpha(primaryImage, baseRect.x, baseRect.y, 1);
            if (secondaryImage != null) renderer.drawWithAlpha(secondaryImage, baseRect.x, baseRect.y, 1);
            if (tertiaryImage != null) renderer.drawWithAlpha(tertiaryImage, anchorRect.x, anchorRect.y, 1);
            renderer.commitAll();
        }
    }

    /**
     * fill the dirty rect with the background color and mark it dirty
     */
    private void clearDirtyRect() {

        // Paints on the screen graphics but also registers the area with the canvas, so the next
        // commit redraws it.
        fillBackground(dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height, screenGraphics);
        // reset the dirty rect
        renderer.addDirtyRegion(dirtyRect);
    }


    /**
     * Centres on x = 960 whatever the screen width: a 400-pixel image gives 760. It logs an error
     * and returns Integer.MIN_VALUE if the list is null or empty, its first element is not a
     * String, or no image is found.
     */
    private static int computeStartX(ArrayList alImage) {

        final int RELATIVE_X_CENTER = 960;

        int x = Integer.MIN_VALUE;

        if (alImage != null && alImage.size() > 0) {

            Object obj = alImage.get(0);

            if (obj != null && obj instanceof String) {
                ImageSprite image = ImageRepository.getInstance().getRegion((String) obj);
                if (image != null) x = RELATIVE_X_CENTER - (image.getWidth() / 2);
            }
        }

        if (x == Integer.MIN_VALUE) {

            Log.error("Error calculating Loader position");
        }
        return x;
    }

    /**
     * Sets the direction for reveal.
     */
    public void setRevealDirection(int direction) {

        // Takes effect on the next updateProgress call; unknown values show the full bar.
        revealDirection = direction;
    }

}
