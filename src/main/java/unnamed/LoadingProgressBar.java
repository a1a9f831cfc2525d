/*
 * Loading screen that draws a framed progress fill and a cycling thumbnail animation through a
 * dirty-region canvas. onStart clears the screen, draws the first frame image, then loops every
 * 200 ms calling refresh until onStop clears running. onSeek only records the new progress, which
 * refresh picks up on its next pass. Each refresh advances the thumbnail, and redraws the fill
 * only when progress changed or a redraw is forced. The fill shape depends on direction, which the
 * constructor sets to 0: the fill grows rightward from the frame's left edge.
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

public class LoadingProgressBar implements PlaybackControl {

	private Graphics2D clipGraphics;

	private Graphics2D drawGraphics;

	/**
	 * Loop flag for onStart; onStop clears it, and run() draws nothing while it is false.
	 */
	private boolean running = true;

	private DirtyRectCanvas renderer = null;

	private Container container = null;

	private Rectangle frameBounds;

	private Rectangle frameBoundsCopy;
	

	private Rectangle fullBounds;

	private Rectangle thumbBounds;

	private Rectangle thumbClip;

	private ImageSprite firstImage = null;

	private ImageSprite secondImage = null;

	private ImageSprite currentFrame = null;

	/**
	 * Static, so it is shared by all instances and holds the thumbnail count of the most recently
	 * constructed bar.
	 */
	private static int frameCount = 0;

	private int progress = 0;

	private int lastProgress = 0;

	private Rectangle fillBounds;

	private Rectangle savedClip;

	private Rectangle previousFill;

	/**
	 * Static counter that keeps growing across refreshes and instances; drawThumb uses it modulo
	 * frameCount.
	 */
	private static int frameIndex = 0;

	private Color fillColor = Color.black;

	/**
	 * Starts true so the first refresh draws the fill even when progress is still 0.
	 */
	private boolean needsRedraw = true;

	private int width = 1920;

	private int height = 1080;
	
	ImageSprite[] frames;

	/**
	 * Selects the fill shape in updateFill: -1 covers the whole frame, 0 grows right, 1 grows left
	 * from the right edge, 2 grows downward, and 3 grows up from the bottom edge.
	 */
	private int direction = -1;

	public LoadingProgressBar(Graphics2D drawGraphics2, Image image, Container container2, 
			Graphics2D clipGraphics2, DirtyRectCanvas renderer2,
			int width2, int height2, ArrayList firsetNames, ArrayList secondNames, int x, 
			int y) {

		this.clipGraphics = clipGraphics2;

		savedClip = renderer2.getClip();
		this.renderer = renderer2;
		this.container = container2;
		this.drawGraphics = drawGraphics2;
		this.width = width2;
		this.height = height2;
		// Only the first two names in firsetNames are read: the first sets the frame size and is
		// drawn first, and the second is drawn over it at the same spot. Only the first name in
		// secondNames is read, as the region list for the thumbnails.
		ImageSprite first = ImageRepository.getInstance().getRegion(
				(String) firsetNames.get(0));
		ImageSprite second = ImageRepository.getInstance().getRegion(
				(String) firsetNames.get(1));

		frameBounds = new Rectangle(x, y, first.getWidth(), first
				.getHeight());
		// frameBoundsCopy is the same object as frameBounds, so the min/max union below yields a
		// fullBounds with the same geometry as the frame.
		frameBoundsCopy = frameBounds;
		 int minX = Math.min(frameBounds.x, frameBoundsCopy.x);
	        int minY = Math.min(frameBounds.y, frameBoundsCopy.y);
	        int maxX = Math.max((frameBounds.x + frameBounds.width),
	                (frameBoundsCopy.x + frameBoundsCopy.width));
	        int maxY = Math.max((frameBounds.y + frameBounds.height),
	                (frameBoundsCopy.y + frameBoundsCopy.height));
	        fullBounds = new Rectangle(minX, minY, (maxX - minX),(maxY - minY));
		direction = 0;
		secondImage = second;
		firstImage = first;
		ArrayList thumbnails = ImageRepository.getInstance()
				.getRegionList(
						(String) secondNames.get(0));
		frameCount = thumbnails.size();
		frames = new ImageSprite[thumbnails.size()];
		 int maxThumbWidth = 0;
	        int maxThumbHeight = 0; 
	        for (int index = 0; index < thumbnails.size(); ++index) {
	            frames[index] = (ImageSprite) thumbnails
	                    .get(index);
	            if (frames[index].getWidth() > maxThumbWidth) {
	                maxThumbWidth = frames[index].getWidth();
	            }
	            if (frames[index].getHeight() > maxThumbHeight) {
	                maxThumbHeight = frames[index].getHeight();
	            }
	        }


	        // Thumbnails are centred horizontally by the widest frame and placed at height / 1.5 -
	        // 400; for example, a height of 1080 gives 720 - 400 = 320.
	        thumbBounds = new Rectangle(
	                (this.width - maxThumbWidth) / 2, (int) (this.height / 1.5) - 400,
	                maxThumbWidth, maxThumbHeight);

	        // This unions thumbBounds with itself, so thumbClip gets the same geometry as
	        // thumbBounds.
	        minX = Math.min(thumbBounds.x, thumbBounds.x);
	        minY = Math.min(thumbBounds.y, thumbBounds.y);
	        maxX = Math.max((thumbBounds.x + thumbBounds.width),
	                (thumbBounds.x + thumbBounds.width));
	        maxY = Math.max((thumbBounds.y + thumbBounds.height),
	                (thumbBounds.y + thumbBounds.height));
	        thumbClip = new Rectangle(minX, minY, (maxX - minX),
	                (maxY - minY));
	        // An empty thumbnail list makes frames[0] throw ArrayIndexOutOfBoundsException here.
	        currentFrame = frames[0];
	}

	public void setFillColor(Color color) {
		fillColor = color;
	}

	/**
	 * Clearing running lets onStart's loop exit after its current pass. The final refresh still
	 * advances the thumbnail but skips the fill draw, then the clip saved at construction is
	 * restored and a fixed 1920x1080 area is redrawn.
	 */
	public void onStop() {
		running = false;
		refresh();
		clipGraphics.setClip(savedClip);
		renderer.drawImageRect(new Rectangle(0, 0, 1920, 1080));
		StringUtil.clearArea(width, height, drawGraphics);

	}

	/**
	 * The toolkit sync pushes the filled pixels to the display straight away.
	 */
	private void fillArea(int x, int y, int w, int h, Graphics2D g) {
		g.setColor(this.fillColor);
		g.fillRect(x,  y, w,h);
		Toolkit.getDefaultToolkit().sync();
	}

	public void onStart() {
		progress = 0;
		lastProgress = 0;
		running = true;

		this.fillArea(0,0, width, height, clipGraphics);

		drawBackground();
		renderer.reset();
		if (firstImage != null) {
			renderer.drawWithAlpha(firstImage, frameBounds.x , frameBounds.y ,
					1f);
		}
		renderer.commitAll();
		// Blocks the calling thread until onStop, called from elsewhere, sets running to false.
		while (running) {
			refresh();
			StringUtil.sleep(200);
		}
	}

	public void onSeek(int progress) {
		updateProgress(progress, "");
	}

	/**
	 * Synchronized with refresh, so progress cannot change partway through a redraw.
	 */
	private synchronized void updateProgress(int progress, String key) {
		this.progress = progress;
	}

	private synchronized void refresh() {
		renderer.reset();
		drawThumb();

		// Example: progress moving from 40 to 55 redraws the fill and sets lastProgress to 55. An
		// unchanged 55 on the next pass only advances the thumbnail.
		if ((progress != lastProgress) || needsRedraw) {
			updateFill(progress);
			needsRedraw = false;
			lastProgress = progress;
		}
		renderer.commitAll();
	}

	private void updateFill(int progress) {
		// The previous fill anchors the new one; before any fill exists, it is a zero-size
		// rectangle at the frame's top-left corner.
		if (this.fillBounds != null) {
			previousFill = this.fillBounds;
		} else {
			previousFill = new Rectangle(frameBounds.getLocation(),
					new Dimension(0, 0));
		}

		// The clamp to 1..100 changes only the parameter; branches 1, 2 and 3 read the field
		// this.progress instead.
		if (progress < 1) {
			progress = 1;
		} else if (progress > 100) {
			progress = 100;
		}

		if (direction == -1) {
			fillBounds = frameBounds;
		} else if (direction == 0) {
			// Width is the progress share of the frame width; for example, a 400-wide frame at 25
			// gives 100, and at 100 five extra pixels are added.
			fillBounds =  new Rectangle(previousFill.x, frameBounds.y,
					(frameBounds.width * progress) / 100,
					frameBounds.height);
			if (progress == 100) {
				fillBounds.width += 5;
			}
		} else if (direction == 1) {
			// The right edge stays fixed. With frame x 100, width 400 and progress 25, x becomes
			// 100 + 300 = 400 and width becomes 400 + 100 - 400 = 100.
			fillBounds = new Rectangle(frameBounds.x
					+ (frameBounds.width * (100 - this.progress)) / 100,
					frameBounds.y, frameBounds.width,
					frameBounds.height);
			fillBounds.width = frameBounds.width + frameBounds.x
					- fillBounds.x;
		} else if (direction == 2) {
			// Starts just below the previous fill, with height equal to the progress share of the
			// frame height.
			fillBounds = new Rectangle(frameBounds.x, previousFill.y
					+ previousFill.height, frameBounds.width,
					(frameBounds.height * this.progress) / 100);
		} else if (direction == 3) {
			// Vertical version of direction 1: the bottom edge stays fixed and the top moves up as
			// progress rises.
			fillBounds = new Rectangle(frameBounds.x, frameBounds.y
					+ (frameBounds.height * (100 - this.progress)) / 100,
					frameBounds.width, frameBounds.height);
			fillBounds.height = frameBounds.height + frameBounds.y
					- fillBounds.y;
		}
		run();
	}

	/**
	 * Clips to thumbClip, clears it, draws frame frameIndex % frameCount and advances the counter;
	 * with 12 frames, the thirteenth call shows frame 0 again.
	 */
	private void drawThumb() {
		renderer.reset();
		clipGraphics.setClip(this.thumbClip);
		clearThumb();
		renderer.drawWithAlpha(frames[frameIndex
				% frameCount], thumbBounds.x, thumbBounds.y, 1.0f);
		++frameIndex;
		renderer.commitAll();
	}

	/**
	 * Sets the clip graphics to fillBounds, then redraws the background and both frame images,
	 * second over first, and commits them. Nothing is drawn once running is false.
	 */
	private void run() {

		renderer.reset();
		if (running) {
			clipGraphics.setClip(fillBounds);
			drawBackground();
			if (firstImage != null) {
				renderer.drawWithAlpha(firstImage, frameBounds.x, frameBounds.y,
						 1f);
			}
			if (secondImage != null) {
				renderer.drawWithAlpha(secondImage, frameBounds.x, frameBounds.y,
						1f);
			}
			renderer.commitAll();
		}
	}

	/**
	 * Paints fullBounds in fillColor on the draw graphics and marks it dirty, so the next commit
	 * includes it.
	 */
	private void drawBackground() {
		this.fillArea(fullBounds.x, fullBounds.y,fullBounds.width,fullBounds.height,drawGraphics);	
		renderer.addDirtyRegion(this.fullBounds);

	}

	private void clearThumb() {
		this.fillArea(thumbClip.x, thumbClip.y,thumbClip.width, thumbClip.height,drawGraphics);
		renderer.addDirtyRegion(this.thumbClip);

	}
}
