/*
 * A Filter that accepts every object, but only while its shared static flag is disabled.
 */
package unnamed;

public class FlagHolder implements Filter{

    private static boolean enabled = true;

    /**
     * {@inheritDoc}
     */
    public boolean evaluate(Object obj) {
        return (!enabled);
    }

    public static void setEnabled(boolean aFlag){
        enabled = aFlag;
    }
}
