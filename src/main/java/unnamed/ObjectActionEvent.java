package unnamed;

import java.util.ArrayList;

/**
 * Creates buttons from a list of widgets and adds them to the menu stored under a key.
 */
public class ObjectActionEvent extends AbstractBehavior {

  /**
   * Key to get the menu from the registry.
   */
  private String objectKey;

  /**
   * Creates buttons from the collected widgets and adds them to the menu.
   * @return false if the menu is missing or there are no widgets, else the enabled state
   */
  public boolean execute(Event In) {
    MenuPage menu = (MenuPage)ObjectRegistry.getInstance().getObject(objectKey);
    if (menu == null)
      return false;
    // Clears the active group first so repeated runs do not pile up buttons. The menu must have an
    // active group.
    menu.getActiveGroup().clear();
    ArrayList actions = collectActions();

    if (actions == null || actions.size() == 0) {
      // Event 20007 signals that there was nothing to create.
      EventManager.getInstance().dispatch(new Event(this, 20007));
      return false;
    }

    // create buttons from the collected widgets
    for (int i = 0; i < actions.size(); i++) {
      TimedWidget hb = (TimedWidget)actions.get(i);
      // Only ActionButton and TextInputBox results are added; anything else is dropped.
      StateContainer o = ButtonFactory.create(4, hb);
      if (o instanceof ActionButton) {
        menu.addButton((ActionButton)o);
      }
      else if (o instanceof TextInputBox) {
        menu.addToGroup((TextInputBox)o);
      }
    }
    return enabled;
  }

  /**
   * Collects the widgets to create buttons from.
   * @return list of widgets
   */
  private ArrayList collectActions() {
    ArrayList actions = new ArrayList();
    // Copies the entries into a new list.
    actions.addAll(HdChecker.getEntries());
    return actions;
  }

  /**
   * Sets the key of the menu that receives the created buttons.
   */
  public void setObjectKey(String obKey) {
    objectKey = obKey;
  }
}
