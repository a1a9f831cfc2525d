package unnamed;

import java.util.ArrayList;

public class RotateListAction extends AbstractBehavior
{

    /**
     * Rotates the current group's button list left by the active index, so index 2 moves buttons 0
     * and 1 to the end. A null menu object throws.
     */
    public boolean execute(Event event)
    {
        MenuPage currentPage = SystemStateManager.getDefaultScope().getMenuObject();
        int index = currentPage.getSelectedIndex();
        ArrayList newButtons = currentPage.getButtons();
        for(int i = index - 1; i >= 0; i--)
            newButtons.add(newButtons.remove(0));

        return enabled;
    }

    public RotateListAction()
    {
    }
}
