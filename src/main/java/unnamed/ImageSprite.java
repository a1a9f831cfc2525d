package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.RGBImageFilter;

// Describes an area of an image and draws it, clipped to a 1920x1080 screen.
public class ImageSprite {

	protected float alpha = 1.0f;

	// Index of this sprite
	public int index = -1;

	public CompositeInfo imageHolder = null;
	protected RGBImageFilter filter = null;

	//Variables to handle clipping to display
	int clipWidth;
	int clipHeight;
	int srcLeft;
	int srcTop;
	int srcRight;
	int srcBottom;

	private int width;
	private int height;
	private int srcX;
	private int srcY;
	private String name;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;

	// Purpose:
	//		Default Constructor
	//		This class must have a valid image before it is used
	public ImageSprite() {

	}

	// Purpose:
	//			Construct a completely initialized valid image sprite that describes,
	//			position, size, and image to draw with
	// Parameter:
	//			imageHolder -	A valid image holder describing the image to draw with
	//			left		-	The left side of the area (in image space) to draw
	//			top			-	The top side of the area (in image space) to draw
	//			width		-	The width of the area (in image space) to draw
	//			height		-	The height of the area (in image space) to draw
	public ImageSprite(CompositeInfo imageHolder, int left, int top, int width, int height) {
		//Use the image holder
		this.imageHolder = imageHolder;
		this.srcX = left;
		this.srcY = top;
		this.width = width;
		this.height = height;
	}

	public ImageSprite(CompositeInfo imageHolder, Rectangle rect) {
		this.imageHolder = imageHolder;
		this.srcX = rect.x;
		this.srcY = rect.y;
		this.width = rect.width;
		this.height = rect.height;
	}

	/*
	 * 	A Clone. The image sprite holds a reference to the same image,
	 * 	but has its own position and size.
	 *
	 */
	public ImageSprite(ImageSprite sprite) {
		this.imageHolder = sprite.imageHolder;
		this.srcX = sprite.srcX;
		this.srcY = sprite.srcY;
		this.width = sprite.width;
		this.height = sprite.height;
		this.setPadding(sprite.paddingLeft, sprite.paddingRight, sprite.paddingTop, sprite.paddingBottom);
	}

