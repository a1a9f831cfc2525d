/*
 * Picks audio and subtitle stream IDs from lists of StreamDescriptor by content type, language
 * code and language region. It falls back to a default language, to Spanish for Catalan, and to UK
 * or US English depending on the player region. Every method is static and keeps no state; results
 * depend on the lists passed in plus lookups in ProjectModel, RegisterAccess, LanguageRegistry and
 * StreamSelector2. The three audio finders all go through matchAudioStreamId, and the subtitle
 * finders go through matchSubtitleStreamId, which reads the audio and subtitle settings of the
 * profile. copyStreamSettings chains both to carry the choices of one profile into another.
 */
package unnamed;

import java.util.ArrayList;

public class  StreamSelector3
{
	/**
	 * Works like findAudioStreamId but also requires the qualifier of each candidate to equal
	 * qualifier, ignoring case and surrounding spaces.
	 */
	public static String findAudioStreamIdByRegion(ArrayList streams,  int languageCode, 
        long langRegionCode, String streamContentType,String qualifier)
	{
		return  matchAudioStreamId(streams, languageCode, langRegionCode, streamContentType ,
				getDefaultAudioLanguageCode(),qualifier)  ;
	}
	
	/**
	 * When the wanted language is absent, falls back to the language of the default audio stream
	 * of the default feature profile (see getDefaultAudioLanguageCode).
	 */
	public static String findAudioStreamId(ArrayList streams,  int languageCode, 
	                                          long langRegionCode, String streamContentType)
	{
		return  matchAudioStreamId(streams, languageCode, langRegionCode, streamContentType ,getDefaultAudioLanguageCode(),null)  ;
	}
	
	public static String findAudioStreamIdWithDefault(ArrayList streams,  int languageCode, 
	        long langRegionCode, String streamContentType, int defaultLangCode)
	{
		return  matchAudioStreamId(streams, languageCode, langRegionCode, streamContentType ,defaultLangCode,null)  ;
	}
	
	/**
	 * Considers only non-null streams whose content type equals streamContentType ignoring case,
	 * in two passes. The first pass, skipped when the region is -1, needs both language and region
	 * code, and any hit ends the search. The second pass needs the language alone and also
	 * remembers the first stream in defaultLangCode. Within a pass a later match replaces an
	 * earlier one unless the earlier ID is one of the default audio or subtitle stream IDs in
	 * ProjectModel. Example: for streams fra-CA, fra-FR and eng, asking for fra with a region
	 * matching neither returns the ID of fra-FR; asking for deu with default eng returns the ID of
	 * eng.
	 */
	private static String matchAudioStreamId(ArrayList streams,  int languageCode, 
	     long langRegionCode, String streamContentType, int defaultLangCode, String qualifier)
	{
		StreamDescriptor strms[] = null;
		String favID =null;
		String defID = null;
		boolean favFlag =false;
		boolean defFlag =false;
		
		strms = new StreamDescriptor[streams.size()];
		streams.toArray(strms);
		
		// A region code of -1 skips the language and region match
		if(langRegionCode != -1)
		{
			for(int i =0; i < strms.length; i++)
			{
				if(strms[i] != null && strms[i].getContentType().equalsIgnoreCase(streamContentType.trim()) )
				{	
					
					// A non-null qualifier filters out streams whose qualifier is missing or
					// differs.
					if(qualifier != null && !(qualifier != null && strms[i].getQualifier() != null &&
							strms[i].getQualifier().equalsIgnoreCase(qualifier.trim()) ) )continue;
					
					long lc =strms[i].getLangInfo().getLanguageCode();
					// The region is compared as the numeric Code of the region info looked up by
					// the region ID of the stream.
					long rgn =LanguageRegistry.getRegionInfo(strms[i].getLangInfo().getLangRegion() ).Code;
					
				    if(lc ==languageCode && rgn == langRegionCode)
				    {
				    	if( (favFlag == false) || (favID != null &&	(!favID.equals(ProjectModel.getInstance().DEFAULT_AUDIO_STEAM_INF_ID) 
								&& !favID.equals(ProjectModel.getInstance().DEFAULT_SUB_STEAM_INF_ID))))
				    	{
							// If not already found or it is found but it is possible to have duplicates in same region then we should overwrite the init value								
							 favFlag =true;
						     favID =strms[i].getID() ;
				    	}
				    }
				 }
			}
		}
		
		// A language-and-region hit wins outright, and the language-only pass runs only when there
		// is none.
		if(favFlag )
			return favID;
		
		
		for(int i =0; i < strms.length; i++)
		{
			if(strms[i] != null && strms[i].getContentType().equalsIgnoreCase(streamContentType.trim()) )
			{
			    if(qualifier != null && !(qualifier != null && strms[i].getQualifier() != null &&
			    		strms[i].getQualifier().equalsIgnoreCase(qualifier.trim()) ) )continue;
			    		
				long lc =strms[i].getLangInfo().getLanguageCode();
				
			    if(lc ==languageCode )
			    {
			    	if( (favFlag == false) || (favID != null &&	(!favID.equals(ProjectModel.getInstance().DEFAULT_AUDIO_STEAM_INF_ID) 
							&& !favID.equals(ProjectModel.getInstance().DEFAULT_SUB_STEAM_INF_ID))))
			    	{
						// If not already found or it is found but it is possible to have duplicates in same region then we should overwrite the init value								
						 favFlag =true;
					     favID =strms[i].getID() ;
			    	}
			    }
			    else if(defFlag == false && lc == defaultLangCode) 
			    {
			    	// This is reached only while defFlag is false, so the first default-language
			    	// stream is kept and later ones are ignored.
			    	if(defFlag == false || (defID != null && (!defID.equals(ProjectModel.getInstance().DEFAULT_AUDIO_STEAM_INF_ID) 
			    			&& !defID.equals(ProjectModel.getInstance().DEFAULT_SUB_STEAM_INF_ID))))
			    	{
			    		defID= strms[i].getID() ;
				    	defFlag = true;
			    	}
			    }
			 }
		}
		
		// Order of preference: the wanted language, then the default language, else null.
		if(favFlag )
			return favID;
		else if (defFlag)
			return defID;
		else
			return null;
		
	}
	
