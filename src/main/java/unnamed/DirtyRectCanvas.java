/*
 * Paints sprites into an offscreen image through currentGraphics and records the painted areas as
 * dirty regions. Later it copies only their union from the image to targetGraphics, scaled. The
 * clipped draw calls save the clip, clip to a target, paint, record the area with addDirtyRegion
 * and restore the clip. commit, commitAll and commitAt merge the regions and pass the result to
 * paintWithScale. The constructor turns region tracking on; clearDirtyRegions or reset starts a
 * fresh set, and after flush the canvas holds no graphics and must not be drawn on or committed.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

public class DirtyRectCanvas {
	 
	 
	//time the image was last synced to the screen
	public static long lastSyncTime = 0L;
	
	 
	//default blend alpha, 0 = totally transparent, 1=opaque
	protected float alpha = 1.0f;		
 
	//offscreen image that is copied to the target graphics
	protected Image image = null;
	
	protected Graphics2D currentGraphics = null;
	protected Graphics2D targetGraphics = null;
	int areaWidth;
	int areaHeight;
	
	 
	//true, if each dirty region object is maintained / false, if only a dirty rectangle is
	//calculated
	protected boolean trackRegions;
 
	public static int defaultMode = 1;
	
	public static int altMode = 2;
	
	int mode = defaultMode;
	
	//The area of the target buffer which needs to be painted (used by commitAll)
	protected Rectangle dirtyRect = new Rectangle();
 
	//Tracking up every painted or requested dirty area
	protected ArrayList dirtyRegions = new ArrayList();	
	 
	/**
	 * While true, the next region replaces dirtyRect instead of being unioned with the stale one.
	 */
	private boolean regionEmpty = true;
	
	public Graphics2D getCurrentGraphics(){
		return this.currentGraphics;
	}
	
	public void setCurrentGraphics(Graphics2D value){
		this.currentGraphics = value;
	}

	public DirtyRectCanvas(Image internalImage, Graphics2D currentGraphics, Graphics2D targetGraphics, int areaWidth, int areaHeight){
		this.image = internalImage;
		this.targetGraphics = targetGraphics;
		this.currentGraphics = currentGraphics;
		this.areaWidth = areaWidth;
		this.areaHeight = areaHeight;
		this.trackRegions = true; 
	}

	 
	public void flush(){
		if (this.image!=null){
			this.currentGraphics = null;
			this.targetGraphics = null;
			this.image = null;
		} 
	}


	public void reset(){
		this.clearDirtyRegions();
	}
 
	 
	public void clearDirtyRegions(){
		this.regionEmpty = true;
		 		
			 
		if (this.trackRegions){
			this.dirtyRegions.clear();
		} else {
			this.dirtyRect.x = 0;
			this.dirtyRect.y = 0;
			this.dirtyRect.width = 0;
			this.dirtyRect.height = 0;
			
			this.dirtyRegions.clear(); 
		} 
	}
	
	public void addDirtyRegion(Rectangle rect){
		
		if (rect==null){ 
			System.out.println("null rect !!!");
			return;
		} 
		// Drops areas lying wholly left of or above the origin, and areas starting past the right
		// or bottom edge; x equal to areaWidth still passes since the test is strict.
		if (rect.x + rect.width<0 || rect.y + rect.height<0)
			return; 
		if (rect.x>this.areaWidth || rect.y>this.areaHeight){ 
			return ;
		}
		
		if (this.regionEmpty){
			this.dirtyRegions.clear();
			this.dirtyRegions.add(rect);
			this.dirtyRect = new Rectangle(rect); 
			this.regionEmpty = false;
		}
		else{
			// The clip must be a Rectangle or null for this cast. When a clip smaller than the
			// area is set, the clip is recorded instead of rect: with clip (0,0,100,100) on a
			// 1920x1080 area, a sprite reporting (50,50,300,300) records (0,0,100,100). Only width
			// and height are compared, not position.
			Rectangle clip = (Rectangle)this.currentGraphics.getClip();
			if (clip==null || clip.width == this.areaWidth && clip.height == this.areaHeight){
				this.dirtyRect = this.dirtyRect.union(rect);

				this.dirtyRegions.add(rect);
			} else {
							
				
				this.dirtyRect = this.dirtyRect.union(clip);
				
				this.dirtyRegions.add(clip);
			}
		}
	}

	 
	
	public void setBlendMode(boolean opaque){
		// true gives SrcOver, which blends by alpha over the target; false gives Src, which
		// overwrites target pixels including their alpha.
		if (opaque)
			this.targetGraphics.setComposite(AlphaComposite.SrcOver);
		else
			this.targetGraphics.setComposite(AlphaComposite.Src);
	}

	 
	public Rectangle getClip(){
		return (Rectangle)currentGraphics.getClip();
	}

	
	public void prepareComposite(){};
	 
	 
	
	public void applyAlpha(){
		this.currentGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));

	}

	  
	
	public void normalizeClip(Rectangle target){
		if (target==null)
			return;
		
		// Trims a negative origin in place on the caller's rectangle: x -10, width 50 becomes x 0,
		// width 40; right and bottom edges are not checked.
		if (target.x<0){
			target.width+=target.x;
			target.x = 0;
		}
		if (target.y<0){
			target.height+=target.y;
			target.y = 0;
		}
		
		StringUtil.clearRect(target, this.currentGraphics);
	}
	  
	
	public void drawClipped(Rectangle target, int x, int y, ImageSprite sprite)
	{
		// The old clip is restored at the end so the target clip does not leak into later drawing;
		// no dirty region is recorded on this path.
		Rectangle oldClip = this.getClip();
		
		normalizeClip(target);
		
		 
		this.applyClip(target);
		this.prepareComposite();
 
		sprite.drawClipped(this.currentGraphics, x, y);
		this.applyClip(oldClip);
	}
	
	 
	
	public void drawWithinRect(ImageSprite comp, int x, int y, int width, int height){
		drawClipped(new Rectangle(x, y, width, height), x, y,comp);
	}

	 
	public void drawAndTrack(Rectangle target, int x, int y, ImageSprite comp){
		Rectangle oldClip = this.getClip();
		
		this.applyClip(target);
		
		this.prepareComposite();
		
		comp.drawClipped(this.currentGraphics, x, y);
		
		// Runs while target is still the clip, so the clip branch of addDirtyRegion also records
		// target's bounds.
		this.addDirtyRegion(target);
		
		this.applyClip(oldClip);
	}
	
	 
	
	
	public void applyClip(Rectangle clip){
		// In debug-draw mode the new clip is outlined in red, exactly or inset 2 pixels per side,
		// and the old colour is put back.
		if(DebugOptions.getInstance().isDebugDraw())
		{
			if (clip!=null){
				Color oldColor = this.currentGraphics.getColor();
				this.currentGraphics.setColor(Color.red);
				if (DebugOptions.getInstance().isDrawFullOutline())
					this.currentGraphics.drawRect(clip.x, clip.y, clip.width, clip.height);
				else
					this.currentGraphics.drawRect(clip.x+2, clip.y+2, clip.width-4, clip.height-4);
				
				 
				this.currentGraphics.setColor(oldColor);
			}
		} 
		this.currentGraphics.setClip(clip);
	}
	
	public void drawWithDirty(Rectangle target, int x, int y, ImageSprite comp){
		Rectangle oldClip = this.getClip();
		
		this.applyClip(target);
		
		this.prepareComposite();
		
		comp.drawClipped(this.currentGraphics, x, y);
		
		this.addDirtyRegion(target);
		
		this.applyClip(oldClip);
	}
	
	
	public void drawWithAlpha(ImageSprite comp, int dx, int y, float alpha){
		this.prepareComposite();
		// No clip is set here, so what gets recorded depends on the caller's current clip, as in
		// addDirtyRegion.
		Rectangle affectedRegion = comp.drawAtScale(this.currentGraphics, dx, y, alpha); 
		this.addDirtyRegion(affectedRegion);
	}

	public void drawDirty(ImageSprite comp, int dx, int dy, int width, int height){
		this.prepareComposite();
		Rectangle affectedRegion = comp.drawScaledArea(this.currentGraphics, dx, dy, width, height); 
		this.addDirtyRegion(affectedRegion);
	}

		

	 
 
	public void drawOnRect(Rectangle target, ImageSprite comp, int x, int y, int width, int height){
		this.prepareComposite();
		
		comp.drawScaledArea(this.currentGraphics, x, y, width, height);
		
		this.addDirtyRegion(target);
	}
	 
	 
	
	public void drawWithAlphaComposite(ImageSprite comp, int x, int y, int width, int height){
		this.applyAlpha();
		Rectangle affectedRegion = comp.drawScaledArea(this.currentGraphics, x, y, width, height);
		this.addDirtyRegion(affectedRegion);
	}
 
	
	public void drawDirtyAlpha(ImageSprite comp, int dx, int y, float alpha){
		this.applyAlpha();
		Rectangle affectedRegion = comp.drawAtScale(this.currentGraphics, dx, y, alpha);
		this.addDirtyRegion(affectedRegion);
	}


 
	
	
	public static Composite createSrcOverComposite(float alpha){
		return AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
	}

	public float getAlpha() {
		return this.alpha;
	}
 
	public Rectangle getDirtyRect() {
		return this.dirtyRect;
	}

	 
	 
	 
	
	 
	public void commitAll(){
		this.commit(true);
	}

	
	public void commitAt(int x, int y){
		this.commitDirtyAt(true, x, y);
	}

 
	
	public void drawImageToTarget(int x, int y, int imageToTargetWidth, int imageToTargetHeight){
		
		// Scales the whole image into the rectangle, syncs the toolkit so it reaches the screen,
		// and stamps lastSyncTime.
		this.targetGraphics.drawImage(this.image, x, y, imageToTargetWidth, imageToTargetHeight, null);

		Toolkit.getDefaultToolkit().sync();

		lastSyncTime = System.currentTimeMillis();
	}
 
	 
	
	public void drawImageRect(Rectangle rect){
		this.drawImageToTarget(rect.x, rect.y, rect.width, rect.height );
	}

	 
	
	public void drawImageOpaque(Rectangle target, boolean useExternalImage){
		this.targetGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		this.drawImageRect(target);
	}
	
	
	 
	public void drawImageAlpha(Rectangle target, boolean useExternalOverlay, float overlayAlpha){
		this.targetGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, overlayAlpha));
		this.drawImageRect(target);
	}
 
	public void commitDirtyAt(boolean updateSyncTimestamp, int startX, int startY){
		if (this.trackRegions){
			// No regions: returns without syncing or touching lastSyncTime.
			if (this.dirtyRegions.size() == 0){
				return;
			}
				
			this.dirtyRect = (Rectangle)this.dirtyRegions.get(0);
			
			// A copy, and union returns new rectangles, so clamping in paintWithScale edits merged
			// and not a recorded region. Regions (10,10,20,20) and (50,5,10,10) merge to
			// (10,5,50,25), painted at its own origin; startX and startY are ignored in this mode.
			Rectangle merged = new Rectangle(this.dirtyRect);
			
			for (int i = 1; i < this.dirtyRegions.size(); i++){
				this.dirtyRect = (Rectangle)this.dirtyRegions.get(i);
				
				merged = merged.union(this.dirtyRect);
			}
			
			this.dirtyRect = merged;
			
			this.paintWithScale(this.dirtyRect.x,this.dirtyRect.y);
		} else {
			this.paintWithScale(startX, startY);
		}

		Toolkit.getDefaultToolkit().sync();

		if (updateSyncTimestamp){
			lastSyncTime = System.currentTimeMillis();
		}
	}
 
	
	private void paintWithScale(int startX, int startY){
		if(DebugOptions.getInstance().isDebugDraw())
		{
			this.targetGraphics.setColor(Color.orange);
			this.targetGraphics.drawRect(94, 52, 1732, 976);
		}
		
		if(dirtyRect.x < 0)
        {
            // A negative origin is clamped to zero and the destination start moves by the same
            // amount: x -5, width 30, startX -5 becomes x 0, width 25, startX 0.
            dirtyRect.width += dirtyRect.x;
            startX -= dirtyRect.x;
            dirtyRect.x = 0;
        }
		if(dirtyRect.y < 0)
        {
            dirtyRect.height += dirtyRect.y;
            startY -= dirtyRect.y;
            dirtyRect.y = 0;
        }
        float sx = 1f;
        float sy = 1f;
        if (DisplayConfig.getInstance().IsHD())
        {
        	if (DebugOptions.getInstance().isScaleToScreen()&& WindowState.getInstance().isFullScreen())
            {
        		// Scales against a 1920x1080 source; a 1280-wide screen gives sx 0.6667. Otherwise
        		// the copy is one to one.
        		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        		sx = dim.width / 1920.0f;
        		sy = dim.height / 1080.0f;
            }
        	
			this.targetGraphics.drawImage(image,(int)(startX * sx), (int)(startY * sy), (int)((startX + dirtyRect.width)* sx), (int)((startY + dirtyRect.height)* sy),
				dirtyRect.x,dirtyRect.y,dirtyRect.x + dirtyRect.width,dirtyRect.y + dirtyRect.height, null);
        }
        else
        {
            int columnlength = dirtyRect.width;
            int rowlength = dirtyRect.height;
            if(AspectSettings.getInstance().keepRatio)
            {
                sx = 0.44444445f;
                sy = 0.44444445f;
            }
            else
            {
                sx = .375f;
                sy = 0.44444445f; 
            }

            // widen the copied area to an 8x9 grid so the scaled edges stay aligned
            int dc = 8;
            int dr = 9;
            // Trace with startX 13, width 20: detax 5, tx 33, resAx 1, so tx becomes 40, startX 8
            // and columnlength 27, and the source starts 5 pixels left of dirtyRect.x. With sx
            // 0.375 the destination spans 3 to 15. When tx is already a multiple of 8, resAx is 0
            // and a whole extra cell is added.
            int tx = startX + columnlength;
            int ty = startY + rowlength;
            int detax = startX % dc;
            int detay = startY % dr;
            int resAx = (tx + dc) % dc;
            int resAy = (ty + dr) % dr;
            tx += (dc - resAx);
            ty += (dr - resAy);
            startX -= detax;
            startY -= detay;
            columnlength += (dc - resAx);
            rowlength += (dr - resAy);

			this.targetGraphics.drawImage(image,(int)(startX * sx), (int)(startY * sy), (int)(tx * sx), (int)(ty * sy),
				dirtyRect.x - detax,dirtyRect.y - detay,dirtyRect.x + columnlength,dirtyRect.y + rowlength, null);
        }


		// Debug outline of the clamped dirty rect, drawn in unscaled target coordinates and synced
		// at once.
		if(DebugOptions.getInstance().isDebugDraw())
		{
			this.targetGraphics.setColor(Color.red);
			this.targetGraphics.drawRect(dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height);
			Toolkit.getDefaultToolkit().sync();
		}

	}
 
	
	public void commit(boolean updateSyncTimestamp){
		this.commitDirtyAt(updateSyncTimestamp, this.dirtyRect.x, this.dirtyRect.y);
	}

 
 
	
	public int getMode() {
		return this.mode;
	}
 
	
	public void setMode(int mode) {
		this.mode = mode;
	}
 
	
	public static Composite createSourceComposite(float alpha){
		return AlphaComposite.getInstance(AlphaComposite.SRC, alpha);
	}

	public void setScaleX(float scaleX) {
	}

	
	public void setScaleY(float scaleY) {
	}


	public void resetToFullHd() {
		// Repaints the full 1920x1080 source at the origin whatever was recorded; the region list
		// stays as it is and lastSyncTime is not updated.
		dirtyRect.setBounds(0, 0, 1920,1080);
		this.paintWithScale(0,0);

		Toolkit.getDefaultToolkit().sync();
	}

 
 
	 
	   
}
