/*
 * Holds short string keys for start, stop and slideshow states, duration, current index, file
 * info, file-set version, file events and a controls entry.
 */
package unnamed;

public final class ControlConstants 
{

    public static final String START_STATE= "STS";
    public static final String STOP_STATE= "STP";
            
    public static final String DURATION = "DUR";
    public static final String CURRENT_INDEX = "FCI";
    
    public static final String FILE_INFO = "FIF";
    public static final String FILE_SET_VERSION = "FSV";
    
    public static final String FILE_EVENT = "FEV";
    
    public static final String SLIDESHOW_STATE = "SLS";
    public static final String CONTROLS_C = "ctls-C";
    

    public ControlConstants()
    {
    }

}
