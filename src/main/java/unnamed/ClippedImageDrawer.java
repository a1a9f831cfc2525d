package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;

/**
 * Enables clipping of images, while maintaining the placement of the upper
 * left corner. Transparency and scaling are enabled for convenience since
 * images require transparency for TV.
 */
public class ClippedImageDrawer {


	//-------------------------------------------------------------------------
	/**
	 * Draw the given image at the given Graphics coordinates. Clip parts of the
	 * image that appear outside the visible area.
	 * 
	 * @param g2d        	our graphics to draw to.
	 * @param img        	our image to draw
	 * @param x          	x position of the upper left corner
	 * @param y          	y position of the upper left corner
	 * @param originalW  	the width of the image, used to create final scaled image
	 * @param originalH 	the height of the image, used to create final scaled image
	 * @param scale      	our scaled factor
	 */
	public static void drawClipped(
			Graphics2D g2d, Image img,
			int x, int y,
			int originalW, int originalH,
			float scale) {
	
		// Truncated toward zero: 101 at scale 0.5 gives 50.
		int w = (int) (originalW * scale);
		int h = (int) (originalH * scale);
		int x0 = x;
		int y0 = y;
		
		// Moving an overhanging edge to 0 shrinks the size by the overhang: x=-30, w=150 gives
		// x=0, w=120.
		if (x < 0) {
			w += x;
			x = 0;
		}
		if (y < 0) {
			h += y;
			y = 0;
		}
		// The visible area is fixed at 1920 by 1080.
		if (x + w > 1920) {
			w -= (x + w) - 1920;
		}
		if (y + h > 1080) {
			h -= (y + h) - 1080;
		}

		// Nothing is drawn unless the reduced rectangle still overlaps the visible area.
		if ( x < 1920 && y < 1080
				&& x + w > 0 && y + h > 0) {
	
			g2d.drawImage(img, x, y, x + w, y + h,
					(int) ((x - x0) / scale), (int) ((y - y0) / scale),
					(int) ((x + w - x0) / scale), (int) ((y + h - y0) / scale), null);

		}
	}



}
