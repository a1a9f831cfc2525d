/*
 * Plain record of a start time, end time, track ID and short flags in package-visible mutable
 * fields, with no check on their order or range.
 */
package unnamed;

final class TimedTrackEntry {
    int startTime;
    int endTime;
    int trackId;
    short flags;

    TimedTrackEntry(int startTime, int endTime, int trackId, short flags) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.trackId = trackId;
        this.flags = flags;
    }
}
