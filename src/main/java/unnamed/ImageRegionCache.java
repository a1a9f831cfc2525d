/*
 * Packs widget images into one shared off-screen image and returns drawing contexts offset to each
 * widget's rectangle. Free area is kept as a tree of CacheSpace rectangles. Allocation picks the
 * best-fitting free rectangle and splits it into the widget's slot plus leftover strips; when
 * nothing fits, the oldest cached widget is evicted and the search repeats. Removing a widget
 * frees its slot and then merges neighbouring free rectangles back into larger ones up the tree.
 * cachedWidgets, freeSpaces, allSpaces and regionBounds are updated together, and all four exist
 * only when caching was enabled at construction.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

public final class ImageRegionCache implements UiController
{
	/**
	 * Set by the constructor only when caching is enabled and cleared by release. createView,
	 * removeRegion, canHandle and getRegionView check it before touching the lists, which stay
	 * null when caching is off.
	 */
	private boolean active ;

	public boolean isActive() { return active; }
	
	public void activate() { active = true; }

	/**
	 * Returns cacheGraphics only while inactive, and that field is null when caching was never
	 * enabled or after release.
	 */
	public Graphics getGraphics() 
	{
		if ( !active  )
			return cacheGraphics;
		else
			return null; 
	}

	private Image cacheImage = null;
	private Graphics2D cacheGraphics = null;
	/**
	 * Cached widgets in insertion order; the first one is the one evicted by makeRoom.
	 */
	private LinkedList cachedWidgets;
	/**
	 * Rectangles currently available for allocation; findFreeSpace searches only this list.
	 */
	private LinkedList freeSpaces;
	/**
	 * Every rectangle in the tree, free or occupied, added and removed alongside the tree changes.
	 */
	private LinkedList allSpaces;
	/**
	 * Maps a widget's instance id, boxed as an Integer, to the rectangle that widget occupies.
	 */
	private HashMap regionBounds;
	private Container container; 

	private static ImageRegionCache instance;

	/**
	 * The one cache shared by the widgets and the launcher window, created on first use.
	 */
	public static synchronized ImageRegionCache getInstance()
	{
		if (instance == null)
			instance = new ImageRegionCache();
		return instance;
	}

	public ImageRegionCache()
	{
		if (Config2.cachingEnabled)
		{
			active = true;
			cacheImage = ImageLoader.createImage( Config2.cacheWidth, Config2.cachHeight);
			cacheGraphics = (Graphics2D)cacheImage.getGraphics();
			cachedWidgets = new LinkedList();
			freeSpaces = new LinkedList();
			allSpaces = new LinkedList();
			regionBounds = new HashMap();
	
			// The root covers the whole cache image and has no parent, so the merging in
			// removeRegion stops at it.
			CacheSpace root = new CacheSpace(0, 0,
					Config2.cacheWidth, 
					Config2.cachHeight, 
					null);
			allSpaces.add(root);
			markFree(root);
		}
	}

	public void markFree(CacheSpace space )
	{
		if (active)
		{
			// In verbose mode, freed areas are painted red in the cache image so they show up when
			// dispose draws it.
			if ( DebugLog2.getInstance().getVerbose() )
			{
				cacheGraphics.setColor( Color.red );
				cacheGraphics.fillRect( space.x, space.y, space.width, space.height );
			}
	
			freeSpaces.add( space );
		}
	}

	/**
	 * Returns a context whose offsets locate the widget's region inside the shared cache image. It
	 * returns null when inactive, when the widget is not cacheable, or when it does not fit even
	 * after every cached widget was evicted.
	 */
	public RenderContext createView(Widget widget) 
	{
		if (!active || !isCacheable(widget))
			return null;		
	
		if ( cachedWidgets.contains( widget ) )
		{
			CacheSpace rect = (CacheSpace) regionBounds.get( new Integer (widget.getInstanceId()) );

			// A widget that is already cached keeps its rectangle only if its size is unchanged;
			// otherwise its old slot is freed and a new one is allocated below.
			if (rect.width != widget.getWidth() || 
					rect.height != widget.getHeight() )
			{
				removeRegion( widget );
				cachedWidgets.remove( widget );
			}
			else
			{
				// The old pixels are cleared so the widget redraws into an empty rectangle.
				cacheGraphics.clearRect( rect.x, rect.y, rect.width, rect.height );
				
				RenderContext rc = new RenderContext();
				rc.setImage(cacheImage);
				rc.setGraphics(cacheGraphics);
				rc.setOffsetX(rect.x);
				rc.setOffsetY(rect.y);
	
				return rc;
			}
		}

		CacheSpace space = findFreeSpace( widget );

		//evict cached regions until a free space fits
		while ( space == null )
		{
			// With nothing left to evict, the widget cannot be placed and null is returned; each
			// pass evicts one widget, so the loop ends.
			if ( cachedWidgets.size() == 0 )
				return null;
			makeRoom( widget.getWidth(), widget.getHeight() );
			space = findFreeSpace( widget );
		}

		splitSpace( space, widget );

		//use the cached region only after it is split!
		cachedWidgets.addLast( widget );

		// An exact fit leaves the space without children, and the widget uses the space itself;
		// otherwise splitSpace added the widget's slot as the first child.
		CacheSpace instanceRegion = space.children.size() == 0 ? space :
				(CacheSpace) space.children.getFirst();
		regionBounds.put( 
				new Integer (widget.getInstanceId()), (Object) instanceRegion );

		RenderContext rc = new RenderContext();
		rc.setGraphics( cacheGraphics );
		rc.setImage(cacheImage);
		// space.x and space.y equal the slot's corner in both cases, because the slot always
		// starts at the space's top-left corner.
		rc.setOffsetX(space.x);
		rc.setOffsetY( space.y );

		return rc;

	}

	/**
	 * A widget is cached only if its width and height are both positive and within the Config2
	 * maximums; a 0x50 widget, for example, is refused.
	 */
	private boolean isCacheable(Widget widget)
	{
		if ( widget == null )
			return false;

		//first check the largest dimension
		if (	(widget.getWidth() <= Config2.maxCachedImageWidth) && 
				(widget.getHeight() <= Config2.maxCachedImageHeight) )
		{
			//make sure it has some size
			if (widget.getWidth() <= 0 || widget.getHeight() <= 0)
			{
				return false; 
			}
			else
				return true;
		}
		else
			return false;
	}

	/**
	 * Takes the first free space that matches the widget's size exactly; failing that, it takes
	 * the fitting space the widget fills best. For a 40x30 widget, spaces of 100x100 (ratio 0.12)
	 * and 50x40 (ratio 0.6) give the 50x40 space. Returns null when no free space is large enough.
	 */
	private CacheSpace findFreeSpace( Widget widget )
	{
		int width = widget.getWidth();
		int height = widget.getHeight();

		float bestFit = -1;
		CacheSpace space;
		CacheSpace candidate = null;
		for (	ListIterator i = freeSpaces.listIterator(); 
				i.hasNext(); )
		{
			space = (CacheSpace) i.next();
			if ( space.width == width && space.height == height )
			{
				candidate = space;
				break;
			}
			else
			{
				if ( space.width >= width && space.height >= height )
				{
					// Float division gives the share of the space the widget would cover, which is
					// at most 1 for a space that fits.
					float area =
						(float)(width * height) / (space.width * space.height);
					// The strict comparison keeps the earliest space when ratios are equal.
					if (area > bestFit)
					{
						bestFit = area;
						candidate = space;
					}
				}
			}
		}

		return candidate;
	}

	private void makeRoom(int width, int height) 
	{
		Widget victim = pickEvictionCandidate( width, height );
		removeRegion( victim );
	}

	/**
	 * Ignores the requested size and returns the oldest cached widget, since createView appends
	 * with addLast; reusing a cached widget does not move it in the list.
	 */
	private Widget pickEvictionCandidate(int width, int heigth)
	{
		if ( cachedWidgets.size() == 0 )
			return null;

		Widget ccir = null;
		return (Widget) cachedWidgets.getFirst();
	}

	/**
	 * Frees a widget's slot and merges free rectangles. First, while every child of the parent is
	 * free, the children are dropped and the parent becomes one free rectangle, moving up one
	 * level each time. The remaining free siblings are then merged by shape: two free side-by-side
	 * slots are joined by mergePairRow, and a single free child is joined vertically, or into a
	 * row, with a free neighbour one level down.
	 */
	public void removeRegion(Widget cir)
	{
		if (!active)
			return;
		
		if (cir == null)
		{
			new Throwable(
					"Passing nulled CachedImageRegion instance to be removed from cached" )
				.printStackTrace();	
		}
		if ( !cachedWidgets.contains( cir ) )
		{
			new Throwable(
					"Passed CachedImageRegion is not in cached arraylist" )
				.printStackTrace();	
		}
		
		//remove from cached list
		cachedWidgets.remove( cir );

		//find the region bounds
		CacheSpace rect = (CacheSpace) 
			regionBounds.remove( new Integer (cir.getInstanceId()) );

		//mark the region as free!
		markFree( rect );

		//first check if we need to re-combine
		CacheSpace parent = rect.parent;

		if (parent == null)
			return;

		//check if parent has free slots...
		LinkedList pairFeeList = freeChildrenOf( parent );

		// Example: a parent split into a used widget slot and one free strip. Freeing the widget
		// makes both children free, so clearChildren collapses them and the grandparent is checked
		// next. freeChildrenOf(null) returns an empty list, so the walk ends above the root.
		while (pairFeeList.size() != 0)
		{
			if (parent.children.size() == pairFeeList.size())
			{
				clearChildren( parent );
				parent = parent.parent;
				pairFeeList = freeChildrenOf( parent );
			}
			else
				break;

		}

		// Two free children can remain only when the parent has three children, since a fully free
		// parent was collapsed above. mergePairRow joins the first two children only if they are
		// free and side by side.
		if (pairFeeList.size() == 2)
		{
			mergePairRow(parent);
			pairFeeList = freeChildrenOf( parent );
		}


		//see if there is 1 free
		if (pairFeeList.size() == 1)
		{
			// The position of the single free child picks the merge: a full-width top child joins
			// downward, a full-width lower child joins upward, and a narrower top-left child tries
			// a row merge within a three-way split.
			CacheSpace pairFeeLeft = (CacheSpace) pairFeeList.get( 0 );

			if ( pairFeeLeft.y == 
				pairFeeLeft.parent.y &&
				pairFeeLeft.width ==
					pairFeeLeft.parent.width )
			{
				mergeVerticalLeft( pairFeeLeft.parent );

				// The same merge is then tried on the grandparent as well.
				if ( pairFeeLeft.parent != null )
					mergeVerticalLeft( pairFeeLeft.parent.parent );
			}
			else if (pairFeeLeft.y != 
				pairFeeLeft.parent.y &&
				pairFeeLeft.width ==
					pairFeeLeft.parent.width )
			{
				mergeVerticalRight( pairFeeLeft.parent );

				if ( pairFeeLeft.parent != null )
					mergeVerticalRight( pairFeeLeft.parent.parent );
			}
			else if ( pairFeeLeft.y == 
				pairFeeLeft.parent.y &&
				pairFeeLeft.x == 
					pairFeeLeft.parent.x &&
				pairFeeLeft.width !=
					pairFeeLeft.parent.width )
			{
				if (pairFeeLeft.parent.children.size() == 2)
				{
					CacheSpace parentsParent = pairFeeLeft.parent.parent;

					if ( parentsParent != null ) 
					{
						if (parentsParent.children.size() == 3)
						{	
							mergeTripleRow( parentsParent );
						}
					}
				}
				else if (pairFeeLeft.parent.children.size() == 3)
				{
					mergeTripleRow( pairFeeLeft.parent );
				}

			}
		}
	}

	/**
	 * Returns the children of parent that are in freeSpaces, in child order; for a null parent it
	 * returns an empty list.
	 */
	private LinkedList freeChildrenOf(CacheSpace parent)
	{
		LinkedList pairFeeList = new LinkedList();
		if (parent == null)
			return pairFeeList;

		CacheSpace child;
		for (ListIterator i = parent.children.listIterator();
				i.hasNext(); )
		{	
			child = (CacheSpace) i.next();

			if ( freeSpaces.contains(	child ) )
			{
				pairFeeList.add( child );
			}
		}

		return pairFeeList;

	}

	/**
	 * Detaches every child and removes each one from both the free list and the all-spaces list,
	 * then marks the parent free; parent must not be null.
	 */
	private void clearChildren(CacheSpace parent)
	{
		if (parent == null)
			(new Throwable("Passing null Cache Rectangle SPACE")).printStackTrace();

		CacheSpace holder;
		while (parent.children.size() != 0)
		{
			holder = (CacheSpace) parent.children.getFirst();

			//gotta unlink!
			holder.setParent( null );
			parent.children.remove( holder );

			freeSpaces.remove( holder );
			allSpaces.remove( holder );
		}

		// The contains check keeps parent from being added to freeSpaces twice.
		if (! freeSpaces.contains( parent ) )
			markFree( parent );
	}

	/*
	 * Joins the free first child with the free first child of the
	 * second child into one horizontal free space.
	 */
	private void mergeTripleRow( final CacheSpace PARENT_2_CLEAN )
	{
		if (PARENT_2_CLEAN == null)
			return;	

		if (PARENT_2_CLEAN.children.size() != 3)
			return;

		// Expects the layout of a three-way split: the top-left slot first, then the right strip,
		// then the bottom strip.
		CacheSpace firstFour = (CacheSpace) PARENT_2_CLEAN.children.get( 0 );
		CacheSpace secondFour = (CacheSpace) PARENT_2_CLEAN.children.get( 1 );

		if ( firstFour.y != secondFour.y)
			new Throwable ( "First two children of parent with 3 do not have the same y coordinate" )
			.printStackTrace();

		if ( firstFour.x + firstFour.width != secondFour.x )
			new Throwable ( "First two children of parent with 3 are not horizontally adjacent" )
			.printStackTrace();

		// Continues only when the right strip was itself split side by side and its left part is
		// free and as tall as the first slot. For example, a free 40x30 slot at (0,0) and a free
		// 20x30 part at (40,0) become one 60x30 space at (0,0).
		if (secondFour.children.size() != 2)
			return;

		CacheSpace firstCleanable = (CacheSpace) secondFour.children.get( 0 );
		CacheSpace secondCleanable = (CacheSpace) secondFour.children.get( 1 );

		if ( firstCleanable.y != secondCleanable.y)
			return; 

		//make the check for exact geometry
		if (firstCleanable.x + firstCleanable.width != secondCleanable.x)
			return;

		//need to make sure all dimensions are the edentical!!

		if (firstFour.height != firstCleanable.height)
			return;

		if (!freeSpaces.contains( firstFour ))
			return;

		if ( !freeSpaces.contains( firstCleanable ) )
			return;

		//merge!
		PARENT_2_CLEAN.children.remove( firstFour );
		PARENT_2_CLEAN.children.remove( secondFour );
		// The strip's remaining right part moves up to this parent, so the children end as the
		// merged row, that part, and then the bottom strip.
		secondCleanable.setParent( PARENT_2_CLEAN );
		PARENT_2_CLEAN.children.addFirst( secondCleanable );

		freeSpaces.remove( firstFour );
		freeSpaces.remove( firstCleanable );
		allSpaces.remove( firstFour );
		allSpaces.remove( firstCleanable );

		CacheSpace merged = new CacheSpace( 
				firstFour.x,
				firstFour.y,
				firstFour.width + firstCleanable.width,
				firstFour.height,
				PARENT_2_CLEAN );

		PARENT_2_CLEAN.children.addFirst( merged );
		markFree( merged );
		allSpaces.add( merged );
	}


	/*
	 * Joins the first two children, when both are free and side by side,
	 * into one free space.
	 */
	private void mergePairRow( final CacheSpace PARENT_2_CLEAN )
	{
		if (PARENT_2_CLEAN.children.size() != 3)
			return;

		CacheSpace first = (CacheSpace) PARENT_2_CLEAN.children.get( 0 );
		CacheSpace second = (CacheSpace) PARENT_2_CLEAN.children.get( 1 );

		if ( first.y != second.y)
			return;

		if ( first.height != second.height )
			return;

		if ( first.x + first.width != second.x)
			return;

		if (	!freeSpaces.contains( first ) ||
				!freeSpaces.contains( second) )
			return;

		// Example: a free 40x30 slot at (0,0) and a free 60x30 strip at (40,0) become one 100x30
		// space at (0,0), placed first, so the parent is left with that row and the bottom strip.
		PARENT_2_CLEAN.children.remove( first );
		PARENT_2_CLEAN.children.remove( second );

		freeSpaces.remove( first );
		freeSpaces.remove( second );
		allSpaces.remove(	first );
		allSpaces.remove( second );

		CacheSpace merged = new CacheSpace(
				first.x,
				first.y,
				first.width + second.width,
				first.height,
				PARENT_2_CLEAN );

		PARENT_2_CLEAN.children.addFirst( merged );
		markFree( merged );
		allSpaces.add( merged );
	}

	/*
	 * Joins the free top child with the free space right below it
	 * (first child of the second child) into one vertical free space.
	 */
	private void mergeVerticalLeft( CacheSpace parent )
	{
		if (parent == null)
			return;

		if (parent.children.size() != 2)
			return;

		CacheSpace firstTwo = (CacheSpace) parent.children.get( 0 );
		CacheSpace secondTwo = (CacheSpace) parent.children.get( 1 );

		if (secondTwo.children.size() != 2)
			return;

		CacheSpace third = (CacheSpace) secondTwo.children.get( 0 );
		CacheSpace fourth  = (CacheSpace) secondTwo.children.get( 1 );

		if (third.y > fourth.y)
			new Throwable ( "ALERT!!!!!!!!!!!!!" )
			.printStackTrace();

		if (	!freeSpaces.contains( firstTwo ) ||
				!freeSpaces.contains( third ) )
			return;
		

		if ( firstTwo.width != third.width )
			return;

		if ( firstTwo.x != third.x )
			return;

		// The merged space takes the top child's column and the height of both pieces; fourth is
		// lifted to this parent. Example: a free 50x20 space at (0,0) above a free 50x40 space at
		// (0,20) gives 50x60 at (0,0), followed by fourth.
		parent.children.remove( firstTwo );
		parent.children.remove( secondTwo );
		allSpaces.remove( firstTwo );
		allSpaces.remove( secondTwo );
		freeSpaces.remove( firstTwo );

		secondTwo.children.remove( fourth );
		secondTwo.children.remove( third );
		allSpaces.remove( third );
		freeSpaces.remove( third  );

		CacheSpace merged = new CacheSpace(
				firstTwo.x,
				firstTwo.y,
				firstTwo.width,
				firstTwo.height + third.height,
				parent );

		markFree( merged );
		allSpaces.add( merged );
		fourth.setParent( parent );
		parent.children.add( merged );
		parent.children.add( fourth );
	}

	/*
	 * Joins the free bottom child with the free space right above it
	 * (second child of the first child) into one vertical free space.
	 */
	private void mergeVerticalRight(CacheSpace parent)
	{
		if (parent == null)
			return;

		if (parent.children.size() != 2)
			return;

		CacheSpace firstTwo = (CacheSpace) parent.children.get( 0 );
		CacheSpace secondTwo = (CacheSpace) parent.children.get( 1 );

		if (firstTwo.children.size() != 2)
			return;

		CacheSpace third = (CacheSpace) firstTwo.children.get( 0 );
		CacheSpace fourth  = (CacheSpace) firstTwo.children.get( 1 );

		if (		!freeSpaces.contains( secondTwo ) ||
				!freeSpaces.contains( fourth) )
			return;

		if ( fourth.width != secondTwo.width )
			return;

		if ( fourth.x != secondTwo.x )
			return;

		// secondTwo must start exactly where fourth ends. For example, fourth 50x40 at (0,40) and
		// secondTwo 50x20 at (0,80) become 50x60 at (0,40), and third stays first.
		if ( secondTwo.y != fourth.y + fourth.height )
			return;

		parent.children.remove( firstTwo );
		allSpaces.remove( firstTwo );

		parent.children.remove( secondTwo );
		allSpaces.remove( secondTwo );
		freeSpaces.remove( secondTwo );

		firstTwo.children.remove( fourth );
		allSpaces.remove( fourth );
		freeSpaces.remove( fourth );

		firstTwo.children.remove( third );
		third.setParent( parent );
		parent.children.add( third );

		CacheSpace merged = new CacheSpace(
				fourth.x,
				fourth.y,
				fourth.width,
				fourth.height + secondTwo.height,
				parent );

		parent.children.add( merged );
		allSpaces.add( merged );
		markFree( merged );

	}

	/**
	 * Disposes the graphics, flushes the image and leaves the cache inactive; the lists keep their
	 * contents.
	 */
	public void release()
	{
		active = false;
		if (cacheGraphics != null)
		{
			cacheGraphics.dispose();
			cacheGraphics = null;
		}

		if (cacheImage != null)
		{
			cacheImage.flush();
			cacheImage = null;
		}
	}

	/**
	 * Clears the cache through release, so afterwards createView and getRegionView return null.
	 */
	public void init() {
		release();
	}

	public boolean canHandle(Widget widget) {
		// Checks active first, so the list, which is null when caching is off, is never read in
		// that case.
		return active && cachedWidgets.contains(widget);
	}

	public void attachTo(Container target) {
		this.container = target;
	}

	/**
	 * Unlike createView, this neither allocates nor clears anything; it returns a context for an
	 * existing slot, or null.
	 */
	public RenderContext getRegionView(Widget v) {
		Integer id = new Integer(v.getInstanceId());
		if (active && regionBounds.containsKey(id)) {
			CacheSpace rect = (CacheSpace) regionBounds.get(id);
			RenderContext d = new RenderContext();
			d.setImage(cacheImage);
			d.setGraphics(cacheGraphics);
			d.setOffsetX(rect.x);
			d.setOffsetY(rect.y);
			return d;
		} else {
			return null;
		}
	}

	/**
	 * Removes the chosen space from the free list and divides it around the widget, which is
	 * placed at the space's top-left corner. Example: a 100x80 space and a 40x30 widget give a
	 * 40x30 slot at (x,y), a free 60x30 strip at (x+40,y) and a free 100x50 strip at (x,y+30). If
	 * only the width matches, a single free strip is made below; if only the height matches, a
	 * single strip is made to the right.
	 */
	private void splitSpace(CacheSpace space, Widget widget)
	{
		freeSpaces.remove( space );

		int width = widget.getWidth();
		int height = widget.getHeight();

		if ( (space.width == width) &&
				(space.height == height) )
		{
			//exact fit, nothing to split
		}
		else if ( (space.width != width) &&
				(space.height != height) )
		{
			// The widget's own slot is added to the tree but not marked free.
			CacheSpace sub = new CacheSpace(
					space.x, 
					space.y, 
					width,
					height,
					space );
			
			allSpaces.add( sub );
			space.children.add( sub );

			CacheSpace sub2 = new CacheSpace(
					space.x + width, 
					space.y, 
					space.width - width,
					height,
					space );
			
			markFree( sub2 );
			allSpaces.add( sub2 );
			space.children.add( sub2 );
			
			CacheSpace sub3 = new CacheSpace(
					space.x, 
					space.y + height,
					space.width,
					space.height - height,
					space );
			
			markFree( sub3 );
			allSpaces.add( sub3 );
			space.children.add( sub3 );
		}
		else if ( space.width == width )
		{
			//place on top

			CacheSpace sub = new CacheSpace(
					space.x, 
					space.y, 
					width,
					height,
					space );
			
			allSpaces.add( sub );
			space.children.add( sub );

			CacheSpace sub2 = new CacheSpace(
					space.x, 
					space.y + height, 
					width,
					space.height - height,
					space );
			
			markFree( sub2 );
			allSpaces.add( sub2 );
			space.children.add( sub2 );
		}
		else if ( space.height == height )
		{
			//place on the left

			CacheSpace sub = new CacheSpace(
					space.x, 
					space.y, 
					width,
					height,
					space );
			
			allSpaces.add( sub );
			space.children.add( sub );

			CacheSpace sub2 = new CacheSpace(
					space.x + width, 
					space.y,
					space.width - width,
					space.height,
					space );
			
			markFree( sub2 );
			allSpaces.add( sub2 );
			space.children.add( sub2 );
		}
	}

	public void dispose() {
		// Draws the whole cache image onto the container set by attachTo at (5,30), so attachTo
		// must be called first.
		container.getGraphics().drawImage( cacheImage, 5, 30, null );
	}

}
