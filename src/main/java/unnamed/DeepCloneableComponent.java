/*
 * Abstract widget base whose copyDeep makes a shallow Object.clone copy, then gives the copy new
 * VisualItem objects built from its logicalBox and physicalBox. Every other field, extraProperties
 * included, keeps referring to the original's objects. The render-state getter returns null and
 * the setter ignores its argument.
 */
package unnamed;

import java.util.Map;

public abstract class DeepCloneableComponent
        extends Widget implements Cloneable {
    protected Map extraProperties;

    public DeepCloneableComponent(Widget parent) {
        super(parent);
    }

    public DeepCloneableComponent() {
        super();
    }

    public Placeholder getRenderState() {
        return null;
    }

    public void setRenderState(Placeholder state) {
        return;
    }

    public DeepCloneableComponent copyDeep() {
        DeepCloneableComponent cloned = null;
        try {
            cloned = (DeepCloneableComponent) super.clone();
            cloned.logicalBox = new VisualItem(cloned.logicalBox);
            cloned.physicalBox = new VisualItem(cloned.physicalBox);
        } catch (CloneNotSupportedException ex) {
            // If cloning is refused, the trace is printed and copyDeep returns null.
            ex.printStackTrace();
        }

        return cloned;
    }
}
