package unnamed;

/**
 * WidgetPropertyHandler is a behaviour class that copies the input box content
 * into the widget property menu item.
 * 
 */

public class WidgetPropertyHandler extends AbstractBehavior
{

    /**
     * Casts fail with ClassCastException if the source is not a TextInputBox or the extra info
     * lacks a MenuItem under WIDGET_PROPERTY.
     */
    public boolean execute(Event e)
    {
        TextInputBox inputBox = (TextInputBox)e.getSource();
        
        ((MenuItem)e.getExtraInfo().get("WIDGET_PROPERTY")).setValue(inputBox.getContent());
        
        return enabled;
    }

}
