/*
 * Holds one menu entry: its title, order, key, string value, child list and enabled flag. setValue
 * is the only member with a side effect: it calls HdChecker.setDirty(true) whenever the stored
 * value actually changes.
 */
package unnamed;

import java.util.List;

public class MenuItem {

    protected String title;
    protected int order;
    protected String key;
    protected String value;
    /**
     * Raw List whose element type this class does not fix; the constructors and setChildren store
     * the given list itself.
     */
    protected List children;
    protected boolean enabled;
    
    /**
     * The key is filled from the node-type argument; items built with this constructor start
     * enabled.
     */
    public MenuItem(String inparamTitle , int inparamOrder , String inparamNodeType , List inparamChildren , String inparamValue) {
        this.title = inparamTitle;
        this.order = inparamOrder;
        this.key = inparamNodeType;
        this.value = inparamValue;
        this.children = inparamChildren;
        this.enabled = true;
    }

    /**
     * Same as the first constructor, except the enabled flag comes from the caller.
     */
    public MenuItem(String inparamTitle , int inparamOrder , String inparamNodeType , List inparamChildren , String inparamValue , boolean inparamEnabled) {
        this.title = inparamTitle;
        this.order = inparamOrder;
        this.key = inparamNodeType;
        this.value = inparamValue;
        this.children = inparamChildren;
        this.enabled = inparamEnabled;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String inparamTitle) {
        this.title = inparamTitle;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int inparamOrderIndex) {
        this.order = inparamOrderIndex;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String inparamNodeType) {
        this.key = inparamNodeType;
    }

    public String getValue() {
        return this.value;
    }

    // Marks the settings as changed when the value differs from the old one
    public void setValue(String inparamValue) {
        // The comparison handles nulls: "a" to "b" or "a" to null marks dirty, null to "a" marks
        // dirty, while "a" to "a" and null to null leave the flag alone; this method never clears
        // the flag.
        if(this.value != null) {
            if(!this.value.equals(inparamValue)) {
                HdChecker.setDirty(true);
            }
        } else if(inparamValue != null) {
            HdChecker.setDirty(true);
        }

        // Assigned only after the check, so the comparison still sees the old value.
        this.value = inparamValue;
    }

    public List getChildren() {
        return this.children;
    }

    public void setChildren(List inparamChildren) {
        this.children = inparamChildren;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean inparamEnabled) {
        enabled = inparamEnabled;
    }
}
