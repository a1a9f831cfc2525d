package unnamed;

/**
 * Sets up the remote case for the session: when the menus load (1665) or the resume prompt is
 * answered, the case id the source carries (CASE_ID, 0 when it carries none) is kept in
 * SharedValueStore under CASE_ID for the remote case handling.
 */
public class CaseSetup extends AbstractBehavior {

    public boolean execute(Event e) {
        Object caseId = e.getExtraInfo().get("CASE_ID");
        // A missing or non-Integer CASE_ID stores 0, so readers always find an Integer.
        if (!(caseId instanceof Integer)) {
            caseId = new Integer(0);
        }
        SharedValueStore.putValue("CASE_ID", caseId);
        return enabled;
    }
}
