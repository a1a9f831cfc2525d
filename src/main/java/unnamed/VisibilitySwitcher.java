/*
 * Hides and shows items of a menu page selected by group names. execute builds one Identification
 * from the collected hide names and one from the show names, then asks the page for the matching
 * items. With the animation thread suspended, each item to hide moves from the visible list to the
 * hidden list and is locked; each item to show is unlocked and moved back. Names only accumulate,
 * so every execute reuses all names added so far.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * AbstractBehavior command implementation that shows and hides collections of widgets.
 *
 */
public class VisibilitySwitcher extends AbstractBehavior {
    




    /**
     * Properties:
     */

    private MenuPage disc;
    private ArrayList hideNames;
    private  ArrayList showNames;




    /**
     * Constructor:
     */

    /**
     * @memo    Constructor.
     */
    public VisibilitySwitcher(MenuPage disc) {
        this.disc = disc;

        this.hideNames = new ArrayList();
        this.showNames = new ArrayList();
    }




    /**
     * Overrides:
     */

    public boolean execute(Event evt) {
        Identification hide, show;

        hide = new Identification();
        for (int i = 0; i < hideNames.size(); ++ i) {
            hide.addGroup((String)hideNames.get(i));
        }

        show = new Identification();
        for (int i = 0; i < showNames.size(); ++ i) {
            show.addGroup((String)showNames.get(i));
        }

        List hideList = disc.findItemsToHide(hide);
        List showList = disc.findItemsToShow(show);
        // When neither lookup finds anything, it returns before suspending the animation thread.
        if (showList.size() == 0 && hideList.size() == 0) {
            return enabled;
        }

        // Hides run before shows, so an item matched by both ends up visible and unlocked.
        AnimationThread.getInstance().suspend();

        for (int i = 0; i < hideList.size(); ++ i) {
            ActionButton pair = (ActionButton)hideList.get(i);

            // Hide and remove it.
            disc.getHiddenItems().add(pair);
            pair.setVisible(false);
            // A hidden item also loses SELECTED_STATE, and showing it does not restore that state.
            pair.deactivate("SELECTED_STATE");
            disc.getVisibleItems().remove(pair);

            // Lock it
            Locks.getInstance().lock(pair);
        }
        

        for (int i = 0; i < showList.size(); ++ i) {
            ActionButton p = (ActionButton)showList.get(i);
            // A shown item goes back to the visible list that the hide loop removes from.
            disc.getHiddenItems().remove(p);
            
            // Restore it.
            Locks.getInstance().unlock(p);
            p.setVisible(true);
            disc.getVisibleItems().add(p);
        }

        // Resumes only after both loops, so the animation never sees a half-updated pair of lists.
        AnimationThread.getInstance().Resume();

        return enabled;
    }




    /**
     * Mutators:
     */

    public void addShowName(String name) {
        showNames.add(name);
    }

    public void addHideName(String name) {
        hideNames.add(name);
    }



}
