/*
 * Declares a loader contract where fetch returns a Result for a source, and accept takes that
 * source plus a URL string.
 */
package unnamed;

public interface ItemLoader {

    public Result fetch(Context context, StreamInfo2 source);

    public void accept(Context context, StreamInfo2 source, String url);
}
