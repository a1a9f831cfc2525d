package unnamed;

/**
 * Base scene.
 * This class can be used to execute code, typically objects creation, before other objects are created.
 */
public abstract class BaseScene extends AbstractBehavior {
    /**
     * Runs the startup initialization before any menu scene objects are created.
     */
    public BaseScene() {
        // Runs before any subclass field initializers or constructor body, so startup state exists
        // for whatever they create.
        Startup.init();
    }
}
