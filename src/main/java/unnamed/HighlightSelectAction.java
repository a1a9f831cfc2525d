/*
 * Behavior that moves the highlight on a menu page to a given button group. It pauses the
 * animation thread and then compares groups. If the target is not already the active group, it
 * moves the buttons to NORMAL and SELECTED states, makes the target current, refreshes the page
 * and resumes; otherwise it only resumes.
 */
package unnamed;

public class HighlightSelectAction extends AbstractBehavior
{
    private ButtonGroup targetGroup;
    private MenuPage playlistScreen;


    public HighlightSelectAction(MenuPage ps, ButtonGroup bg)
    {
        playlistScreen = ps;
        targetGroup = bg;
    }


    public boolean execute(Event event)
    {
        AnimationThread.getInstance().suspend();

        //check if the target group differs from the current one
        if(playlistScreen.getActiveGroup() != targetGroup)
        {
            // getActiveGroup must return a group here, or the next call throws.
            ButtonGroup bg = playlistScreen.getActiveGroup();
            if(bg.getActiveButton() != null)
                bg.getActiveButton().changeState("NORMAL_STATE",false);

            if(targetGroup.getActiveButton()!=null)
                targetGroup.getActiveButton().changeState("SELECTED_STATE",false);

            playlistScreen.setCurrentGroup(targetGroup);

            NavigationUtil.refreshControl(playlistScreen);

            AnimationThread.getInstance().Resume();

        }
        else
        {
            AnimationThread.getInstance().Resume();
        }

        // Returns the inherited enabled field whether or not the group changed.
        return enabled;
    }

}
