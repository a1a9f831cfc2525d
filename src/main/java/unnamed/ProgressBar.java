package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

/**
 * Draws one frame image chosen by progress. Each redraw blacks out dirtyRect in the buffer and
 * marks it dirty.
 */
public class ProgressBar implements PlaybackControl {
	
	private Graphics2D bufferGraphics;
	private Graphics2D screenGraphics;
	private DirtyRectCanvas renderer;
	private Container container;
	
	/* Current screen width */
	private int width = 1920;

	/* Current screen height */
	private int height = 1080;
	
	/* Indicates whether this datum is active */
	private boolean active = true; 
	
	/* The dirty blt region */
	private Rectangle dirtyRect; 

	/* An array of frames for image update */
	ImageSprite[] frames;

	/* The bounds of the progress bar */ 
	private Rectangle bounds; 
	
	/* The location of the highlight image */ 
	private Rectangle boundsRef; 
	
	/* The current progress bar sprite */
	private ImageSprite currentImage = null;
	
	/* The progress bar overlay sprite */
	private ImageSprite overlayImage = null;
	
	/* The progress bar highlight sprite */
	private ImageSprite highlightImage = null;
	
	private int lastIndex = 0; 
	
	/* The renderer's clipping rectangle, restored on stop */
	private Rectangle savedClip; 

	/* The clip rectangle used when drawing a frame */
	private Rectangle clipRect; 

	/* The base graduated fill bar rectangle */
	private Rectangle barBounds; 

	/**
	 * -1 draws the whole frame. 0 clips to a width proportional to progress starting at
	 * barBounds.x, so barBounds must be set for that mode.
	 */
	private int fillMode = -1; 

	/* Initialize the spinner */
	public ProgressBar(Graphics2D bg, Image background, Container container,
			Graphics2D screenGraphics, DirtyRectCanvas renderer, int width,
			int height, ArrayList imageTitles) {
		this.screenGraphics = screenGraphics;
		// Captured here so that onStop can restore the clip.
		savedClip = renderer.getClip();
		this.renderer = renderer;
		this.container = container;
		bufferGraphics = bg;
		this.width = width;
		this.height = height;
		// imageTitles must be non-empty, because frames[0] is read below. Every title must resolve
		// to a region.
		frames = new ImageSprite[imageTitles.size()];
		int maxWidth = 0;
		int maxHeight = 0;

		for (int i = 0; i < imageTitles.size(); ++i) {
			frames[i] = ImageRepository.getInstance().getRegion((String) imageTitles.get(i));
				if (frames[i].getWidth() > maxWidth) {
					maxWidth = frames[i].getWidth();
				}
				if (frames[i].getHeight() > maxHeight) {
					maxHeight = frames[i].getHeight();
				}
		}

		// Centred horizontally, two thirds down. For example, width 1920, widest frame 200 and
		// height 1080 give x 860 and y 720.
		bounds = new Rectangle((width - maxWidth) / 2,
				(int) ((double) height / 1.5D), maxWidth,
				maxHeight);

		// boundsRef is the same rectangle as bounds, so the union below equals bounds.
		boundsRef = bounds;
		int minX = Math.min(bounds.x, boundsRef.x);
		int minY = Math.min(bounds.y, boundsRef.y);
		int maxX = Math.max(bounds.x + bounds.width, boundsRef.x + boundsRef.width) - minX;
		int maxY = Math.max(bounds.y + bounds.height, boundsRef.y + boundsRef.height) - minY;
		dirtyRect = new Rectangle(minX, minY, maxX, maxY);
		
		currentImage = frames[0];
	}
	
