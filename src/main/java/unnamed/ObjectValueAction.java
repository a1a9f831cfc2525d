/*
 * Looks up a StateContainer by objectKey and applies value to it through changeState. A MenuPage
 * is redirected to its selected button, and a null result is skipped.
 */
package unnamed;

public class ObjectValueAction extends AbstractBehavior
{

	private String objectKey, value;
	
	public boolean execute(Event event)
	{
		MenuPage page;
		StateContainer sc = (StateContainer)ObjectRegistry.getInstance().getObject(objectKey); 
		if(sc instanceof MenuPage)
		{
			page = (MenuPage)sc;
			sc = page.getSelectedButton();
		}
		if(sc != null)
		{
			sc.changeState(value, false);
			EventManager.getInstance().requestResume();
		}
		return enabled;
	}
	
	public void setObjectKey(String key)
	{
		objectKey = key;
	}
	
	public void setValue(String v)
	{
		value = v;
	}
	
}
