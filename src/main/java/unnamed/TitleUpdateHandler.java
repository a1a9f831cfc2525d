/*
 * Rebuilds a menu page from the MenuItem an event carries: the page found by widgetId shows the
 * item's title in its TITLE_GROUP box, and its active group is emptied and refilled with controls
 * made from the item's children.
 */
package unnamed;

import java.util.List;

public class TitleUpdateHandler extends AbstractBehavior
{

    private String widgetId;

    /**
     * setWidgetId must be called first. The page, the title box and the WIDGET_PROPERTY entry are
     * cast and used without null checks. Returns the inherited enabled flag, not a result of the
     * update.
     */
    public boolean execute(Event event)
    {
        MenuPage page = (MenuPage)ObjectRegistry.getInstance().getObject(widgetId);
        TextInputBox titleOSD = (TextInputBox)page.findFirstById("TITLE_GROUP");
        page.getActiveGroup().clear();
        MenuItem item = (MenuItem)event.getExtraInfo().get("WIDGET_PROPERTY");
        titleOSD.setText(item.getTitle());
        titleOSD.refresh();
        List buttons = item.getChildren();
        // Each child becomes a control from its toString with factory kind 5; action buttons go in
        // through addButton and text boxes join the group.
        for(int i = 0; i < buttons.size(); i++)
        {
            // Creations that are neither ActionButton nor TextInputBox are skipped without notice.
            StateContainer button = ButtonFactory.create(5, buttons.get(i).toString());
            if(button instanceof ActionButton)
                page.addButton((ActionButton)button);
            else
            if(button instanceof TextInputBox)
                page.addToGroup((TextInputBox)button);
        }

        return enabled;
    }

    public void setWidgetId(String widgetId)
    {
        this.widgetId = widgetId;
    }
}
