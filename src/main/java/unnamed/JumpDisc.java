package unnamed;

/**
 * A pending jump to another disc of the set, saved with the settings (ProjectModel.SaveJumpDisc):
 * the disc to go to and the title to start there.
 */
public class JumpDisc
{
    public String DiscID;
    public int Title;

    /**
     * Fields are public and set as given; nothing is checked.
     */
    public JumpDisc(String discID, int title)
    {
        DiscID = discID;
        Title = title;
    }
}
