/*
 * Arranges child widgets in a list. With autoWrap, each LayoutWidget after the first is anchored
 * to the one added before it; otherwise children are anchored to the container, which grows to
 * cover visible ones. copy re-adds copied children through addChild.
 */
package unnamed;

import java.util.ArrayList;

public class FlowContainer extends LayoutWidget {

	protected ArrayList children;
	
	protected boolean autoWrap;
	
	
	public FlowContainer(Widget parent, boolean autoWrap) {
		super(parent);
		this.children = new ArrayList();
		this.autoWrap = autoWrap;
	}

	
	/**
	 * Returns the live list, not a copy, so changes to it change this container; the new empty
	 * list is only for a null field.
	 */
	public ArrayList getChildren() {
		ArrayList out = new ArrayList();
		if (this.children!=null) {
			out = this.children;
		}
		return out;
	}
	
	
	public void addChild(LayoutWidget obj) {
		// With autoWrap only the first child can make the container grow; later ones are anchored
		// to their predecessor and never resize it.
		if (autoWrap && this.children.size()>0) {
			obj.setAnchor((Widget)this.children.get(this.children.size()-1));
		} else {
			obj.setAnchor(this);

			int max_width = obj.logicalBox.getX() + obj.logicalBox.getWidth();
			
			if (obj.isVisible() && (max_width > this.logicalBox.getWidth())) {
				this.setWidth(max_width);
			}

			
			int max_height = obj.logicalBox.getY() + obj.logicalBox.getHeight();
			
			if (obj.isVisible() && (max_height > this.logicalBox.getHeight())) {
				this.setHeight(max_height);
			}
		}
		
		this.children.add(obj);
		
		// A child added to a container that is active or pending becomes ACTIVE, unless its own
		// state was already set.
		if ((renderState==MenuRenderState.ACTIVE) || (renderState==MenuRenderState.PENDING)) {
			if (obj.getRenderState()==MenuRenderState.UNSET) {
				obj.setRenderState(MenuRenderState.ACTIVE);
			}
		}
	}
	
	
	/**
	 * Adds a widget that is not a LayoutWidget, such as a Spacer. It is not anchored: it is placed
	 * in this container, which grows to fit it when it is visible.
	 */
	public void addChild(Widget obj) {
		obj.setParent(this);
		if (obj.isVisible() && (obj.getX() + obj.getWidth() > getWidth())) {
			setWidth(obj.getX() + obj.getWidth());
		}
		if (obj.isVisible() && (obj.getY() + obj.getHeight() > getHeight())) {
			setHeight(obj.getY() + obj.getHeight());
		}
		this.children.add(obj);
	}
	
	
	public LayoutWidget copy() {
		FlowContainer clone = (FlowContainer)super.copy();
		clone.children = new ArrayList();
		for (int i=0; i<this.children.size(); i++) {
			if (children.get(i) instanceof DeepCloneableComponent) {
				clone.addChild((Widget)((DeepCloneableComponent)children.get(i)).copyDeep());
				continue;
			}
			clone.addChild(((LayoutWidget)children.get(i)).copy());
		}
		return clone;		
	}

}
