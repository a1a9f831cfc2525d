/*
 * Behavior that picks the group and button to select on a menu page. setPlaylists must be given a
 * list of ButtonGroup before execute runs. When the actual playlist's name equals the default
 * feature id, the groups are scanned in order for the first button whose MARK_NUMBER equals the
 * PSR5 value. Otherwise the first button of the first group is used. The chosen group becomes
 * current and its button is selected.
 */
package unnamed;

import java.util.ArrayList;

public class PlaylistSwitchAction extends AbstractBehavior
{
    private ArrayList playlists;
    /**
     * Static, so every construction overwrites the id seen by all instances.
     */
    private static String defaultPlaylistId;


    public PlaylistSwitchAction()
    {
        // Read once here. A later change to the disc's default id is not seen until another
        // instance is built.
        defaultPlaylistId = ProjectModel.getInstance().getActiveDisc().DefaultFeaturePl_ID;
    }


    public void setPlaylists(ArrayList list)
    {
        playlists = list;
    }


    public boolean execute(Event event)
    {
        String playlistId =  ProjectModel.getInstance().getActiveDisc().getActualPL().Name;

        boolean stop;
        MenuPage playlistScreen = (MenuPage) ObjectRegistry.getInstance().getObject(event.getSource().getIdentification().getID());

        ButtonGroup playlistGroup = playlistScreen.getActiveGroup();
        ActionButton playlistButton = (ActionButton)playlistGroup.getActiveButton();

        if(playlistId.equals(defaultPlaylistId))
        {
            int activition = RegisterAccess.getPsr5(true);
            ButtonGroup eg;
            ArrayList l;
            ActionButton b = null;
            stop = false;

            for(int i=0;i<playlists.size() && !stop ;i++)
            {
                eg = (ButtonGroup)playlists.get(i);

                l = eg.getButtons();
                for(int c=0;c<l.size() && !stop;c++)
                {
                    b = (ActionButton)l.get(c);
                    // A missing MARK_NUMBER throws NullPointerException on unboxing. With no
                    // match, the page's current group and button remain the targets.
                    if(((Integer)b.getExtraInfo().get("MARK_NUMBER")).intValue() == activition)
                    {
                        stop= true;
                        playlistGroup = eg;
                        playlistButton = b;
                    }
                }
            }
        }
        else
        {
            playlistGroup = (ButtonGroup)playlists.get(0);
            playlistButton = (ActionButton)(playlistGroup.getButtons().get(0));

        }


        // Deactivates the chosen group's active button before that group is made current and
        // hidden.
        playlistGroup.getActiveButton().deactivate("NORMAL_STATE");
        playlistScreen.setCurrentGroup(playlistGroup);
        playlistGroup.setVisible(false);
        playlistScreen.selectButton(playlistButton);
        return true;
    }

}
