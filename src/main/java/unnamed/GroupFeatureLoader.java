/*
 * Loads tab-separated records from a resource file into a GroupRecordStore through a
 * GroupRecordSink. It registers anything only when loading succeeded: the store for two
 * GROUP_FEATURE_PL events and a new PopupHandler for two WR-GRP events.
 */
package unnamed;

public class GroupFeatureLoader
{
    public static void init()
    {
        boolean load;
        GroupRecordStore store = new GroupRecordStore();
        store.setHeaderEnabled(true);

        // These two group ids are the same ids as the events the store is registered for below.
        store.setFirstGroupId(1004);
        store.setSecondGroupId(1109);        
 
        try
        {
            String path = Config2.getInstance().GetResourcePath() + "wr.txt";
            
            GroupRecordSink sink = new GroupRecordSink(store);
         
            // Any exception while building the path or loading returns early without registering
            // anything, and a false result does the same at the check below.
            load = FileIo.loadConfig( path, sink, "\t", true );
            
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        if (! load)
        {
            return;
        }

        // Register the store....
        Event evwr_load = new Event(1004, "GROUP_FEATURE_PL");
        EventManager.getInstance().register(store, evwr_load);

        Event evwr_unload = new Event(1109, "GROUP_FEATURE_PL");
        EventManager.getInstance().register(store, evwr_unload);

        // Register the popup handler for the WR-GRP events.
        PopupHandler handler = new PopupHandler();
        Event evwr_start = new Event(1051, "WR-GRP");
        EventManager.getInstance().register(handler, evwr_start);

        Event evwr_stop = new Event(1052, "WR-GRP");
        EventManager.getInstance().register(handler, evwr_stop);
    }
}
