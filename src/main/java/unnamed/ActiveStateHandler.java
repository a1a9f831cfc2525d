package unnamed;

/**
 * ActiveStateHandler is a behavior used for tracking the active state of a playlist.
 *
 */
public class ActiveStateHandler extends AbstractBehavior
{
    private String stateKey;
    
    /**
     * Stores the active state key on the playlist and saves the playlist
     * identification under the state key.
     *
     * @param e event from player
     * @return the enabled flag
     */
    public boolean execute(Event e)
    {
        Playlist pl;
        // Resolution order: an ID in extra info wins; otherwise the source itself if it is a
        // Playlist.
        if(e.getSource() != null)
        {
            pl = null;
            if (e.getSource().getExtraInfo() != null)
            {
                Object idx = e.getSource().getExtraInfo().get("ID");
                if (idx != null)
                {
                    // GetPL may return null for an unknown id; the event source fallback below
                    // then applies.
                    pl = ProjectModel.getInstance().getActiveDisc().GetPL((idx).toString());
                    if (pl != null)
                    {
                    // Configurable screens, top menus, unmarked features, or a feature on a
                    // single-level menu clear the key and skip saving.
                    if (SystemStateManager.getDefaultScope().getMenuObject() instanceof ConfigurableScreen
                        || pl instanceof TopMenuPlaylist || (pl instanceof FeaturePlaylist && e.getSource().getExtraInfo().get("MARK_NUMBER") == null)    // no active state for these
                        || (SystemStateManager.getDefaultScope().getMenuCount() == 1 && pl instanceof FeaturePlaylist))
                    {
                        pl.getExtraInfo().put("AO-STATE-KEY", null);
                        return(enabled);
                    }                   
                    // add active state key
                    int count = SystemStateManager.getDefaultScope().getMenuCount();
                    // Key joins every menu id from level 1 to count, each followed by "|*$"; with
                    // menus A and B it is "A|*$B|*$".
                    String id = "";
                    for(int ii = 1; ii <= count; ii++)
                    {
                        id += SystemStateManager.getDefaultScope().getMenuAt(ii).getIdentification().getID() + "|*$";
                    }               
                    pl.getExtraInfo().put("AO-STATE-KEY", id);
                    }
                }
            }
            
            if (pl == null && e.getSource() instanceof Playlist)
            {
                pl = (Playlist)e.getSource();
                // A playlist inside a virtual playlist is recorded as its parent unless skip_vpl
                // is "true".
                if (pl.IsPartOfVPL() && !"true".equals(pl.getExtraInfo().get("skip_vpl")))     // use the parent virtual PL unless skip_vpl is set to true
                {
                    pl = pl.getParentVirtualPL();
                }
            }
            // Nothing is saved until setStateKey has supplied a key.
            if (pl != null && stateKey != null)
            {
                SharedValueStore.putValue(stateKey, pl.getIdentification());
            }
        }
        return enabled;
    }
    
    /**
     * State key setter method.
     * @param stateKey key value.
     */
    public void setStateKey(String stateKey)
    {
        this.stateKey = stateKey;
    }
    
}
