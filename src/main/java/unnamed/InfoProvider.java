/*
 * Extra-info holder that also reports a start time and an end time as longs.
 */
package unnamed;

public interface InfoProvider extends ExtraInfoHolder {
    long getStartTime();
    
    long getEndTime();
}