	/**
	 * This fucntion gets the stream info against the current player  region
	 */
	public static StreamDescriptor GetSubtitlesStreamInfoForPlayerRegion(String playerRegionCode, ArrayList subtitles)
	{
		// Returns the first subtitle whose language info contains playerRegionCode and whose
		// region maps to the player's region code. Failing that, it returns the first subtitle
		// matching the language alone, else null, which is also the result when either argument is
		// null.
		StreamDescriptor subInfoDef = null;
		if(subtitles !=null  && playerRegionCode  != null)
		{
			StreamDescriptor[] streamInfo = new StreamDescriptor[subtitles.size()];
			subtitles.toArray(streamInfo);
			
			for(int i=0;i <streamInfo.length; i++)
			{
				if (streamInfo[i] != null)
				{
					StreamDescriptor sub = streamInfo[i];
					if(sub != null)
					{
						LanguageInfo lInfo = LanguageRegistry.getLanguageInfo(sub.LangInfoID);
						if(lInfo != null)
						{
						   if(lInfo.ContainsLanguageCode(playerRegionCode) == true)
						   {
							   if(subInfoDef == null) subInfoDef = sub;
							   
								// An exact region hit returns at once and ends the scan before any
								// later entries.
								if(RegionUtil.getRegionFor(lInfo.getLangRegion()) == RegisterAccess.getRegionCode())
								{
									return sub;
								}
						   }
						}
					}
				}
			}
		}
		
		return subInfoDef;
	}
	
