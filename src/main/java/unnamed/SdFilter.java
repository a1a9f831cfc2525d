/*
 * Passes only while the active disc's current playlist reports IsSD(); the argument is ignored.
 */
package unnamed;

public class SdFilter implements Filter
{
    public boolean evaluate(Object object)
    {
        if (ProjectModel.getInstance().getActiveDisc().getCurrentPL().IsSD())
             return true;
        return false;
    }
}