	public ProgressBar(Graphics2D bufferGraphics, Image background, Container container, Graphics2D screenGraphics, DirtyRectCanvas renderer, int width, int height, ArrayList imageTitles, int boundsX, int boundsY) {
		this.screenGraphics = screenGraphics; 
		savedClip = renderer.getClip(); 
		this.renderer = renderer;
		this.container = container; 
		this.bufferGraphics = bufferGraphics;
		this.width = width;
		this.height = height;
		frames = new ImageSprite[imageTitles.size()];
		int maxWidth = 0;
		int maxHeight = 0;
		
		for (int i = 0; i < imageTitles.size(); ++i) {
			frames[i] = ImageRepository.getInstance().getRegion((String) imageTitles.get(i));
			if (frames[i].getWidth() > maxWidth) {
				maxWidth = frames[i].getWidth();
			}
			if (frames[i].getHeight() > maxHeight) {
				maxHeight = frames[i].getHeight();
			}
			
		}
		
		bounds = new Rectangle(boundsX, boundsY, maxWidth, maxHeight);

		boundsRef = bounds;
		int minX = Math.min(bounds.x, boundsRef.x);
		int minY = Math.min(bounds.y, boundsRef.y);
		int maxX = Math.max(bounds.x + bounds.width, boundsRef.x + boundsRef.width) - minX;
		int maxY = Math.max(bounds.y + bounds.height, boundsRef.y + boundsRef.height) - minY;
		dirtyRect = new Rectangle(minX, minY, maxX, maxY);
		currentImage = frames[0];
	}
	
	
	
	/**
	 * Terminates the spinner animation.
	 */

	public void onStop() {
		// Cleared first so that drawFrame paints nothing during the pause and the final clear.
		active = false;
		StringUtil.sleep(500L);
		renderer.reset();
		clearBackground();
		screenGraphics.setClip(savedClip);
		renderer.commitAll();
		StringUtil.clearArea(width, height, bufferGraphics);
		
	}

	private void fillBlack(int x, int y, int width, int height, Graphics2D g) {
		g.setColor(Color.black);
		g.fillRect(x, y, width, height);
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * Starts the spinner animation.
	 */

	public void onStart() {
		renderer.reset();
		// Blacks out the whole screen once before the first frame.
		fillBlack(0, 0, width, height, screenGraphics);
		clearBackground();
		if (currentImage != null) {
			renderer.drawWithAlpha(currentImage, bounds.x, bounds.y, 1.0F);
		}
		renderer.commitAll();
	}

	/**
	 * @param progress The current progress value, ranging from 0 to 100.
	 */

	public void onSeek(int progress) {
	updateProgress(progress, "");
	}
	/**
	 * Picks the frame for the given progress value and draws it.
	 *
	 * @param progress The current progress value, ranging from 0 to 100.
	 */
	private void updateProgress(int progress, String MediaType) {
		int frameIndex = 0;
		// Integer division happens before the subtraction. For 5 frames the step is 19, and frame
		// i covers 19*i to 19*(i+1).
		double step = 100 / frames.length - 1;
		if(progress == 81){
			step = 100 / frames.length - 1;
		}
		for (int i = 0; i < frames.length; i++) {
			// Shared boundaries go to the lower frame because of the break.
			if (progress >= step*i && progress <= step*(i+1)) {
				frameIndex = i;
				break;
			}
		}
		// With 5 frames, progress 94 and above always shows the last frame.
		if (progress >= step*frames.length - 1.0) {
			frameIndex = frames.length-1;
		}
		if (fillMode == -1) {
			clipRect = bounds;
		}
		else if (fillMode == 0) {
			// For example, width 200 and progress 45 give a clip 90 wide.
			clipRect = new Rectangle(barBounds.x, bounds.y, bounds.width * progress / 100, bounds.height);
			if (progress == 100) {
				clipRect.width += 5;
			}
		}
		drawFrame(frameIndex);	

	}
/* Draws the given frame while the bar is still active. */

	private void drawFrame(int index) {
		renderer.reset();
		// Once stopped, nothing is drawn or ended here.
		if (active == true) {
				screenGraphics.setClip(clipRect);
				clearBackground();
				currentImage = frames[index];
				if (currentImage != null) {
					renderer.drawWithAlpha(currentImage, bounds.x, bounds.y, 1.0F);
				}
				if (overlayImage != null) {
					renderer.drawWithAlpha(overlayImage, bounds.x, bounds.y, 1.0F);
				}
				if (highlightImage != null) {
					renderer.drawWithAlpha(highlightImage, boundsRef.x, boundsRef.y, 1.0F);
				}
				renderer.commitAll();
			}
	}
	
	/* Clears the background */
	
	private void clearBackground() {
		// The buffer is filled and then marked dirty so the renderer repaints that area.
		fillBlack(dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height, bufferGraphics);
		renderer.addDirtyRegion(dirtyRect);
		}
	}
