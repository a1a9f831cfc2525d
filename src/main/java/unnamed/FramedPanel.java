/*
 * Builds a resizable frame from image pieces: four fixed corners, four edges and a center. Each
 * constructor loads the pieces and records their natural sizes. setWidth and setHeight then place
 * the pieces in one of two ways: they stretch a single edge piece per side, or, after
 * setUseContainers(true), they tile copies of the edge pieces into four LinearLayout rows and
 * columns and spread the remaining pixels over them. getChildren reports either the single pieces
 * or the containers, depending on the same useContainers flag.
 */
package unnamed;

import java.util.ArrayList;

/**
 * FramePanel is a generic component that will be used to create visually pleasant frames
 * The frame itself is made out of ImageComponents and especially created to fit the frame graphics packed as an ImageRegionGroup into the ImageRepository
 */
public class FramedPanel extends LayoutWidget {
	
	/**
	 * Border pieces; the first constructor marks the edges stretchable, while the corners keep
	 * their image size.
	 */
	protected ImageComponent topLeft;
	protected ImageComponent topMiddle;
	protected ImageComponent topRight;
	protected ImageComponent middleLeft;
	protected ImageComponent bottomLeft;
	protected ImageComponent bottomMiddle;
	protected ImageComponent bottomRight;
	protected ImageComponent middleRight;
	
	protected ImageComponent center; //the center component of the panel can be any image and will be stretched out to fill all the space in the middle
	
	/**
	 * Created only by setUseContainers(true); in container mode they hold the tiled copies of the
	 * edge pieces, and setWidth/setHeight read them without a null check.
	 */
	protected LinearLayout topRow;
	protected LinearLayout bottomRow;
	protected LinearLayout rightColumn;
	protected LinearLayout leftColumn;
	
	/**
	 * Natural piece sizes captured at construction; container mode resets the tiles to these sizes
	 * before it distributes the left-over pixels.
	 */
	protected int topLeftWidth;
	protected int topRightWidth;
	protected int topLeftHeight;
	protected int bottomHeight;
	protected int middleLeftHeight;
	protected int middleRightHeight;
	protected int topMiddleWidth;
	protected int bottomMiddleWidth;
	
	/**
	 * Flag that specifies if we want the frame to use the container or direct rendering (manual updating of the Bounds) to paint it's elements
	 */
	protected boolean useContainers = false;
	
	/**
	 * Each string names the graphic for one ImageComponent; the edges and center are set
	 * stretchable so direct mode can resize them to fill the gap between the corners.
	 */
	public FramedPanel(Widget parent, String topLeftGraphic,String topMiddleGraphic,String topRightGraphic,String middleLeftGraphic,String centerGraphic,String middleRightGraphic,String bottomLeftGraphic,String bottomMiddleGraphic,String bottomRightGraphic) {
		super(parent);
		
		topLeft = new ImageComponent(this, topLeftGraphic);
		
		topMiddle = new ImageComponent(this, topMiddleGraphic);
		topMiddle.setStretchable(true);
		
		topRight = new ImageComponent(this, topRightGraphic);
		
		middleLeft = new ImageComponent(this, middleLeftGraphic);
		middleLeft.setStretchable(true);
		
		bottomLeft = new ImageComponent(this, bottomLeftGraphic);
		
		bottomMiddle = new ImageComponent(this, bottomMiddleGraphic);
		bottomMiddle.setStretchable(true);
		
		bottomRight = new ImageComponent(this, bottomRightGraphic);
		
		middleRight = new ImageComponent(this, middleRightGraphic);
		middleRight.setStretchable(true);
		
		center = new ImageComponent(this, centerGraphic);
		center.setStretchable(true);
		
		this.topLeftWidth = topLeft.getWidth();
		this.topRightWidth = topRight.getWidth();
		this.topLeftHeight = topLeft.getHeight();
		this.bottomHeight = bottomRight.getHeight();
		this.middleRightHeight = middleRight.getHeight();
		this.middleLeftHeight = middleLeft.getHeight();
		this.topMiddleWidth = topMiddle.getWidth();
		this.bottomMiddleWidth = bottomMiddle.getWidth(); 
	}
	
