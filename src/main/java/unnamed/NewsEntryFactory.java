/*
 * Builds action buttons for news entries and tags each with the news control group and the
 * close-menu group name.
 */
package unnamed;

/**
 * Builds news entry buttons.
 */

public class NewsEntryFactory extends ButtonFactory {

    private static int counter = 0;
    
    public NewsEntryFactory() { }
    
    public StateContainer build(Object anAction) {
        String aString = (String)anAction;
	        // The counter is static, so it keeps rising across every factory instance;
	        // createNewsEntry reads it for the button name, and direct calls to createNewsEntry
	        // don't raise it.
	        counter++;
	    
		return createNewsEntry(aString+counter, aString);
    }
	
	/**
	 * Creates a news entry button.
	 */
	public static ActionButton createNewsEntry(String anEntry, String anID) {
		final ActionButton ret = ButtonCreator.createActionButton(null, "News Entry"+counter, anID, "");
	        ret.getIdentification().addGroup("NEWS_CONTROL_GROUP");
	        ret.getIdentification().addGroup(Config.closeMenuGroupName);
        
	    return ret;
	}


}
