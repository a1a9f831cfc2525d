package unnamed;

/**
 * Abstract base class for load exceptions.
 */
public abstract class LoadException extends Exception {

}
