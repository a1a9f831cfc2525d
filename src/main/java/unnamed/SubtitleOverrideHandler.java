/*
 * Singleton player event handler that switches subtitles into an override mode. It keeps the
 * user's subtitle settings in a state with id 1000 and the override's own flag in one with id 1001
 * on the stream profile. enableSubtitleOverride saves the settings, turns on PiP subtitle mode and
 * picks a non-primary subtitle. restoreSubtitleState and restoreSettings turn that mode off,
 * reapply the saved settings and clear the override. applyStreamSettings always forwards to
 * HandlerRouter's handler, and restoreSettings does so only when no override is active. The
 * handler also watches the playback rate to hide PiP and let it come back later.
 */
package unnamed;

public class SubtitleOverrideHandler extends PlayerEventHandler
{

	/**
	 * Static, so every instance and isOverrideActive see the same value.
	 */
	private static boolean overrideActive = false;
	final private static int settingsStateId = 1000;
	final private static int overrideStateId = 1001;
	static SubtitleOverrideHandler instance;
	/**
	 * wasNegativeRate carries a negative rate across isNormalRate calls. pipResumePending marks
	 * PiP as hidden because of the rate, so onPipExit keeps the PIP flag.
	 */
	boolean wasNegativeRate, pipResumePending;
	
	
	static SubtitleOverrideHandler getInstance()
	{
		if (instance == null)
		{
			instance = new SubtitleOverrideHandler();
		}

		return instance;
	}

	protected int[] getEventCodes()
	{
		return (new int[] { 3009,  3028,  3010,  3029,  2000,  2015,  3013,  3015,  3011} );
	}

	/**
	* Forward the loaded streams and reset the override.
	*/	
	protected void applyStreamSettings(Playlist pl)
	{
		// Forwards first, then ends any override: the settings state is reloaded from the profile
		// and the override state is removed, so the next override starts without a previous one.
		HandlerRouter.getInstance().getHandler().applyStreamSettings(pl);

		overrideActive = false;
		if (streamProfile != null)
		{
			PlayerStreamState ps = getSettingsState(streamProfile);
			if (ps != null)
			{
				ps.setSubtitleStreamId(streamProfile.getSubtitleStreamSetting());
				ps.setSubtitlesFlag(streamProfile.getSubtitleFlagSetting());
			}
	
			streamProfile.removeUserState(overrideStateId);
		}


	}

	/**
	* Drop the override state when no override is active.
	*/
	protected void onTitleChanged(String aTitleId)
	{
		if (!overrideActive && streamProfile != null)
		{
			streamProfile.removeUserState(overrideStateId);
		}
	}
	
	
	protected void onStop()
	{
		if (!overrideActive && streamProfile != null)
		{
			streamProfile.removeUserState(overrideStateId);
		}
	} 

	
	
	protected void restoreSubtitleState()
	{
		// The current PSR2 flag is stored in the override state, which is created if missing, so
		// the next enableSubtitleOverride knows whether subtitles were on. The saved settings are
		// then reapplied.
		if (overrideActive)
		{
			
				PlayerStreamState ps = getOverrideState(streamProfile);
				if (ps != null)
				{
					ps.setSubtitlesFlag(RegisterAccess.isPsr2FlagSet());
				}

			PlayerController.getInstance().setPipSubtitleMode(false);
				
				PlayerStreamState ps2 = getSettingsState(streamProfile);
				if(ps2 != null)
				{
					ps2.applySubtitleStreamId();
					ps2.applySubtitlesFlag();
				}

				overrideActive = false;
		}
	}
	
	protected void enableSubtitleOverride()
	{
		if (!overrideActive) 
		{
			overrideActive = true;
			PlayerStreamState settingsState = getSettingsState(streamProfile);
			if (settingsState != null)
			{
				settingsState.setSubtitleStreamId(streamProfile.getSubtitleStreamSetting());
				settingsState.setSubtitlesFlag(streamProfile.getSubtitleFlagSetting());
			}
	
			// Secondary audio stream 1 is chosen whenever the profile has any secondary audio.
			if (streamProfile.getSecondaryAudios()!=null && streamProfile.getSecondaryAudios().size() > 0) 
			{
				streamProfile.setSecondaryAudioStream(1);
			}

			
			PlayerStreamState overrideState = streamProfile.getUserState(overrideStateId);

			//Use this value to check if any secondary subtitle
			//is available
			StreamDescriptor currentSubtitle = getSubtitleStream(streamProfile.getCurrentSubtitlesStreamID());

			PlayerController.getInstance().setPipSubtitleMode(true);


			// With a previous override whose flag was on, the first non-primary subtitle is used.
			// With none, and subtitles on, a non-primary subtitle with the current one's
			// LangInfoID is used. Example: current LangInfoID "L1" and the list [primary L1,
			// non-primary L2, non-primary L1] gives the third entry.
			if (null != overrideState)
			{
				//With the subtitle flag of the previous override set,
				//switch to the first secondary subtitle
				if (overrideState.isSubtitlesFlag(false) && streamProfile.getSubtitles() != null)
				{
					for(int i = 0;i< streamProfile.getSubtitles().size();i++)
					{
						SubtitleInfo currentSub = (SubtitleInfo) streamProfile.getSubtitles().get(i);
						if (null != currentSub) 
						{
							if (!currentSub.isPrimary())
							{
								selectSubtitles(currentSub.ID, true);
								return;
							}
						}
					}
				} 
			}
			//No override state yet
			else 
			{
				// If there is a current subtitle we may have to change to corresponding language
				if (currentSubtitle != null && streamProfile.getCurrentSubtitlesFlag())
				{
					if (streamProfile.getSubtitles() != null)
					{
						for(int i = 0;i< streamProfile.getSubtitles().size();i++)
						{
							SubtitleInfo currentSub = (SubtitleInfo) streamProfile.getSubtitles().get(i);
							if (null != currentSub) 
							{
								if (!currentSub.isPrimary() && 
									(currentSubtitle.LangInfoID != null && 
									(currentSubtitle.LangInfoID).equals(currentSub.LangInfoID)))
								{
									selectSubtitles(currentSub.ID, true);
									return;
								}
							}
						}
					}
				}
			} 
			// Reached only when no subtitle was selected, because both selection branches return
			// first.
			sendEvent(2006, null);
		}
	}
	
