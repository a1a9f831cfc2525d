/*
 * Title description that maps its id string to a title number and lists its playlist ids.
 */
package unnamed;

public class Title2 implements Playable {
	
	public final static String FIRST_PLAYBACK_ID = "first playback";
	public final static String TOP_MENU_ID = "top menu";
    
	public static int BINDED_TITLE = 401;
    public static int BINDED_TITLE_FIRST_TIME = 0;
    public String Name;
    public String ID;
    public int Number = -1;
    
    public String[] PLs;
    
    private String TargetPL;
    
    public String getTargetPL() {
        return TargetPL;
    }
    
    public void setTargetPL(String Value) {
        this.TargetPL = Value;
    }
    
    /**
     * -1 means not yet computed; an unparseable ID stays -1, so it is recomputed on each call.
     */
    public int getNumber() {
        if (Number == -1) {
            Number = getNumber(ID);
        }
        return Number;
    }
    
    /**
     * Examples: "first playback" gives 0xFFFF, "top menu" gives 0, "3" gives 4 (parsed value plus
     * one), and "abc" gives -1.
     */
    public static int getNumber(String idString) {
    	if (FIRST_PLAYBACK_ID.equals(idString)) {
    		return 0xFFFF;
    	} else if (TOP_MENU_ID.equals(idString)) {
    		return 0;
    	}
        try {
            return (Integer.parseInt(idString) + 1);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }
    
    /**
     * Returns null when PLs is null or empty; otherwise playListIndex must be inside the array.
     */
    public String GetPL(int playListIndex) {
        String result = null;
        if (PLs != null && PLs.length > 0) {
            result = PLs[playListIndex];
        }
        return result;
    }
    
}