	public ImageSprite(Image image, int left, int top, int width, int height) {
		this.imageHolder = new CompositeInfo();
		this.imageHolder.image = image;
		this.srcX = left;
		this.srcY = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * Draws the image to the specified graphics context at the specified x and y coordinates.
	 * The draw will be clipped to the size of the actual image specified by the sprite.
	 * So if the sprite is 20 wide and hight and 0,0 is asked to be drawn on 1916, 1076 then
	 * only a <4,4> subset of the image will be drawn.
	 * @param g The graphics context to draw into
	 * @param destX The x coordinate in graphics space to draw into
	 * @param destY The y coordinate in graphics space to draw into
	 */

	public void drawClipped(Graphics2D g, int destX, int destY) {

		// Padding shifts the drawn image inside the sprite's area but is not drawn itself.
		int left = destX + this.getPaddingLeft();
		int top = destY + this.getPaddingTop();

		clipWidth = width;
		clipHeight = height;
		srcLeft = this.srcX;
		srcTop = this.srcY;
		srcRight = srcX + width;
		srcBottom = srcY + height;

//		Recompute bounds & adjust texture coords
		if (left < 0) {
			clipWidth += left;
			srcLeft = this.srcX - left;
			left = 0;
		}

		if (top < 0) {
			clipHeight += top;
			srcTop -= top;
			top = 0;
		}

		int right = clipWidth + left;
		// For example, left 1910 and width 20 give right 1930, so 10 pixels are cut from both the
		// destination and source right edge.
		if (right > 1920) {
			clipWidth -= right - 1920;
			srcRight -= right - 1920;
		}

		int bottom = clipHeight + top;
		if (bottom > 1080) {
			clipHeight -= bottom - 1080;
			srcBottom -= bottom - 1080;
		}

		Rectangle clipRect = g.getClipBounds();

		if (clipRect != null) {
			// When a clip exists, only the part of the screen-clipped rectangle inside it is
			// drawn.
			Rectangle clientSpaceRect = clipRect.intersection(new Rectangle(left, top, clipWidth, clipHeight));

			// Nothing visible
			if (clientSpaceRect == null) {
				return;
			}

			int clip_left = clientSpaceRect.x - left;
			int clip_top = clientSpaceRect.y - top;

			// The source is worked out from srcLeft and srcTop, which already skip any part cut
			// off by the screen edge, plus the clip's offset into the destination.
			right = srcLeft + clip_left + clientSpaceRect.width;
			bottom = srcTop + clip_top + clientSpaceRect.height;

			g.drawImage(
					this.getImage(),
					clientSpaceRect.x,
					clientSpaceRect.y,
					clientSpaceRect.x + clientSpaceRect.width,
					clientSpaceRect.y + clientSpaceRect.height,
					srcLeft + clip_left,
					srcTop + clip_top,
					right,
					bottom,
					null);

		} else {

			g.drawImage(
					this.imageHolder.image,
					left,
					top,
					left + clipWidth,
					top + clipHeight,
					srcLeft,
					srcTop,
					srcRight,
					srcBottom,
					null);
		}
	}

	// Purpose:
	//			Draw an arbitrary sized area of the sprite to an arbitrary sized target
	// Parameter:
	//		g		-	The graphics context to draw to
	//		destX	-	The x coordinate to start drawing at
	//		destY	-	The y coordinate to start drawing at
	//		destWidth	-	The width in graphics space to scale the image sprite to
	//		destHeight	-	The height in graphics space to scale the image sprite to
	// Return value:
	//		The rectangle of the drawn component
	public Rectangle drawScaledArea(Graphics2D g, int destX, int destY, int destWidth, int destHeight) {

		Rectangle bounds = new Rectangle();

		int fullWidth = this.width + this.getPaddingLeft() + this.getPaddingRight();
		int fullHeight = this.height + this.getPaddingTop() + this.getPaddingBottom();
		// Padding scales with the destination size; for example, width 80, left and right padding
		// 10 each, and destWidth 50 give a drawn width of 50 - 1000/100 = 40. A full width of zero
		// divides by zero.
		clipWidth = destWidth - (((this.getPaddingLeft() + this.getPaddingRight()) * destWidth) / fullWidth);
		clipHeight = destHeight - (((this.getPaddingTop() + this.getPaddingBottom()) * destHeight) / fullHeight);
		srcLeft = this.srcX;
		srcTop = this.srcY;
		srcRight = srcX + width;
		srcBottom = srcY + height;
//Left
		srcLeft = srcX;
		int left = destX + ((this.getPaddingLeft() * destWidth) / fullWidth);
		if (left < 0) {
			// Without scaling, the source moves by the same number of pixels that were cut off;
			// otherwise it moves by that amount times the width-to-destWidth ratio.
			if (destWidth == this.width) {
				srcLeft = srcX - left;
			} else {
				//Get new clip up & left
				float scaler = (float)this.width / (float)destWidth;
				srcLeft = this.srcX - (int)((float)left * scaler);
			}
		clipWidth += left;
		left = 0;
		}
//Top
		srcTop = srcY;
		int top = destY + ((this.getPaddingTop() * destHeight) / fullHeight);
		if (top < 0) {
			if (destHeight == this.height) {
				srcTop -= top;
			} else {
				//Get new clip up & left
				float scaler = (float)this.height / (float)destHeight;

				srcTop = this.srcY - (int)((float)top * scaler);
			}
		clipHeight += top;
		top = 0;
		}
//Right
		int right = clipWidth + left;
		if (right > 1920) {
			clipWidth -= right - 1920;
			if (destWidth == this.width) {
				srcRight -= right - 1920;
			} else {
				float scaler = (float)this.width / (float)destWidth;
				srcRight = (int)(srcRight - (float)(right - 1920) * scaler);
			}
		}
		//Bottom
		int bottom = clipHeight + top;
		if (bottom > 1080) {
			clipHeight -= bottom - 1080;
			if (destHeight == this.height) {
				srcBottom -= bottom - 1080;
			} else {
				float scaler = (float)this.height / (float)destHeight;
				srcBottom = (int)(srcBottom - (float)(bottom - 1080) * scaler);
			}
		}

		// Draws only when some part of the area is on screen, but the bounds are returned either
		// way.
		if ((left < 1920) && (top < 1080)
		    && (left + clipWidth > 0)
		    && (top + clipHeight > 0)) {

			g.drawImage(
			    this.getImage(),
			    left,
			    top,
			    left + clipWidth,
			    top + clipHeight,
			    srcLeft,
			    srcTop,
			    srcRight,
			    srcBottom,
			    null);
		}

		// The returned bounds include right and bottom padding but start at the clipped left and
		// top.
		bounds.setBounds(left,  (top),  (clipWidth) + this.getPaddingRight(),
			(clipHeight) + this.getPaddingBottom());

		return bounds;
	} // end drawScaledArea

	// Purpose:
	//			Draw an area of the image to a specific area in the target.
	//			The area will be clipped correctly to the size of the target
	//			graphics element.
	//
	// Parameter:
	//		g		-	The graphics context to draw to
	//		destX	-	The x coordinate to start drawing at
	//		destY	-	The y coordinate to start drawing at
	//		srcWidth	-	The width of the destination area
	//		srcHeight	-	The height of the destination area
	//		srcLeft	-	The left coordinate of the image rect, relative to the sprite
	//		srcTop	-	The top coordinate of the image rect, relative to the sprite
	//		srcRight	-	The right coordinate of the image rect, relative to the sprite
	//		srcBottom	-	The bottom coordinate of the image rect, relative to the sprite
	public void drawRegion(Graphics2D g, int destX, int destY, int srcWidth, int srcHeight, int srcLeft, int srcTop, int srcRight, int srcBottom) {

		// Destinations that start beyond the screen are skipped; a start of exactly 1920 or 1080
		// is still drawn.
		if ((destX <= 1920) && (destY <= 1080)) {
			Rectangle clipRect = g.getClipBounds(); // Returns the clipping rect in graphics context space
			Rectangle destRect = new Rectangle(destX, destY,
			    srcWidth, srcHeight);

			if (clipRect != null) {
				Rectangle intersectedRect = clipRect.intersection(destRect); //Return the interestion of the two rectangles

				if (intersectedRect == null) {
					// Nothing visible
					return;
				}

				int left = intersectedRect.x - destX;
				int top = intersectedRect.y - destY;

				int right = this.srcX + srcLeft + left + intersectedRect.width;
				// The source end is held at the caller's srcRight and srcBottom, so a clip never
				// reads past the requested region.
				if (right > this.srcX + srcRight) {
					right = this.srcX + srcRight;
				}

				int bottom = srcY + srcTop + top + intersectedRect.height;
				if (bottom > srcY + srcBottom) {
					bottom = srcY + srcBottom;
				}

				g.drawImage(this.getImage(),
				    intersectedRect.x,
				    intersectedRect.y,
				    intersectedRect.x + intersectedRect.width,
				    intersectedRect.y + intersectedRect.height,
				    this.srcX + srcLeft + left,
				    this.srcY + srcTop + top,
				    right,
				    bottom,
				    null);

			} else {

				g.drawImage(this.getImage(),
				    destX,
				    destY,
				    destX + srcWidth,
				    destY + srcHeight,
				    this.srcX + srcLeft,
				    this.srcY + srcTop,
				    this.srcX + srcRight,
				    this.srcY + srcBottom,
				    null);
			}
		}
	}

	public Rectangle drawAtScale(Graphics2D g, int x, int y, float scale) {
		// The scaled size includes padding, since getWidth and getHeight add it.
		return this.drawScaledArea(g, x, y, (int)(this.getWidth() * scale),
		    (int)(this.getHeight() * scale));
	}

	public Rectangle getBounds() {

		return new Rectangle(this.srcX, this.srcY, this.width,
		    this.height);
	}

	public int getWidth() {
		// Includes padding, so the value can be larger than the source area given by getBounds.
		return this.width + this.getPaddingLeft() + this.getPaddingRight();
	}

	public int getHeight() {
		return this.height + this.getPaddingTop() + this.getPaddingBottom();
	}

	public int getSrcX() {
		return this.srcX;
	}

	public int getSrcY() {
		return this.srcY;
	}

	public float getAlpha() {
		return this.alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public RGBImageFilter getFilter() {
		return this.filter;
	}

	public void setFilter(RGBImageFilter imageFilter) {
		this.filter = imageFilter;
	}

	// Purpose:
	//			Get the internal image object;
	//
	// Parameter:
	// 			none
	// Return value:
	//			the internal image object;
	public Image getImage() {
		// Throws NullPointerException when the sprite was made with the default constructor and no
		// holder was set.
		return this.imageHolder.image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPadding(int left, int right, int top, int bottom) {
		this.paddingLeft = left;
		this.paddingRight = right;
		this.paddingTop = top;
		this.paddingBottom = bottom;
	}

	private int getPaddingBottom() {
		return paddingBottom;
	}

	private int getPaddingLeft() {
		return paddingLeft;
	}

	private int getPaddingRight() {
		return paddingRight;
	}

	private int getPaddingTop() {
		return paddingTop;
	}

	// Purpose:
	//			Set the index of the sprite;
	//
	// Parameter:
	//			index -	The index of the sprite;
	public void setIndex(int index) {
		this.index = index;
	}

	// Purpose:
	//			Get the index of the sprite;
	//
	// Parameter:
	//			none
	// Return value:
	//			index: The index of the sprite
	public int getIndex() {
		return index;
	}

}
