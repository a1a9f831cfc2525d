package unnamed;

public class SkinSwitchHandler extends AbstractBehavior
{
	private String skinName;
	
	public boolean execute (Event sE)
	{
		StateContainer sc = (StateContainer)sE.getSource();
		applySkin(sc);

        // Event processing is resumed after every skin change, including an explicit one.
        EventManager.getInstance().requestResume();
        
		return enabled;
	}
	
	private void applySkin(StateContainer sc)
	{
		// If the skinName is set to a specific value, use that as the destination skin.
		if( !skinName.equals( "" ) ) {
			sc.switchGroup( skinName );
			return;
		}

		// Otherwise toggle between the DEFAULT_SKIN or CONTROL_SECONDARY_SKIN
		// based on the current skin
		String currentSkin = null;
		
		if(sc.getExtraInfo().containsKey("CURRENT_SKIN")){
			currentSkin = (String)sc.getExtraInfo().get("CURRENT_SKIN");
		}
		
		// Switch from a non-default skin back to the default skin
		if(currentSkin != null && currentSkin != "DEFAULT_SKIN"){
			sc.switchGroup("DEFAULT_SKIN");
			sc.getExtraInfo().put("CURRENT_SKIN","DEFAULT_SKIN");
		}

		// Otherwise switch to the secondary skin
		else {
			sc.switchGroup("CONTROL_SECONDARY_SKIN");
			sc.getExtraInfo().put("CURRENT_SKIN","CONTROL_SECONDARY_SKIN");
		}		
	}
	
	public void setSkinName( String val )
	{
		skinName = val;
	}
}
