/*
 * Accepts events whose source is a Playlist reporting IsPartOfVPL; obj must be an Event.
 */
package unnamed;

public class VplPartFilter implements Filter
{
    public boolean evaluate(Object obj)
    {
        Event e = (Event)obj;
        if (e.getSource() instanceof Playlist && ((Playlist)e.getSource()).IsPartOfVPL()) {
            return true;
        }

        return false;
    }

}
