package unnamed;

/**
 * Runs first on the easter egg event (7669): when the easter egg playlist it names is already
 * playing, the event is blocked so that typing the code again neither restarts it nor resets the
 * menus.
 */
public class RemoteKeyHandler extends AbstractBehavior {

    public boolean execute(Event event) {
        String plId = (String) event.getExtraInfo().get("ID");
        Playlist current = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        // Matched by playlist name; without an ID or a current playlist the event passes on.
        if (plId != null && current != null && plId.equals(current.Name)) {
            Log.info("Easter egg " + plId + " already playing");
            return BLOCK;
        }
        return enabled;
    }
}
