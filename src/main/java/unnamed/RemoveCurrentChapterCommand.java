/*
 * Removes from a button group every button whose extra-info "ID" equals a playlist's Name. The
 * playlist is taken from the event source when that is a Playlist, and otherwise from the active
 * disc. Nothing happens until setPlaylistView supplies a group, or while the group has no button
 * list.
 */
package unnamed;

import java.util.ArrayList;

public class RemoveCurrentChapterCommand extends AbstractBehavior {
    



    /**
     * Properties:
     */

    private ButtonGroup playlistView;




    /**
     * Accessors:
     */

    public void setPlaylistView(ButtonGroup view) {
        playlistView = view;


    }




    /**
     * Overrides:
     */

    public boolean execute(Event evt) {
        if (null != playlistView) {
            ArrayList buttons = playlistView.getButtons();
            if (null != buttons) {
                // may be called from the onclose, hopefully we'll get a hint
                // from the event.
                Playlist playlist;
                // The event source is checked first, so an explicit playlist wins over the one the
                // active disc reports.
                if (evt.getSource() instanceof Playlist) {
                    playlist = (Playlist)evt.getSource();
                }
                else {
                    playlist = ProjectModel.getInstance().getActiveDisc().getActualPL();
                }
                String IDrefernce = playlist.Name;
                
                for (int i = 0; i < buttons.size(); ++ i) {
                    ActionButton button = (ActionButton)buttons.get(i);             
                    
                    // Find a button that matches the chapter.
                    Object targetObj =
                        button.getExtraInfo().get("ID");
                    // Buttons without an ID entry are skipped. A present ID is cast to String and
                    // compared with equals, so only identical text matches.
                    if (targetObj == null) {
                        continue;
                    }
                    
                    // Remove the button from the playlist view
                    String objName = (String)targetObj;
                    if (objName.equals(IDrefernce)) {
                        playlistView.removeButton(button);
                    }        
                    
                }
            }
        }
        
        // Returns the inherited enabled flag whether or not any button was removed.
        return enabled;
    }
}
