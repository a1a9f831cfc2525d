package unnamed;

/**
 * What an ItemLoader hands back for one script it was asked to follow.
 */
public interface Result {
}
