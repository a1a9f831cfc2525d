package unnamed;

/**
 * Development key 66 ('B'): logs the playback state: playlist, title (PSR4), chapter (PSR5),
 * audio (PSR1), subtitle (PSR2 and its display flag) and rate.
 */
public class DevHandlerC extends AbstractBehavior {

    public boolean execute(Event event) {
        // An active disc must exist here; no playlist playing is logged as none.
        Playlist pl = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        Log.info("Playlist " + (pl == null ? "none" : pl.Name)
                + ", title " + RegisterAccess.getPsr4()
                + ", chapter " + RegisterAccess.getPsr5(false)
                + ", audio " + RegisterAccess.getPsr1()
                + ", subtitle " + RegisterAccess.getPsr2Low() + (RegisterAccess.isPsr2FlagSet() ? " on" : " off")
                + ", rate " + BookmarkManager.getRate());
        return enabled;
    }
}
