/*
 * Filter that answers selectedFlag, inverted only when an identification is set and the active
 * disc's current playlist has an equal identification. The argument to evaluate is ignored.
 */
package unnamed;

public class PlaylistSelector implements Filter
{

    private Identification identification = null;
    private boolean selectedFlag = false;

    public void setIdentification(Identification id)
    {
        identification = id;

    }

    public void setSelectedFlag(boolean flag) 
    {
        selectedFlag = flag;
    }

    public boolean evaluate(Object arg) 
    {
        if(this.identification!=null)
        {
            Playlist pl = ProjectModel.getInstance().getActiveDisc()
                .getCurrentPL();

            // A null current playlist counts as no match.
            if ((pl == null) ||
                !pl.getIdentification().equals(this.identification))
                return selectedFlag;
            else
                return !selectedFlag;
        }
        else        
        return selectedFlag;
    }
}
