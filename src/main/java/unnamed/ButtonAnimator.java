/*
 * Animates three menu buttons with two seven-frame highlight strips on a timer thread, drawing
 * through a DirtyRectCanvas that is reset, given dirty regions, drawn into and committed on each
 * frame. The constructor loads sprites from the image repository and fixes their screen positions.
 * onStart clears the full screen and schedules run() at the fixed period. onSeek clamps a
 * percentage, computes a clip rectangle and draws a frame at once, and onStop halts the timer and
 * clears the screen. The timer thread and callers share the frame and running state, guarded by
 * lock.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ButtonAnimator extends TimerTask implements
        PlaybackControl{
    public Graphics2D             screenGraphics;
    public Graphics2D             bufferGraphics;
    public Image                  backgroundImage;

    /**
     * Cleared by onStop under lock; once it is false, run() only resets the renderer and skips the
     * frame drawing.
     */
    private boolean               running         = true;
    /**
     * True until the first run(); only that call draws buttons[0] together with the other two base
     * buttons.
     */
    private boolean               firstFrame      = true;
    private DirtyRectCanvas       renderer        = null;


    private Timer timer = null;
    private int                   frameIndex      = 0;             // Index of current frame in the animation sequence.
    /**
     * Timer interval in milliseconds; the constructor's value replaces 100.
     */
    private long                  period          = 100L;
    private Rectangle             fullBounds;                     // Bounds for Rectangle containing entire animation sequence.
    private Rectangle             spareBounds;
    private Rectangle             currentBounds;
    private ImageSprite[]               buttons         = null;
    private int[][]               buttonPositions = null;
    /**
     * Indexed [frame][0 for x, 1 for y][strip]; the two strips share one y per frame, e.g. frame 0
     * has x values 1113 and 741 with y 528.
     */
    private int[][][]             highlightPositions = null;
    private ImageSprite[]               highlightImages;
    private ImageSprite                 selectedImage   = null;
    private boolean               animating       = true;
    private boolean                looping        = true;
    /**
     * Last frame index before the wrap to 0; it must stay below 7, the number of sprites per
     * highlight strip and of position rows.
     */
    private int                   maxFrame       = 6;
    private int                   progressPercent = 0;
    private Rectangle             clipRect;                   // Area for the progress bar at the current percentage.
    private int                   screenWidth     = 1920;
    private int                   screenHeight    = 1080;
    /**
     * Guards run(), onStop() and the frame state between the timer thread and callers.
     */
    private Object                lock            = new Object();
    /**
     * Selects how applyPercent shapes clipRect: -1 whole area, 0 grows from the left, 1 from the
     * right, 2 from the top, 3 from the bottom; the constructor sets 0.
     */
    private int                   direction       = -1;




        /**
         * The ss list must hold at least five image names: entries 0, 2 and 1 give buttons 0, 1
         * and 2, and entries 4 and 3 name the strips for highlights 0-6 and 7-13.
         */
        public ButtonAnimator( Graphics2D screenGraphics, Image backgroundImage,
                Graphics2D bufferGraphics, 
                DirtyRectCanvas renderer,  long period, 
                int screenWidth, int screenHeight, ArrayList ss) {
                this.screenGraphics = screenGraphics;
                this.bufferGraphics = bufferGraphics;
                this.backgroundImage = backgroundImage; 
                this.renderer = renderer;
                this.screenWidth = screenWidth;
                this.screenHeight = screenHeight;
                this.period = period;
                animating = true;
		direction = 0;
                this.buttons = new ImageSprite[3];
                buttons[0] = ImageRepository.getInstance().getRegion((String)ss.get(0));
                buttons[1] = ImageRepository.getInstance().getRegion((String)ss.get(2));
                buttons[2] = ImageRepository.getInstance().getRegion((String)ss.get(1));

                // Setup array of highlight images from two image strips.
                this.highlightImages = new ImageSprite[14];
                // Each strip must yield at least seven regions; the repository lookup is repeated
                // on every iteration.
                for (int i = 0; i < 7; i++) {
                    highlightImages[i] = ImageRepository.getInstance().getRegions
                            ((String)ss.get(4))[i];
                    highlightImages[i + 7] = ImageRepository.getInstance().getRegions
                            ((String)ss.get(3))[i];
                }

                // Now setup array of animation sequence button positions.
                this.buttonPositions = new int[3][2];
                buttonPositions[0][0] = 829;
                buttonPositions[0][1] = 528;
                buttonPositions[1][0] = 1124;
                buttonPositions[1][1] = 540;
                buttonPositions[2][0] = 477;
                buttonPositions[2][1] = 540;

                // Now setup array of animation sequence highlight positions.
                this.highlightPositions = new int[7][2][2];
                highlightPositions[0][0][0] = 1113; 
                highlightPositions[0][0][1] = 741;
                highlightPositions[0][1][1] = highlightPositions[0][1][0] = 528;
                highlightPositions[1][0][0] = 1154; 
                highlightPositions[1][0][1] = 696;
                highlightPositions[1][1][1] = highlightPositions[1][1][0] = 529;
                highlightPositions[2][0][0] = 1194; 
                highlightPositions[2][0][1] = 656;
                highlightPositions[2][1][1] = highlightPositions[2][1][0] = 528;
                highlightPositions[3][0][0] = 1234; 
                highlightPositions[3][0][1] = 616;
                highlightPositions[3][1][1] = highlightPositions[3][1][0] = 529;
                highlightPositions[4][0][0] = 1272; 
                highlightPositions[4][0][1] = 577;
                highlightPositions[4][1][1] = highlightPositions[4][1][0] = 528;
                highlightPositions[5][0][0] = 1313; 
                highlightPositions[5][0][1] = 537;
                highlightPositions[5][1][1] = highlightPositions[5][1][0] = 528;
                highlightPositions[6][0][0] = 1363; 
                highlightPositions[6][0][1] = 510;
                highlightPositions[6][1][1] = highlightPositions[6][1][0] = 532;

                fullBounds = new Rectangle();
                // With these positions x is 477 and y is 528; width adds the three button widths
                // plus 100, and height adds their three heights.
                int x = Math.min(Math.min(buttonPositions[0][0], buttonPositions[1][0]), buttonPositions[2][0]);
                int y = Math.min(Math.min(buttonPositions[0][1], buttonPositions[1][1]), buttonPositions[2][1]);
                int width = buttons[0].getWidth() + buttons[1].getWidth()
                                      + buttons[2].getWidth() + 100;
                int height = buttons[0].getHeight() + buttons[1].getHeight()
                                  + buttons[2].getHeight();
                fullBounds.setBounds(new Rectangle(x, y, width, height));
                // All three names refer to the same Rectangle object, so a change through one is
                // seen through the others.
                currentBounds = clipRect = fullBounds;
            }

    public void onStop() {
        synchronized (lock) {
            running = false;
      
            // The timer exists only when onStart ran with animating set, so cancel is guarded by
            // the same flag.
            if (animating)
                   timer.cancel();
       
	    renderer.reset();
            // Repaints the image under currentBounds so the last frame is covered before the whole
            // screen is cleared.
            redrawCurrent();
            renderer.commitAll();
            StringUtil.clearArea(screenWidth, screenHeight, screenGraphics);
	}
    }

    /**
     * Fill in given rectangular area with black by writing directly to surface.
     * @param g  Graphics context
     */
    public void fillRectBlack(int x, int y, int width, int height, Graphics2D g) {
        g.setColor(Color.black);
        g.fillRect(x, y, width, height);
  
        // Flushes the drawing to the display at once instead of leaving it buffered by the
        // toolkit.
        Toolkit.getDefaultToolkit().sync();
        
    }

    /**
     * PlaybackControl implementation.
     *
     * Offset is set as a percentage (clamped to 1 to 100).
     * @param offset
     */
    public void onSeek(int offset) {
        // The offset is passed straight on as a percentage; the second argument is ignored.
        applyPercent(offset, "");
    }

    /**
     * Set position of progress bar according to specified percentage of completion.
     * @param percentage  Percentage point to set from 1 to 100.
     * @param testParam   Unused.
     */
    private void applyPercent(int percentage, String testParam) {
        // Set current percentage.
        if (percentage < 1)
            percentage = 1;
        else if (percentage > 100)
            percentage = 100;
        // Clamped first: 0 becomes 1 and 150 becomes 100.
        progressPercent = percentage;

        // Set rectangle to use as area for progress bar.
        if (direction == -1) {
            clipRect = fullBounds;
	} else if (direction == 0) {
            // Example with fullBounds x 477 and width 1000 at 40 percent: the width becomes 400.
            clipRect = new Rectangle(fullBounds.x, fullBounds.y, 
                                     fullBounds.width * progressPercent / 100, 
                                     fullBounds.height);
	} else if (direction == 1) {
            // At 40 percent the left edge moves to 477 + 600 = 1077.
            clipRect = new Rectangle(fullBounds.x +  
			     fullBounds.width * (100 - progressPercent) / 100, 
                                     fullBounds.y, 
                                     fullBounds.width, 
                                     fullBounds.height);
	    // Trims the width to 1477 - 1077 = 400 so the right edge stays at the area's end.
	    clipRect.width = fullBounds.width + fullBounds.x - clipRect.x;
	} else if (direction == 2) {
            clipRect = new Rectangle(fullBounds.x, fullBounds.y, 
			             fullBounds.width, 
                                     fullBounds.height * progressPercent / 100);
	} else if (direction == 3) {
            clipRect = new Rectangle(fullBounds.x, 
			             fullBounds.y +  
			     fullBounds.height * (100 - progressPercent) / 100, 
                                     fullBounds.width, 
                                     fullBounds.height);
	    // As with direction 1, the bottom edge stays fixed while the top edge moves down as the
	    // percentage falls.
	    clipRect.height = fullBounds.height + fullBounds.y - clipRect.y;
	}
        // Draws a frame at once on the caller's thread; with animating and looping set, this also
        // advances frameIndex.
        run();
    }


    public void run() {
	synchronized (lock) {
        renderer.reset();
		// buttons[0] is drawn only here; later frames redraw only buttons 1 and 2.
		if (firstFrame && buttons != null) {
        	renderer.drawWithAlpha(buttons[0], buttonPositions[0][0], 
                                       buttonPositions[0][1], 1.0f);
        	renderer.drawWithAlpha(buttons[1], buttonPositions[1][0], 
                                       buttonPositions[1][1], 1.0f);
        	renderer.drawWithAlpha(buttons[2], buttonPositions[2][0], 
                                       buttonPositions[2][1], 1.0f);
		}


	// Offsets of the two highlight strips in highlightImages.
	int frameIndex0 = 0;
	int frameIndex1 = 7; 

	if (running) {
        // Dirty regions are rebuilt on every frame by markDirtyRegions.
        renderer.clearDirtyRegions();

				markDirtyRegions();
                
                renderer.drawWithAlpha(buttons[1], buttonPositions[1][0], 
                                       buttonPositions[1][1], 1.0f);
                // frameIndex0 is 0, so this draws sprite frameIndex of the first strip at x
                // highlightPositions[frameIndex][0][0] and y highlightPositions[frameIndex][1][0].
                renderer.drawWithAlpha(highlightImages[frameIndex
                                                + frameIndex0], 
				highlightPositions
				[frameIndex][frameIndex0][0], 
                                      highlightPositions
				[frameIndex][1][frameIndex0], 1.0f);

                
                renderer.drawWithAlpha(buttons[2], buttonPositions[2][0], 
                                       buttonPositions[2][1], 1.0f);
                // frameIndex1 is 7, so this picks the second strip's sprite and places it from the
                // strip-1 column of the same position row.
                renderer.drawWithAlpha(highlightImages[frameIndex
                                                + frameIndex1], 
				highlightPositions
				[frameIndex][0][1], 
                                      highlightPositions
				[frameIndex][1][1], 1.0f);

                if (animating && looping) {
                    // Show next frame in animation, wrapping to the first.
			frameIndex++;
			// With maxFrame 6 the sequence runs 0 to 6 and then back to 0, seven frames in all.
			if (frameIndex > maxFrame) {
			    frameIndex = 0;
			}
                }

                renderer.commitAll();
	}
	firstFrame = false;
	}
    }

    	private void markDirtyRegions() {
	    // Band around buttons[1]: x is 1124 - 10 = 1114, y is 528 taken from buttons[0], the width
	    // grows by 14 and the height is that of buttons[0] plus 5.
	    Rectangle  test1 = new Rectangle( buttonPositions[1][0] - 10, 
			    buttonPositions[0][1], 
			    buttons[1].getWidth() + 14, 
			    buttons[0].getHeight() + 5);
	    // Same band for buttons[2], starting at x 477 with the width grown by 10.
	    Rectangle  test2 = new Rectangle( buttonPositions[2][0], 
			    buttonPositions[0][1], 
			    buttons[2].getWidth() + 10, 
			    buttons[0].getHeight() + 5);
	    renderer.addDirtyRegion(test1);
	    renderer.addDirtyRegion(test2);
	}
    

    public void onStart() {
		renderer.reset();
		// The full 1920 by 1080 area is fixed here rather than taken from screenWidth and
		// screenHeight.
		renderer.addDirtyRegion(new Rectangle(0,0,1920,1080));
		renderer.commitAll();
	    if (ProjectModel.getInstance().Studio == 2) {
		    // When Studio is 2, waits 700 ms before the timer starts.
		    StringUtil.sleep(700L);
	    }
            if (animating) {
            timer = new Timer();
            // The first run fires immediately and then every period milliseconds; a TimerTask can
            // be scheduled only once, so onStart must not be called twice on one instance.
            timer.scheduleAtFixedRate(this, new Date(), this.period);
            }
    }

    /**
     * Redraw current progress bar.
     */
    public void redrawCurrent() {
        // currentBounds is the same object as fullBounds, so the whole animation area is marked
        // and repainted.
        renderer.addDirtyRegion(currentBounds);
        renderer.drawImageRect(currentBounds);
    }

}
