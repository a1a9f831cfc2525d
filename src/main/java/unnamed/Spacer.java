/*
 * Blank component that clears the rectangle of its physical box, and only while that box is
 * visible. When debug logging is verbose, it also outlines the box one pixel inside its edges, so
 * a 10x10 box at 0,0 gets an 8x8 outline at 1,1. It reports no children.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

public class Spacer extends DeepCloneableComponent
{
	public boolean draw(Graphics2D G)
    {
    	// It paints itself only when the superclass draw returns false, and then returns false; a
    	// true from the superclass is passed on unchanged.
    	if (!super.draw(G))
    	{
    		RenderContext rc = new RenderContext();
    		rc.setGraphics(G);
    		paintSelf(rc);
            return false;
    	}
    	
    	return true;
    }
    
    public void paintSelf(RenderContext rendercontext)
    {
        Graphics graphics = rendercontext.getGraphics();
        
        if(!physicalBox.isVisible())
            return;
        
        graphics.clearRect(physicalBox.getX(), physicalBox.getY(), physicalBox.getWidth(), physicalBox.getHeight());
        if(DebugLog2.getInstance().getVerbose())
        {
            graphics.drawRect(physicalBox.getX()+1, physicalBox.getY()+1, physicalBox.getWidth() - 2, physicalBox.getHeight() - 2);
        }
    }

    public ArrayList listChildren()
    {
        return new ArrayList();
    }

}
