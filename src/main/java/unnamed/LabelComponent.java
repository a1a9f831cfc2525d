/*
 * Shows styled text as a widget. The StyledTextLayout holds the text, font, alignment, wrapping
 * and scale, and most methods here forward to it. Painting goes through draw, which falls back to
 * paintSelf when the base class does not draw, fading the text by the box alpha. Scale changes
 * from setScaleX, setFontSize or onScaleChanged set the layout's scale and then call
 * resizeToContent, which sizes the widget from the parsed text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Map;

/**
 * Text widget that draws a StyledTextLayout inside its physical box, applying the box's alpha and
 * optionally a debug outline.
 */
public class LabelComponent extends LayoutWidget
{
  private StyledTextLayout textModel;

  public LabelComponent(StyledTextLayout textModel)
  {
    this.textModel = textModel;
  }

  public LabelComponent(BitmapFont defaultFont)
  {
    textModel = new StyledTextLayout(defaultFont);
  }

  public void paintSelf(RenderContext ctx)
  {
    Graphics2D g =
      ctx.getGraphics();

    // Nothing is drawn when hidden or fully transparent, which also skips creating the composite.
    // The box keeps the alpha in scaleX (see Widget.setScaleY).
    if ((!physicalBox.isVisible()
      || physicalBox.getScaleX() == 0))
    {
      return;
    }

    // The composite is saved so the alpha set below applies only to the text. Without the restore,
    // later widgets drawn with this Graphics would be faded too.
    Composite original = g.getComposite();
    g.setComposite(DirtyRectCanvas.createSrcOverComposite
        (physicalBox.getScaleX()));
        
    textModel.paint(g, physicalBox.getX(), physicalBox.getY());
    
    g.setComposite(original);

    // In verbose mode a blue outline of the box is drawn at full opacity, because the composite is
    // already restored. When not ready, the outline is inset one pixel on each side, so a 100 by
    // 40 box gives a 98 by 38 rectangle starting at x+1, y+1.
    if (DebugLog2.getInstance().getVerbose())
    {
      Color old = g.getColor();
      g.setColor(Color.blue);
      if (DebugLog2.getInstance().getReady())
        g.drawRect(physicalBox.getX(), physicalBox.getY(), physicalBox.getWidth(), physicalBox.getHeight());
      else
        g.drawRect(physicalBox.getX() + 1, physicalBox.getY() + 1,  physicalBox.getWidth() - 2, physicalBox.getHeight() - 2);
      g.setColor(old);
    } 
   }

  /**
   * Returns true only when the base class drew the widget. Otherwise the label paints itself into
   * a fresh RenderContext wrapping g, and still returns false.
   */
  public boolean draw(Graphics2D g)
  {
    boolean drawn = super.draw(g);
    
    if (!drawn)
    {
      RenderContext c = new RenderContext();
      c.setGraphics(g);
      paintSelf(c);

      return false;
    } 
    
    return true;
  }
  
  public Rectangle getBounds()
  {
    // The layout's bounds are relative to the box, so they are shifted by the box position: a box
    // at (10,20) with inner bounds (2,3,50,10) gives (12,23,50,10).
    Rectangle inner = textModel.getBounds();

    Rectangle rect = new Rectangle(
      physicalBox.getX() + inner.x,
      physicalBox.getY() + inner.y,
      inner.width, inner.height);

    // With parent clipping, a null parent rectangle or no overlap gives null, and ScreenRepainter
    // then skips the item. Otherwise a parent of (0,0,40,40) turns the example above into
    // (12,23,28,10).
    if (parent != null && clipToParent)
    {
      Rectangle pRect = parent.getBounds();
      if (pRect != null && rect.intersects(pRect))
      {
        rect = rect.intersection(pRect);
      } else
      {
        rect = null;
      }
    }

    if (clipper != null && rect != null)
    {
      rect = rect.intersection(clipper.getClip());
    }

    return rect;
  }

  public void setText(String s)
  {
    textModel.setText(s);
  }
      
  /**
   * The text is parsed first so the bounds are current. Each dimension then takes the larger of
   * the maximum size and the text bounds: a maximum of 200 by 40 with text of 150 by 60 gives 200
   * by 60. Without a maximum size, the widget matches the text bounds exactly.
   */
  public void resizeToContent()
  {
    textModel.parseText();
    if (textModel.getMaxSize() != null)
    {
      if (textModel.getMaxSize().width > 
        textModel.getBounds().width)
      {
        this.setWidth(
          textModel.getMaxSize().width);
      } else
      {
        this.setWidth(
          textModel.getBounds().width);
      }

      if (textModel.getMaxSize().height > 
        textModel.getBounds().height)
      {
        setHeight(
          textModel.getMaxSize().height);
      } else
      {
        setHeight(
          textModel.getBounds().height);
      }
    } else
    {
      this.setWidth(
        textModel.getBounds().width);
      setHeight(
        textModel.getBounds().height);
    }
  }