	/**
	 * Decides whether subtitle choice should follow the audio. Any non-English audio gives true.
	 * English audio gives true only when the subtitle language is English or unknown (-1) and
	 * either the selection is not manual or the subtitle flag is on. A null profile logs a warning
	 * and returns false. Example: English audio with manual selection and the flag off gives
	 * false.
	 */
	public static boolean PerformMatchSettingToAudio(StreamProfile prfl, boolean manualSubtitleSelection )
	{
		boolean resVal=false;
		if(prfl != null)
		{
			long audioLangCode =-1;
			long subtitleLangCode =-1;
			
			String subID  = null;
			boolean subFlag = false;
		    
			String audioID = prfl.getAudioStreamSetting();
			
			StreamDescriptor sInfo =StreamSelector2.GetAudioStreamInfo(audioID);
			
			audioLangCode =sInfo.getLangInfo().getLanguageCode() ;
			
			subID  = prfl.getSubtitleStreamSetting();
			subFlag = prfl.getSubtitleFlagSetting ();
			
			// A missing ID or the STR_NO_ID marker leaves the subtitle language at -1.
			if(subID != null && !subID.equals("STR_NO_ID"))
			{
				sInfo =StreamSelector2.GetSubStreamInfo(subID );
				 // A language-less subtitle is replaced by the one chosen before it, together with
				 // that one's flag, so the language test uses the earlier stream.
				 if(sInfo !=null && sInfo.isLanguageLess() == true)
				 {
					 subID =prfl.getSubStreamBefLangLessSubs ();
				     subFlag =prfl.getSubFlagBefLangLessSubs();
					 
					 if(subID  != null && !subID.equals("STR_NO_ID"))
					     subtitleLangCode =StreamSelector2.GetSubStreamInfo(subID ).getLangInfo().getLanguageCode() ;
				 }
				 else if(sInfo != null)
					 subtitleLangCode = sInfo.getLangInfo().getLanguageCode() ;
			}
			
			
			if(audioLangCode == LanguageRegistry.packCode("eng")) 
			{
				if((manualSubtitleSelection && subFlag) || !manualSubtitleSelection)
				{
					// If the sub stream setting is missing we should perform the steps
					if(subtitleLangCode == LanguageRegistry.packCode("eng")||
							subtitleLangCode == -1)
						resVal =true;
				}
				else
				{
					resVal =false;
				}
			}
			else
			{
				resVal =true;
			}
		}
		else
			Log.warn("feature stream profile = null");
		
		return resVal;
	}
	
