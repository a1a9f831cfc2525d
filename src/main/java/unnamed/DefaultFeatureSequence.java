/*
 * Steps through a chain of menus, one binding per call. Each execute posts event 1001 with the
 * next binding's button as source, then registers itself to run again on event 1002 from the top
 * menu. Event dispatch, the animation thread and audio are paused on every call. They are resumed,
 * and index reset to 0, only when the chain ends or there is nothing to step.
 */
package unnamed;

import java.util.ArrayList;

public class DefaultFeatureSequence extends AbstractBehavior implements ButtonOwner
{
    private ArrayList items;
    private int index = 0;
    private ActionButton onSelect;
    private MenuPage currentLayer;
    private String defaultFeatureId;

    public DefaultFeatureSequence()
    {
        super();
        items = new ArrayList();
        // The constructor needs an active disc, since it reads the default playlist id from it.
        defaultFeatureId = ProjectModel.getInstance().getActiveDisc().DefaultFeaturePl_ID;
    }

    public boolean execute(Event e)
    {
        EventManager.getInstance().setPaused(true);
        AnimationThread.getInstance().suspend();
        PlayerController2.getInstance().setAudioSuspended(true);

        // The bindings are rebuilt at the start of each run, from menu position getMenuCount()
        // down to 2, each with the same onSelect. Example: 4 menus give bindings for 4, 3 and 2,
        // and fewer than two menus give an empty list.
        if (index == 0)
        {
            int size = SystemStateManager.getDefaultScope().getMenuCount();
            items = new ArrayList();
            for (int i = size; i > 1; i--)
            {
                items.add(new ButtonBinding(this, SystemStateManager.getDefaultScope().getMenuAt(i), onSelect));
            }

        }

        if (e.getEventType() == 1002)
        {
            EventManager.getInstance().register(this, 1002);
        }

        if (index < items.size())
        {
            ActionButton nextPl = ((ButtonBinding) items.get(index)).button;
            // Deactivates the selected button of the menu that fired event 1002, or of the current
            // menu object when another event started the run.
            if (e.getEventType() == 1002)
            {
                MenuPage previousMenu = (MenuPage) e.getSource();
                previousMenu.getSelectedButton().deactivate();
            }
            else
            {
                MenuPage previousMenu = SystemStateManager.getDefaultScope().getMenuObject();
                previousMenu.getSelectedButton().deactivate();
            }

            index++;
            int size = SystemStateManager.getDefaultScope().getMenuCount();
            // The menu at position getMenuCount() - 1 is registered as the source of the next 1002
            // event.
            MenuPage actme = SystemStateManager.getDefaultScope().getMenuAt(size - 1);

            // Returns false while bindings remain, leaving events, animation and audio paused
            // until a later call reaches the last binding.
            if (index < items.size())
            {
                actme.getSelectedButton().deactivate();
                EventManager.getInstance().register(this, new Event(actme, 1002), null);
                EventManager.getInstance().postWithSource(new Event(1001), nextPl);
                return false;
            }

            EventManager.getInstance().register(this, new Event(actme, 1002), null);
            EventManager.getInstance().postWithSource(new Event(1001), nextPl);
            index = 0;
            Locks.getInstance().onExit();
            EventManager.getInstance().setPaused(false);
            AnimationThread.getInstance().Resume();
            PlayerController2.getInstance().setAudioSuspended(false);
        }
        else
        {
            // Reached when index is past the list, as with an empty one. The active group of the
            // layer given to setCurrentLayer is reset to its first button in SELECTED_STATE.
            ButtonGroup grp = currentLayer.getActiveGroup();
            ActionButton curButton = (ActionButton) grp.getActiveButton();
            curButton.deactivate("NORMAL_STATE");
            ActionButton firstButton = (ActionButton) grp.getButtons().get(0);
            firstButton.activate("SELECTED_STATE");
            index = 0;
            Locks.getInstance().onExit();
            EventManager.getInstance().setPaused(false);
            AnimationThread.getInstance().Resume();
            PlayerController2.getInstance().setAudioSuspended(false);
        }
        return enabled;
    }

    public void setOnSelect(ActionButton onSelect)
    {
        this.onSelect = onSelect;
    }

    public void setCurrentLayer(MenuPage layer)
    {
        this.currentLayer = layer;
    }
}
