/*
 * Fills a property page for one widget. execute looks up the page by widgetKey and the widget by
 * the WIDGET_ID in the event's extra info. It sets the page's title box to the widget's name,
 * stores the widget ID in the page's extra info, and adds a control for each enabled entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Populates the property page for the selected widget.
 */
public class WidgetPropertyBehavior extends AbstractBehavior {
    private boolean uppercaseTitle = false;

    public void setUppercaseTitle(boolean t) {
        this.uppercaseTitle = t;
    }

    public boolean execute(Event event) {
        try {
            MenuPage menuPage = (MenuPage) ObjectRegistry.getInstance().getObject(this.widgetKey);
            // With no page registered under widgetKey, nothing changes and the enabled flag is
            // returned.
            if ((menuPage) == null) {
                return this.enabled;
            }

            menuPage.getActiveGroup().clear();

            String widgetId = (String) event.getExtraInfo().get("WIDGET_ID");
            // An unknown ID leaves widget null; the resulting exception on getName is caught
            // below, and execute returns false.
            TimedWidget widget = (TimedWidget) ObjectRegistry.getInstance().getObject(widgetId);

            // populate the title
            TextInputBox tib = (TextInputBox) menuPage.findFirstById("TITLE_GROUP");
            String name = widget.getName();
            if (this.uppercaseTitle) {
                name = widget.getName().toUpperCase();
            }
            tib.setTextAndNotify(name, false);
            tib.resizeToContent();

            menuPage.getExtraInfo().put("WIDGET_ID", widgetId);

            // create the properties
            ArrayList properties = new ArrayList(widget.getEntries());

            // now get this dang thing to populate
            for (int i = 0; i < properties.size(); i++) {
                MenuItem item = (MenuItem) properties.get(i);

                if (item.isEnabled()) {
                    // The factory receives the item's order and the item. A TextInputBox result
                    // joins the active group, any other StateContainer becomes a button, and a
                    // null result adds nothing.
                    StateContainer sc = ButtonFactory.create(item.getOrder(), item);
                    if (sc instanceof TextInputBox) {
                        TextInputBox tb = (TextInputBox) sc;
                        menuPage.addToGroup(tb);
                    } else if (sc instanceof StateContainer) {
                        StateContainer button = (StateContainer) sc;
                        menuPage.addButton(button);
                    }
                }
            }

            HdChecker.update(false);

            // An empty entry list returns false even though the title has already been set.
            if (properties.size() == 0) {
                return false;
            }
        } catch (Exception e) {
            Log.logException("PopulateWidgetProperties: ", e);

            return false;
        }

        return this.enabled;
    }

    /**
     * Builds ten sample items whose second constructor argument is 2 for two items, 1 for two, 0
     * for three and 3 for three; the last three each carry options MV Prop0 to MV Prop3 and the
     * value MV Prop0.
     */
    private ArrayList buildDefaultProperties() {
        ArrayList properties = new ArrayList();

        for (int i = 0; i < 2; i++) {
            properties.add(new MenuItem("", 2, "Text Property" + i, null, "Text Value" + i));
        }
        for (int i = 0; i < 2; i++) {
            properties.add(new MenuItem("", 1, "Num Prop" + i, null, "" + i));
        }
        for (int i = 0; i < 3; i++) {
            properties.add(new MenuItem("", 0, "Bool Prop" + i, null, "Bool Val" + i));
        }
        for (int i = 0; i < 3; i++) {
            List options = new ArrayList();
            for (int o = 0; o < 4; o++) {
                options.add("MV Prop" + o);
            }
            properties.add(new MenuItem("", 3, "Prop" + i, options, "MV Prop0"));
        }

        return properties;
    }

    private String widgetKey;

    public void setWidgetKey(String key) {
        this.widgetKey = key;
    }
}