  /**
   * A label has no child widgets. A new empty list is returned on each call, so adding to it
   * changes nothing.
   */
  public ArrayList getChildren()
  {
    return new ArrayList();
  }

  public void setHorizontalAlignment(int align)
  {
    textModel.getHorizontalAlign().setHorizontalAlignment(align);
  }

  public void setVerticalAlignment(int align)
  {
    textModel.getVerticalAlign().setVerticalAlignment(align);
  }

  public void setHorizontalAlignmentName(String val)
  {
    parseHorizontalAlignment(val);
  }
  
  /**
   * Matching ignores case, and any unknown name leaves LEFT. val must not be null, because
   * toLowerCase is called on it.
   */
  public void parseHorizontalAlignment(String val)
  {
    int newVal = Alignment.LEFT;

    val = val.toLowerCase();
    
    if (val.equals("center"))
      newVal = Alignment.CENTER;
    else if (val.equals("right"))
      newVal = Alignment.RIGHT;
    else if (val.equals("left"))
      newVal = Alignment.LEFT;

    textModel.getHorizontalAlign().setHorizontalAlignment(newVal);
  }

  public void setVerticalAlignmentName(String val)
  {
    parseVerticalAlignment(val);
  }

  /**
   * Both up and top give TOP, both down and bottom give BOTTOM, and unknown names fall back to
   * TOP.
   */
  public void parseVerticalAlignment(String val)
  {
    int newVal = Alignment.TOP;

    val = val.toLowerCase();
    
    if (val.equals("center"))
      newVal = Alignment.CENTER;
    else if (val.equals("up") 
      || val.equals("top"))
      newVal = Alignment.TOP;
    else if (val.equals("down") 
      || val.equals("bottom"))
      newVal = Alignment.BOTTOM;

    textModel.getVerticalAlign().setVerticalAlignment(newVal);
  }

  public boolean isWrapped()
  {
    return textModel.isWrapLines();
  }
  
  public boolean isAutoSized()
  {
    return textModel.isScaleToFit();
  }
  
  public void setScaleX(float sx)
  {
    super.setScaleX(sx);
    
    // The text takes the box's resulting scale rather than sx, then the widget is resized to
    // match. The box keeps the size scale in scaleY (scaleX holds the alpha).
    textModel.setScale(physicalBox.getScaleY());
    
      this.resizeToContent();
  }

  public void setWrapEnabled(boolean isWrapped)
  {
    textModel.setWrapLines(isWrapped);
  }
  
  public void setAutoSize(boolean auto)
  {
    textModel.setScaleToFit(auto);
  }
  
  public void setInnerSize(Dimension d)
  {
    textModel.setMaxSize(d);
  }

  public void setMaxLines(int maxLines)
  {
    textModel.setMaxLines(maxLines);
  }

  public void setMinLines(int minLines)
  {
    textModel.setMinLines(minLines);
  }
  
  public boolean isBorderVisible()
  {
    return textModel.isBorderVisible();
  }
  
  public void setBorderVisible(boolean borderVisible)
  {
    textModel.setBorderVisible(borderVisible);
  }
  
  public String getFontName()
  {
    return textModel.getFontName();
  }

  public int getFontSize()
  {
    return textModel.getFontSize();
  }

  public void setPadding(int padding)
  {
    textModel.setPadding(padding);
  }

  /**
   * A bitmap font has one size, so the label is scaled to make its glyphs the given height; for
   * example 16 with 32 pixel glyphs gives scale 0.5. A font without glyphs keeps its scale.
   */
  public void setFontSize(float size)
  {
    int fontSize = textModel.getFontSize();
    if (fontSize > 0)
    {
      setScaleX(size / fontSize);
    }
  }

  public Map getAttributes()
  {
    return textModel.getAttributes();
  }
  
  public void setAttributes(Map attribs)
  {
    textModel.setAttributes(attribs);
  }
  
  protected void onScaleChanged(float scale)
  {
    super.onScaleChanged(scale);
   
    // The layout is rescaled and resized only when its scale differs from the box's size scale.
    // This avoids reparsing the text when the scale did not change.
    if (textModel.getScale() != 
      physicalBox.getScaleY())
    {
      textModel.setScale(physicalBox.getScaleY());
      resizeToContent();
    }
  }
  
  public Rectangle getContentBounds()
  {
    return textModel.getBounds();
  }
  
  /**
   * The copy's text model is replaced with textModel.copy() rather than kept as this label's own
   * instance.
   */
  public LayoutWidget copy()
  {
    LabelComponent copy = (LabelComponent)
      super.copy();
      
    copy.textModel =
      textModel.copy();
      
    return copy;
  }
  
  public ArrayList getLines()
  {
    return textModel.getLines();
  }
  
  public boolean isEditable()
  {
    return textModel.isEditable();
  }
}
