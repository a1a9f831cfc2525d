package unnamed;

/**
 * Character data kept as a comment.
 */
public interface BdLiveListener extends ChildProvider {
}
