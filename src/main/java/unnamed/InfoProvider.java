package unnamed;

/**
 * Adds a start and an end value to the extra info provider.
 */
public interface InfoProvider extends ExtraInfoProvider {
    long getStart();
    
    long getEnd();
}
