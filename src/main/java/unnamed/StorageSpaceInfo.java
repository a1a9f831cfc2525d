package unnamed;

import org.bluray.storage.DataAreaInfo;

/**
 * This class holds the data area information
 */
public class StorageSpaceInfo implements DataAreaInfo
{

    public long getFreeSpace()
    {
        // The int product 536870912 fits in an int; twice it would overflow before widening to
        // long.
        return 512 * 1024 * 1024;
    }

    public long getTotalSpace()
    {
        return 1024 * 1024 * 1024;
    }
    
}