	protected void onPipEnable()
	{
		streamProfile.setPIPFlag(true);
		if (streamProfile.getSecondaryAudios()!=null && streamProfile.getSecondaryAudios().size() > 0) 
		{
			streamProfile.setSecondaryAudioStream(1);
		}
	}
	
	protected void onPipExit()
	{
		// While a rate-based hide is pending the PIP flag stays set, so PiP can come back at a
		// normal rate. The pending mark is cleared either way.
		if(!pipResumePending)
			streamProfile.setPIPFlag(false);
		pipResumePending=false;
	}
	
	protected void updatePipForRate()
	{

		if ((streamProfile != null && streamProfile.getPiPStreams() != null && streamProfile.getPiPStreams().size() > 0) && streamProfile.getUserSelectedPIPFlag())
		{
			float rate = PlayerController.getInstance().getRate();	
			boolean pipPsr = RegisterAccess.isPsr14FlagSet();
			// Normal rate with the PSR14 flag clear shows PiP again. An abnormal rate with the
			// flag set during an override hides PiP and marks it pending.
			if (isNormalRate(rate) && !pipPsr)
          	{
				PlayerController.getInstance().showPip();
          	}
          	else if(!isNormalRate(rate) && pipPsr && overrideActive)
          	{
          		pipResumePending=true;
          		PlayerController.getInstance().hidePip();
          	}
		}
				
	}

	/**
	 * Rates 0 and 1 are normal, except that 0 following a negative rate is not. Example: the
	 * sequence -2, 0, 0, 1 gives false, false, false, true, and a rate of 2 gives false and clears
	 * the negative mark.
	 */
	private boolean isNormalRate(float r)
	{
		boolean normalMode = false;
		//Negative rate
		if (r < 0)
		{
			normalMode = false;
			wasNegativeRate = true;
			return normalMode;
		}

		//Transition negative - 0
		if (wasNegativeRate == true && r == 0)
		{
			normalMode = false;
			return normalMode;
		}
		else
		{
			wasNegativeRate = false;
		}

		//Normal rates
		if ( r == 1 || r == 0)
		{
			normalMode = true;
		}
		else
		{
			normalMode = false;
		}

		return normalMode;
	}

	
	/**
	 * Creates and registers the settings state on first use, and returns null for a null profile.
	 */
	private PlayerStreamState getSettingsState(StreamProfile sp)
	{
		if (sp != null)
		{
			PlayerStreamState ps = sp.getUserState(settingsStateId);
			if (ps == null)
			{
				ps = new SubtitleSettingsState(this, sp);
				sp.addUserState(ps);
			}
			return ps;
		}
		
		return null;
	}

	private PlayerStreamState getOverrideState(StreamProfile sp)
	{
		if (sp != null)
		{
			PlayerStreamState ps = sp.getUserState(overrideStateId);
			if (ps == null)
			{
				ps = new SubtitleOverrideState(this, sp);
				sp.addUserState(ps);
			}
			return ps;
		}
		
		return null;
	}
    
	/**
	 * With an override active, the saved flag and stream id are copied into the profile's settings
	 * state, with autoApply off around the two setters and on again afterwards.
	 */
	protected void restoreSettings()
	{
		if (!overrideActive)
		{
			HandlerRouter.getInstance().getHandler().restoreSettings();
		}
		// Override active.  Restore user settings.
		else
		if (streamProfile != null)
		{
			PlayerController.getInstance().setPipSubtitleMode(false);
				
			PlayerStreamState ps = streamProfile.GetState(settingsStateId);
			if (ps != null)
			{
				// Apply profile
				streamProfile.getSettingsState().setAutoApply(false);
				streamProfile.getSettingsState().setSubtitlesFlag(ps.isSubtitlesFlag(false));
				streamProfile.getSettingsState().setSubtitleStreamId(ps.getSubtitleStreamId(false));
				streamProfile.getSettingsState().setAutoApply(true);
			}

			overrideActive = false;
		}
	}
	
	public static boolean isOverrideActive()
	{
		return overrideActive;
	}		
}