	/**
	 * Delegates with setFlag false and region matching off.
	 */
	public static String findSubtitleStreamId(ArrayList streams,StreamProfile prfl, boolean anyCntntTyep, String cntntTyp,
			                                 boolean  manualSubtitleSelection )
	{
		return findSubtitleStreamIdWithFlag(streams, prfl, anyCntntTyep, cntntTyp , manualSubtitleSelection, false);
	}
	
	
	/**
	 * Returns a subtitle ID from streams for profile prfl, or null when no stream info is found
	 * for the subtitle setting. With manualSubtitleSelection, a first search looks for the audio
	 * language, and a hit is returned whatever the subtitle flag. Otherwise, or on a miss, a
	 * second search looks for the language of the subtitle setting and gives null when the
	 * effective subtitle flag is off and setFlag is false. Both searches need content type
	 * cntntTyp unless anyCntntTyep is set.
	 */
	public static String matchSubtitleStreamId(ArrayList streams,StreamProfile prfl, boolean anyCntntTyep, String cntntTyp,
            boolean  manualSubtitleSelection, boolean setFlag, boolean matchRegion)
	{
		long audioLangCode =-1;
		long subtitleLangCode = -1;
		StreamDescriptor subInf =null;
		String audioID = prfl.getAudioStreamSetting();
		
		StreamDescriptor sInfo =StreamSelector2.GetAudioStreamInfo(audioID);
		
		audioLangCode = sInfo.getLangInfo().getLanguageCode();
		// Catalan audio is matched against Spanish subtitles.
		if(audioLangCode == LanguageRegistry.CATALAN_CODE_INT)
			audioLangCode = LanguageRegistry.SPANISH_CODE_INT;
		
		//Get subtitle info
		String subID  = prfl.getSubtitleStreamSetting();
		subInf =StreamSelector2.GetSubStreamInfo(subID );
		boolean subFlag = prfl.getSubtitleFlagSetting ();
		
		// For studio 2 with PiP enabled and subtitles off, use the subtitle stream set before PiP
		if(ProjectModel.getInstance().Studio == 2 &&
		   prfl.getIsPiPEnabledSetting() == true && subFlag == false)
		{ 
			// Without a stored pre-PiP stream, the current setting stays in use.
			if(prfl.getSubStreamBefPiP() != null )
			{
				subID  = prfl.getSubStreamBefPiP() ;
				subInf =StreamSelector2.GetSubStreamInfo(subID );
			    subFlag = prfl.getSubFlagBefPiP() ;
			}
		}
		
		if(subInf != null)
		{
			// If the current sub is lang less then use the one selected before it
			 if(subInf.isLanguageLess() == true)
			 {
				
				 String strid =prfl.getSubStreamBefLangLessSubs ();
				
				 StreamDescriptor befInf =StreamSelector2.GetSubStreamInfo(strid);
				 // If the earlier stream is unknown, the language stays -1, so the second search
				 // finds only streams whose code is -1.
				 if(befInf != null)
					 subtitleLangCode =befInf.getLangInfo().getLanguageCode() ;
				 subFlag =prfl.getSubFlagBefLangLessSubs();
			 }
			 else
			 {
				// Looks the subtitle up again by its own ID to read its language.
				subtitleLangCode= StreamSelector2.GetSubStreamInfo(subInf.getID()).getLangInfo().getLanguageCode() ;
				
			 }
		
			String id=null;
		    // Populate the sub streams array from collection
			StreamDescriptor[] subStrms= new StreamDescriptor[streams.size()];
			streams.toArray(subStrms);
			
			if(manualSubtitleSelection)
			{
				for(int i=0; i < subStrms.length; i++)
				{
					if((subStrms[i].getLangInfo().getLanguageCode() == audioLangCode) &&   
						(anyCntntTyep ||(subStrms[i].getContentType() != null && subStrms[i].getContentType().equals(cntntTyp))))
					{
						id= subStrms[i].getID();
						
						// We adjust the selection for English
						if(audioLangCode == LanguageRegistry.ENGLISH_CODE_INT )
						{
							// Region code 2, or PSR 18 holding the Sanskrit code, prefers UK
							// English and stops there; otherwise US is preferred, and without a
							// preferred hit id keeps the last English match.
							if(RegisterAccess.getRegionCode() == 2 || 
							   RegisterAccess.getPsr18(true) == LanguageRegistry.SANSKRIT_CODE_INT)
							{
								if (subStrms[i].getLangInfo().getLangRegion() != null && 
									subStrms[i].getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("UK").ID )) 
									break;
							}
							else 
							{
								// Need to get sub region
								if (subStrms[i].getLangInfo().getLangRegion() != null && 
									subStrms[i].getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("US").ID )) 
									break;
								
								// With matchRegion, a non-US English hit whose region differs from
								// that of the current subtitle setting is dropped, so the loop can
								// end with id null. Example: with setting en-AU, streams en-GB
								// then en-AU give en-AU, while en-AU then en-GB give null.
								StreamDescriptor subInfo =StreamSelector2.GetSubStreamInfo(prfl.getSubtitleStreamSetting());
								if( matchRegion == true && 
									!subInfo.getLangInfo().getLangRegion().equals(subStrms[i].getLangInfo().getLangRegion() ) )
									id =null;
							}
						}
						else break;
					}
				}
				
				// A manual hit skips the subtitle-flag check below.
				if(id != null)  return id;
			}
			
			
		
			
			// Search for the subtitle language
			for(int i=0; i < subStrms.length; i++)
			{
				
				// Follows the same rules as the manual search but uses the language of the
				// subtitle setting.
				if(subStrms[i].getLangInfo().getLanguageCode() == subtitleLangCode &&  
					(anyCntntTyep || 
					(subStrms[i].getContentType() != null && subStrms[i].getContentType().equals(cntntTyp))))
				{
					id= subStrms[i].getID();
					
					if(subtitleLangCode == LanguageRegistry.ENGLISH_CODE_INT )
					{
						// We select UK for region 2 and US for others
						if(RegisterAccess.getRegionCode() == 2 || 
								   RegisterAccess.getPsr18(true) == LanguageRegistry.SANSKRIT_CODE_INT)
						{
							if (subStrms[i].getLangInfo().getLangRegion() != null && 
									subStrms[i].getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("UK").ID )) 
										break;
						}
						else
						{
							// Prefer US for English
							if (subStrms[i].getLangInfo().getLangRegion() != null && 
								subStrms[i].getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("US").ID )) 
								break;
							StreamDescriptor subInfo =StreamSelector2.GetSubStreamInfo(prfl.getSubtitleStreamSetting());
							if( matchRegion == true && 
									!subInfo.getLangInfo().getLangRegion().equals(subStrms[i].getLangInfo().getLangRegion() ) )
										id =null;

						}
					}
					else break;
				}
			}
			
			// Subtitles off and no flag requested: nothing is selected
			if(subFlag == false && setFlag == false)
			{
				return null;
			}
		     
			return id;
		}
		// Reached when the subtitle setting, even after the PiP substitution, has no stream info.
		return null;
	}

	/**
	 * Passes forced as setFlag, so a match is returned even with subtitles off; region matching
	 * stays off.
	 */
	public static String findSubtitleStreamIdWithFlag(ArrayList streams,StreamProfile prfl, boolean anyCntntTyep, String cntntTyp,
                                                        boolean  manualSubtitleSelection, boolean forced )
	{
	    return matchSubtitleStreamId(streams, prfl, anyCntntTyep, cntntTyp,
                 manualSubtitleSelection, forced , false);
    }
	
	/**
	 * Returns the first stream with language lc and content type exactly cnttTyp. For English it
	 * keeps scanning for US in region 1 (unless PSR 18 holds the Sanskrit code) and for UK
	 * otherwise, falling back to the last English hit. A null list gives null.
	 */
	public static String findStreamIdByLanguage(int lc, ArrayList inputStrms , String cnttTyp)
	{
		String id=null;
	    // Populate the sub streams array from collection
		StreamDescriptor[] subStrms= toStreamInfoArray(inputStrms);
		if(subStrms != null)
		{
			for(int i=0; i < subStrms.length; i++)
			{
				
				if((subStrms[i].getLangInfo().getLanguageCode() == lc) &&   
					  (subStrms[i].getContentType() != null && subStrms[i].getContentType().equals(cnttTyp)))
				{
					id= subStrms[i].getID();
					
					if(lc == LanguageRegistry.ENGLISH_CODE_INT )
					{
						if(RegisterAccess.getRegionCode() == 1 && 
							RegisterAccess.getPsr18(true) != LanguageRegistry.SANSKRIT_CODE_INT)
						{
							// For region 1 prefer US for English
							
							if (subStrms[i].getLangInfo().getLangRegion() != null && 
								subStrms[i].getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("US").ID )) break;
						}
						else
						{
								if (subStrms[i].getLangInfo().getLangRegion() != null && 
										subStrms[i].getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("UK").ID )) 
											break;
						}
					}
					else break;
				}
			}
		}
		return id;
	}
	
	 /**
	  * Returns the first stream whose content type equals strmType, ignoring case and surrounding
	  * spaces, and whose language code equals code; otherwise null.
	  */
	 public static String findStreamIdByCode(ArrayList streams,  long code, String strmType)
	 {
	 	StreamDescriptor[] ss=toStreamInfoArray(streams);
		
		for(int i=0; i< ss.length; i++)
		{
			if(ss[i].getContentType() != null && ss[i].getContentType().equalsIgnoreCase(strmType.trim()) )
			{
				long lv=ss[i].getLangInfo() .getLanguageCode()  ;
				if( lv == code)return ss[i].getID();
			}
		}
		return null;		
	 }
	
	/**
	 * Copies the list into a typed array; a null list gives null, not an empty array.
	 */
	public static StreamDescriptor[] toStreamInfoArray(ArrayList strms)
	{
		StreamDescriptor[] result =null;
		if(strms != null)
		{
			result= new StreamDescriptor[strms.size()];
			strms.toArray(result);
		}
		
		return result;
	}
	
	/**
	 * With a positive Player_Based_Subtitle_Setting, tries the language in PSR 16 first and then
	 * PSR 17; otherwise returns null.
	 */
	public static String getPlayerBasedSubtitleStreamId( Playlist av )
	{
		 String streamID = null;
		 if(av.Player_Based_Subtitle_Setting > 0 )
		 {
			 
			streamID  = findSubtitleByBlueprint(av, RegisterAccess.getPsr16(true)) ;
			if(streamID  == null)
				streamID = findSubtitleByBlueprint(av, RegisterAccess.getPsr17(true));
		 }	
		return streamID;
	}
	
	/**
	 * Walks blueprint IDs upward from Player_Based_Subtitle_Setting until the playlist returns no
	 * entry, skipping entries without language info. It returns the first entry whose language
	 * code is lc. Example: setting 3 checks IDs 3, 4, 5 and so on until a lookup returns null.
	 */
	private static String findSubtitleByBlueprint(Playlist av, int lc)
	{
		 if(av.Player_Based_Subtitle_Setting <= 0) return null;
		 AudioStreamEntry ens = null; 
		 int index = av.Player_Based_Subtitle_Setting;
		 while( (ens=av.getSubtitleStreamByBluprintID (index)) != null )
		 {
			 if(ens.getLangInfo() == null)
			 {
				 index++;
				 continue;
			 }
			 if (ens.getLangInfo().getLanguageCode() ==  lc)
				 return  ens.StreamInfo_ID  ;
			 index++;
		 }
		 return null;
	}
	
	/**
	 * Looks for a DIALOGUE audio with the language and packed region string of the subtitle.
	 * Catalan is first tried with Catalan as the default language too, then retried as Spanish
	 * with the feature default as fallback.
	 */
	public static String findDialogueStreamIdForLanguage(ArrayList audios, StreamDescriptor sub)
	{
		LanguageInfo linfo= sub.getLangInfo();
		int lc= linfo.getLanguageCode();
		String cnt= linfo.getLangRegion();
		
		if(lc == LanguageRegistry.CATALAN_CODE_INT) 
		{ 
			String id = findAudioStreamIdWithDefault(audios,lc,LanguageRegistry.packCode(cnt),"DIALOGUE", lc );
			if(id != null)
				return id;
			lc = LanguageRegistry.SPANISH_CODE_INT;
		}
		
		return findAudioStreamId(audios,lc,LanguageRegistry.packCode(cnt),"DIALOGUE" );
	}
	
	/**
	 * Uses the language of the default audio stream of the default feature profile; if any link in
	 * that chain is missing, it falls back to packCode("eng").
	 */
	public static int getDefaultAudioLanguageCode( )
	{
		int resCode = -1;
		StreamProfile feature = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
		StreamDescriptor strInf = null;
		LanguageInfo langInfo =null;
		
		if(feature != null && feature.DefaultAudioStreamInfo_ID != null)
		{
			strInf=StreamSelector2.GetAudioStreamInfo(feature.DefaultAudioStreamInfo_ID);
			langInfo = strInf != null ? strInf.getLangInfo() : null;
			
			if(langInfo != null) resCode=langInfo.getLanguageCode();
			else  resCode= LanguageRegistry.packCode("eng");
		}
		else resCode= LanguageRegistry.packCode("eng");
		
		return resCode;
	}
	
	/**
	 * Writes settings into src, taking them from trgt: audio first, then the subtitle stream and
	 * flag. It returns at once on a null profile or when src has no audio setting.
	 */
	public static void copyStreamSettings(StreamProfile src, StreamProfile trgt)
	{
		if(src == null || src.getAudioStreamSetting() == null || trgt == null)
			return;
		
		boolean sbFlag =false;
		String subID = null;
		String audioID = src.getAudioStreamSetting();
		
		//Check if it is the same id. If not we try to find a stream with the same language
		
		if(audioID.equals(trgt.getAudioStreamSetting()) == false)
		{
			// When the audio IDs differ, picks the dialogue audio in src that matches the audio
			// language of trgt (region -1 skips region matching, but the default-language fallback
			// still applies), else English dialogue audio.
			StreamDescriptor sInf =StreamSelector2.GetAudioStreamInfo(trgt.getAudioStreamSetting());
			// We try to find corresponding one with same language
			if(sInf != null && sInf.getLangInfo() != null)
			{
				audioID =findAudioStreamId(src.getAudios(), sInf.getLangInfo() .getLanguageCode(),-1,
						                    "DIALOGUE" );
			}
			
			if(audioID == null)
				audioID = findAudioStreamId(src.getAudios(),LanguageRegistry.ENGLISH_CODE_INT,-1 ,"DIALOGUE" );
		}
		
		// Subtitles are copied from trgt only when the chosen audio equals that of trgt and the
		// subtitle of trgt is in the list of src; if it is absent, the flag becomes false and the
		// subtitle stream is left unchanged.
		if(audioID != null && audioID.equals(trgt.getAudioStreamSetting()))
		{
			StreamDescriptor sInf =StreamSelector2.GetSubStreamInfo(trgt.getSubtitleStreamSetting());
			if(src.getSubtitles().contains(sInf))
			{
				// Audio matches, so the subtitle setting is propagated
		        sbFlag =  trgt.getSubtitleFlagSetting() ; 
			    subID = trgt.getSubtitleStreamSetting();
			}
		}		
		else
		{
			// Otherwise a subtitle is searched with any content type allowed, and the flag is on
			// exactly when one was found.
			subID=findSubtitleStreamId(src.getSubtitles(), trgt, 
					true, "DIALOGUE", StreamSelector2.PerformMatchSettingToAudio(trgt, true) );
			sbFlag = subID != null;
		}
		
		// Now we perform the propagation
		if(audioID != null) src.setAudioStream(audioID);
		
		// The flag is always written, even when no subtitle ID was found.
		src.setSubtitlesFlag(sbFlag ) ;
		
		if(subID != null)src.setSubtitlesStream(subID);
	}

}
