package unnamed;

import java.util.HashMap;

/**
 * Keys and write flags are static and shared by all instances, while each instance keeps its own
 * values map, and that map keeps earlier entries.
 */
public class PreferenceUpdateHandler extends AbstractBehavior
{
    private static String key;
    private static String appKey;
    private HashMap values = new HashMap();
    private static boolean writeToStore=false;
	private static boolean writeToSettings=false;
	private static boolean writeToCache=false;
	private static boolean writeToNetwork=false;
    
    /**
	 * Sets the key that is stored with the value "true".
	 * 
	 * @param key
	 */
	public static void setKey(String key)
	{
	    PreferenceUpdateHandler.key = key;
	}
	
	/**
	 * Sets the key of the config store the values are saved to.
	 * 
	 * @param key
	 */
	public static void setAppKey(String key)
	{
	    PreferenceUpdateHandler.appKey = key;
	}
	
    /**
     * Marks key as "true", runs the enabled optional writes, always runs writeAll, then stores
     * into the appKey config and saves the scopes.
     */
    public boolean execute(Event eve)
    {
        //now write values.
        PreferenceService.setBatching(false);
        // If setKey was never called, the value goes in under a null key, which HashMap allows.
        values.put(key, "true");
       	
    	if(writeToStore!=false)
    	{AnimationLevelController.putState(values);}
    	if(writeToSettings!=false)
    	{PreferenceService.getStore().writeSettings(values);}
    	if(writeToCache!=false)
    	{PreferenceService.getStore().writeCache(values);}
    	if(writeToNetwork!=false)
    	{NetworkSettings.write(values);}
    	PreferenceService.getStore().writeAll(values);
    	
        //write to and save the config.
       	ConfigStore.getStore(appKey).putAll(values);
       	SystemStateManager.getDefaultScope().saveScopes();
        
        return enabled;
    }
    
    
	public static void setWriteToStore(boolean writeToStore) 
	{
		PreferenceUpdateHandler.writeToStore = writeToStore;
	}
    
	public static void setWriteToSettings(boolean writeToSettings) 
	{
		PreferenceUpdateHandler.writeToSettings = writeToSettings;
	}
	
	public static void setWriteToCache(boolean wtc)
	{
		PreferenceUpdateHandler.writeToCache = wtc;
	}
	
	public static void setWriteToNetwork(boolean wtn)
	{
		PreferenceUpdateHandler.writeToNetwork = wtn;
	}

	/**
	 * Turns off all optional writes.
	 */
	public static void disableAll()
	{
	    setAllFlags(false);
	}


	/**
	 * Turns on all optional writes.
	 */
	public static void enableAll()
	{
	    setAllFlags(true);
	}

	/**
	 * Sets every optional write flag together; writeAll and the config save in execute are not
	 * affected.
	 */
	public static void setAllFlags(boolean value)
	{
	    setWriteToStore(value);
	    setWriteToSettings(value);
	    setWriteToNetwork(value);
	    setWriteToCache(value);
	}
}
