/*
 * Passes a controller and three integers unchanged to the ControllerStateEvent constructor and
 * adds nothing.
 */
package unnamed;

import javax.media.Controller;

public class ControllerWrapper extends ControllerStateEvent
{
	public ControllerWrapper(Controller m, int up1, int up2, int up3)
	{
		super(m, up1,up2,up3);
	}
}