	/**
	 * Takes the pieces from a repository group by fixed list position: 0 right edge, 1 to 3 bottom
	 * left/middle/right, 4 to 6 top left/middle/right, 7 left edge, so the list needs at least
	 * eight ImageSprites; no center is created here, so center stays null.
	 */
	public FramedPanel(Widget parent, String groupName) {
		super(parent);
		
		ArrayList regions = ImageRepository.getInstance().getRegionList(groupName);
		
		topLeft = new ImageComponent(this, (ImageSprite)regions.get(4));
		topLeft.setInverted(true);
		
		topMiddle = new ImageComponent(this, (ImageSprite)regions.get(5));
		topMiddle.setInverted(true);
		
		topRight = new ImageComponent(this, (ImageSprite)regions.get(6));
		topRight.setInverted(true);
		
		middleLeft = new ImageComponent(this, (ImageSprite)regions.get(7));
		middleLeft.setInverted(true);
		
		bottomLeft = new ImageComponent(this, (ImageSprite)regions.get(1));
		bottomLeft.setInverted(true);
		
		bottomMiddle = new ImageComponent(this, (ImageSprite)regions.get(2));
		bottomMiddle.setInverted(true);
		
		bottomRight = new ImageComponent(this, (ImageSprite)regions.get(3));
		bottomRight.setInverted(true);
		
		middleRight = new ImageComponent(this, (ImageSprite)regions.get(0));
		middleRight.setInverted(true);
		
		this.topLeftWidth = topLeft.getWidth();
		this.topRightWidth = topRight.getWidth();
		this.topLeftHeight = topLeft.getHeight();
		// Here the bottom height comes from bottomLeft, while the first constructor reads it from
		// bottomRight.
		this.bottomHeight = bottomLeft.getHeight();
		this.middleRightHeight = middleRight.getHeight();
		this.middleLeftHeight = middleLeft.getHeight();
		this.topMiddleWidth = topMiddle.getWidth();
		this.bottomMiddleWidth = bottomMiddle.getWidth(); 
	}
	
