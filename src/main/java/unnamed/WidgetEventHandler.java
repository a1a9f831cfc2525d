/*
 * On execution, finds the TimedWidget registered under the WIDGET_ID in the event source's extra
 * info, has it save its properties, then saves HdChecker if it is dirty.
 */
package unnamed;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class WidgetEventHandler extends AbstractBehavior
{
  public boolean execute(Event e)
  {
    TimedWidget source = (TimedWidget)ObjectRegistry.getInstance().getObject((java.lang.String)e.getSource().getExtraInfo().get("WIDGET_ID"));
    source.saveProperties();
    try
    {
      if (HdChecker.isDirty())
      {
        HdChecker.save();
        // Cleared only after save returns; if save throws, the error is printed, the flag stays
        // set and a later call tries again.
        HdChecker.setDirty(false);
      }
    }
    catch (MessageException2 e1)
    {
      e1.printStackTrace();
    }
    catch (NoSuchAlgorithmException e1)
    {
      e1.printStackTrace();
    }
    catch (IOException e1)
    {
      e1.printStackTrace();
    }
    catch (WrappedException2 e1)
    {
      e1.printStackTrace();
    }
    return enabled;
  }
}
