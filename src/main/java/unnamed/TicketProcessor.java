package unnamed;

/**
 * Redeems a code typed on the remote (event 1103, RC_N_STR): when the disc has a hidden playlist
 * "PL_SPE_EASTER_EGG_" followed by the code, it is played like the 7669 easter egg (event 7669
 * naming it).
 */
public class TicketProcessor extends AbstractBehavior {

    public boolean execute(Event event) {
        // A value under RC_N_STR that is not a String throws ClassCastException. A missing code
        // does nothing.
        String code = (String) event.getExtraInfo().get("RC_N_STR");
        if (code == null) {
            return enabled;
        }
        // Example: code 1234 looks up PL_SPE_EASTER_EGG_1234. Without that playlist, nothing
        // happens.
        String plId = "PL_SPE_EASTER_EGG_" + code;
        if (ProjectModel.getInstance().getActiveDisc().GetPL(plId) != null) {
            Event egg = new Event(7669);
            egg.getExtraInfo().put("ID", plId);
            EventManager.getInstance().dispatch(egg);
        }
        return enabled;
    }
}