	public void setHeight(int height) {
		applyHeight(height);

		// Reads the height back from the physical box, so any adjustment made by applyHeight is
		// what the pieces are fitted to.
		height = this.getPhysicalBox().getHeight();
		
		if (!useContainers) {
			
			// Direct mode example: height 100, top corner 10 and bottom corner 12 give the left
			// edge 78 pixels at y 10, with the bottom corner at y 88.
			middleLeft.setHeight(height - topLeft.getHeight() - bottomLeft.getHeight());
			middleLeft.setY(topLeft.getHeight());
			bottomLeft.setY(topLeft.getHeight() + middleLeft.getHeight());
			
			middleRight.setHeight(middleLeft.getHeight());
			middleRight.setY(middleLeft.getY());
			bottomRight.setY(bottomLeft.getY());
			bottomMiddle.setY(bottomLeft.getY());
			
			center.setHeight(middleLeft.getHeight());
			center.setY(middleLeft.getY());
						
		} else {
			
			int filled = 0;
			if (topLeft != null) {
	
				int fixedHeight = topLeftHeight + bottomHeight;
				int freeHeight = height - fixedHeight;
				
				int needed = 0;
				
				if (useContainers) {
					// Counts how many whole tiles fit in the free height; with free height 78 and
					// tile height 20, filled reaches 80, which is more than 78, so the count stops
					// at 3 with filled at 60.
					while (filled < freeHeight) {
						filled += middleLeft.getPhysicalBox().getHeight();
						if (filled > freeHeight) {
							filled -= middleLeft.getPhysicalBox().getHeight();
							break;
						} else
							needed++;
					}
				} else if (filled < freeHeight) {
					filled += middleLeft.getPhysicalBox().getHeight();
					needed++;
				}
				
				//build needed difference
				if (leftColumn.children.size() < needed) {
					leftColumn.addCopies(middleLeft, needed - leftColumn.children.size());
					rightColumn.addCopies(middleRight, needed - rightColumn.children.size());				
				} else if (leftColumn.children.size() > needed) {
					leftColumn.removeTail(leftColumn.children.size() - needed);
					rightColumn.removeTail(rightColumn.children.size() - needed);
				}
				
				filled += fixedHeight;
			
				if (topLeft != null) {
					
					// Pixels not covered by corners or whole tiles; for height 100, corners 10 and
					// 12 and three 20-pixel tiles, this is 18.
					int leftOver = height - filled;
					
					if (leftColumn.children.size() > 0) {
						topLeft.setHeight(topLeftHeight);
						topRow.setHeight(topLeftHeight);
						topRight.setHeight(topLeftHeight);			
			
						bottomLeft.setHeight(bottomHeight);
						bottomRow.setHeight(bottomHeight);
						bottomRight.setHeight(bottomHeight);
			
						//fill border
						leftColumn.setHeight(middleLeftHeight);
						rightColumn.setHeight(middleRightHeight);
						// Resets every tile to its natural height before the growth loop below
						// adds to it.
						leftColumn.setChildrenHeight(middleLeftHeight);
						rightColumn.setChildrenHeight(middleRightHeight);
						leftColumn.setY(topLeftHeight);
						rightColumn.setY(topLeftHeight);
			
						center.setY(topLeftHeight);
						
						int j = 0;
						
						// Round-robin growth: each pass adds one pixel to tile j in both columns,
						// wrapping j to 0, so 18 spare pixels over 3 tiles make each tile 6 pixels
						// taller.
						while (leftOver > 0) {
							
							if (j > leftColumn.children.size() - 1)
								j = 0;
							
							ImageComponent aComp = (ImageComponent)leftColumn.children.get(j);
							int grownHeight = aComp.getHeight() + 1;
							aComp.setHeight(grownHeight);
							((ImageComponent)rightColumn.children.get(j)).setHeight(grownHeight);
							center.setHeight(grownHeight);
							
							leftOver--;				
							j++;
							filled++;
						}
						// copy to re-arrange
						if (leftColumn.children.size() > 1) {
							// The columns are replaced by the results of LayoutHelper.copyOf, so
							// later code works on those objects.
							this.leftColumn = LayoutHelper.copyOf(this.leftColumn);
							this.rightColumn = LayoutHelper.copyOf(this.rightColumn);
						}
						
					} else {
						// With no tile fitting, the space is split; for leftOver 7, cHeight is 3,
						// so the top grows by 3 and the bottom by 4, and the odd pixel goes to the
						// bottom.
						int cHeight = leftOver / 2;
						
						int topcUp = topLeftHeight + cHeight;
						int topcDown = bottomHeight + leftOver - cHeight;
						// no border pieces fit: share the left over space between the upper and lower parts
						topLeft.setHeight(topcUp);
						topRow.setHeight(topcUp);
						topRight.setHeight(topcUp);
						
						bottomLeft.setHeight(topcDown);
						bottomRow.setHeight(topcDown);
						bottomRight.setHeight(topcDown);
						
						leftColumn.setY(topcUp);
						rightColumn.setY(topcUp);
						center.setY(topcUp);
					}
				}
				// Pins the bottom row and corners to the panel bottom using the row's physical
				// height, whichever branch set that height.
				int lowerBoundDst = height - bottomRow.getPhysicalBox().getHeight();
				bottomLeft.setY(lowerBoundDst);
				bottomRow.setY(lowerBoundDst);
				bottomRight.setY(lowerBoundDst);
			}
		}
	}

	
	public void setWidth(int width) {
		
		applyWidth(width);
		
		// Uses the width actually applied by applyWidth, mirroring setHeight.
		width = this.getPhysicalBox().getWidth();
		
		if (!useContainers) {
			
			// Direct mode example: width 200 with 16-pixel corners gives the top edge 168 pixels
			// at x 16, with the right corner at x 184.
			topMiddle.setWidth(width - topLeft.getWidth() - topRight.getWidth());
			topMiddle.setX(topLeft.getWidth());
			topRight.setX(topLeft.getWidth() + topMiddle.getWidth());
			
			bottomMiddle.setWidth(topMiddle.getWidth());
			bottomMiddle.setX(topMiddle.getX());
			bottomRight.setX(topRight.getX());
			
			middleRight.setX(topRight.getX());
			
			center.setWidth(topMiddle.getWidth());
			center.setX(topMiddle.getX());
			
		} else {
			int filled = 0;
			int needed = 0;
			if (topLeft != null) {
	
				int fixedWidth = topLeftWidth + topRightWidth;
				int freeWidth = width - fixedWidth;				 
	
				if (useContainers) {
					// Counts the whole top-middle tiles that fit in the width left between the
					// corners, the same way setHeight counts rows.
					while (filled < freeWidth) {
						filled += topMiddle.getPhysicalBox().getWidth();
						if (filled > freeWidth) {
							filled -= topMiddle.getPhysicalBox().getWidth();
							break;
						} else
							needed++;
					}
				} else if (filled < freeWidth) {
					filled += topMiddle.getPhysicalBox().getWidth();
					needed++;
				}
	
				//build needed difference
				if (topRow.children.size() < needed) {
					topRow.addCopies(topMiddle, needed - topRow.children.size());
					bottomRow.addCopies(bottomMiddle, needed - bottomRow.children.size());
				} else if (topRow.children.size() > needed) {
					topRow.removeTail(topRow.children.size() - needed);
					bottomRow.removeTail(bottomRow.children.size() - needed);
				}
	
				filled += fixedWidth;
			
				if (topLeft != null) {
					
					int leftOver = width - filled;
					
					if (topRow.children.size() > 0) {
						topLeft.setWidth(topLeftWidth);
						leftColumn.setWidth(topLeftWidth);
						bottomLeft.setWidth(topLeftWidth);
			
						topRight.setWidth(topRightWidth);
						rightColumn.setWidth(topRightWidth);
						bottomRight.setWidth(topRightWidth);
			
						//fill border
						topRow.setWidth(topMiddleWidth);
						bottomRow.setWidth(bottomMiddleWidth);
						topRow.setChildrenWidth(topMiddleWidth);
						bottomRow.setChildrenWidth(bottomMiddleWidth);
							
						topRow.setX(topLeftWidth);
						bottomRow.setX(topLeftWidth);
			
						center.setX(topLeftWidth);
						
						int j = 0;
						
						// Spreads the spare pixels one at a time over the tiles of both rows,
						// wrapping back to the first tile.
						while (leftOver > 0) {
							
							if (j > topRow.children.size() - 1)
								j = 0;
							
							ImageComponent aComp = (ImageComponent)topRow.children.get(j);
							int grownWidth = aComp.getWidth() + 1;
							aComp.setWidth(grownWidth);
							((ImageComponent)bottomRow.children.get(j)).setWidth(grownWidth);
							center.setWidth(grownWidth);
							
							leftOver--;				
							j++;
							filled++;
						}
						// copy to re-arrange
						if (bottomRow.children.size() > 1) {
							this.topRow = LayoutHelper.copyOf(this.topRow);
							this.bottomRow = LayoutHelper.copyOf(this.bottomRow);				
						} 
						
					} else {
						// No tile fits, so the spare width is split between the left and right
						// sides; the right side gets the odd pixel.
						int cWidth = leftOver / 2;
						
						int leftcUp = topLeftWidth + cWidth;
						int leftcDown = topRightWidth + leftOver - cWidth;
						// no border pieces fit: share the left over space between the left and right parts
						topLeft.setWidth(leftcUp);
						leftColumn.setWidth(leftcUp);
						bottomLeft.setWidth(leftcUp);
						
						topRight.setWidth(leftcDown);
						rightColumn.setWidth(leftcDown);
						bottomRight.setWidth(leftcDown);
						
						topRow.setX(leftcUp);
						bottomRow.setX(leftcUp);
						center.setX(leftcUp);
					}
				}
				
				// Pins the right column and right corners to the panel's right edge, using the
				// column's physical width.
				int rightBorderDst = width - rightColumn.getPhysicalBox().getWidth();
				topRight.setX(rightBorderDst);
				rightColumn.setX(rightBorderDst);
				bottomRight.setX(rightBorderDst);
			}
		}		
	}
	
