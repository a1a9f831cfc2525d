/*
 * Receives each parsed record as a string array and turns it into a ContentEntry in group WR-GRP,
 * which it adds to the store given at construction.
 */
package unnamed;

/**
 * Record sink that turns each record from the reader into a ContentEntry
 * and adds it to the group store.
 * 
 */
class GroupRecordSink implements ResultCallback 
{
    private GroupRecordStore groupSink;

    public GroupRecordSink(GroupRecordStore groupstore )
    {
        groupSink = groupstore;
    }

    public void setEntry(int frame,String[] data)
    {
        ContentEntry ce = new ContentEntry();
        // Columns 0 and 1 are time strings, converted by roundedTimeOffset and scaled by 1e9 into
        // long start and end values.
        long start = (long) (1000000000.0f * TimeUtils.roundedTimeOffset(data[0], Loaders.PlayerConfig.frameMode, 24, 1001, false));

        ce.setStartTime(start);

        long end = (long) (1000000000.0f * TimeUtils.roundedTimeOffset(data[1], Loaders.PlayerConfig.frameMode, 24, 1001, false));
        ce.setEndTime(end);
        
        ce.setLabel( data[2]);
        
        // A non-numeric x or y column throws NumberFormatException, and a record with fewer than
        // six fields throws ArrayIndexOutOfBoundsException.
        ce.setX( Integer.parseInt(data[3]));
        ce.setY( Integer.parseInt(data[4]));
        ce.setTag(data[5]);
        
        String category = "WR-GRP";
        ce.getIdentification().addGroup(category);
      
        groupSink.add(ce);
    }
}
