package unnamed;

/**
 * The abstract superclass of the application's checked exceptions.
 */
public abstract class AppException extends Exception {
}