	/**
	 * Builds a fresh list on each call: corners first, then either the four single edges or the
	 * four containers depending on useContainers, and center last; null pieces are skipped.
	 */
	public ArrayList getChildren() {
		
		ArrayList childs = new ArrayList();
		
		if (topLeft != null)
			childs.add(topLeft);
		
		if (topRight != null)
			childs.add(topRight);
		
		if (bottomLeft != null)
			childs.add(bottomLeft);
		
		if (bottomRight != null)
			childs.add(bottomRight);
		
		if (!useContainers) {
		
			if (topMiddle != null)
				childs.add(topMiddle);
			
			if (bottomMiddle != null)
				childs.add(bottomMiddle);
			
			if (middleLeft != null)
				childs.add(middleLeft);
			
			if (middleRight != null)
				childs.add(middleRight);
		}
		
		if (useContainers && topRow != null)
			childs.add(topRow);
		
		if (useContainers && leftColumn != null) 
			childs.add(leftColumn);
		
		if (useContainers && rightColumn != null)
			childs.add(rightColumn);
		
		if (useContainers && bottomRow != null)
			childs.add(bottomRow);
	
		if (center != null)
			childs.add(center);
		
		return childs;
	}

	/**
	 * Reads topLeft and bottomLeft, so it must run after construction; each true call creates new
	 * containers that replace the old ones, with the rows placed after the left corner width and
	 * the columns placed below the top-left height. A false call leaves the existing containers in
	 * place and only switches the mode back to direct placement.
	 */
	public void setUseContainers(boolean value) {
		this.useContainers = value;
		
		if (useContainers) {
			
			topRow = new LinearLayout(this, false, Alignment.HORIZONTAL);		
			topRow.setX(topLeft.getWidth());
			topRow.setInverted(true);
				
			bottomRow = new LinearLayout(this, false, Alignment.HORIZONTAL);		
			bottomRow.setX(bottomLeft.getWidth());
			bottomRow.setInverted(true);
			
			rightColumn = new LinearLayout(this, false, Alignment.VERTICAL);		
			rightColumn.setY(topLeft.getHeight());
			rightColumn.setInverted(true);
			
			leftColumn = new LinearLayout(this, false, Alignment.VERTICAL);		
			leftColumn.setY(topLeft.getHeight());
			leftColumn.setInverted(true);
		}		
	}
}
