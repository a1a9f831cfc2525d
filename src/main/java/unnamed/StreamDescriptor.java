package unnamed;

/**
* Class that provides information about a multiplexed stream.
*/
public class StreamDescriptor implements Playable
{
	/**
	* Unique stream identifier (within the scope of Title)
	* @uml.property  name="ID"
	*/
	public String ID;

	/**
	* Content of the stream
	* @uml.property  name="content"
	*/
	public String Content;

	/**
	* Language information about the stream
	* @uml.property  name="langInfoID"
	*/
	public String LangInfoID;

	/**
	* Encoding information about the stream
	* @uml.property  name="encoding"
	*/
	public String Encoding;

	/**
	* Stream properties
	* @uml.property  name="qualifier"
	*/
	public String Qualifier;

	/**
	* Returns a unique stream identifier (within the scope of Title)
	* @return A string containing the stream identifier
	*/
	public String getID()
	{
		return ID;
	}

	/**
	* Returns information about the language of the streams.
	* @return An object containing the information about the language
	*/
	public LanguageInfo getLangInfo()
	{
		return LanguageRegistry.getLanguageInfo(LangInfoID);
	}

	/**
	* Indicates if the stream represents added value, that is, anything 
	* that is not dialogue.
	* @return <b>True</b> if this is added value content
	*/
	public boolean IsAddedValue()
	{
		// Anything whose content is not DIALOGUE counts, including a null content.
		return !IsDialogue();
	}


	/**
	* Indicates if this stream is dialogue without a qualifier
	* @return <b>True</b> if it is dialogue with the NONE qualifier
	*/
	public boolean IsNormalDialogue()
	{
		if (IsDialogue() && "NONE".equals(Qualifier))
		{
			return true;
		}
		return false;
	}

	/**
	* Indicates if the stream is dialogue
	* @return <b>True</b> if it is dialogue
	*/
	public boolean IsDialogue()
	{
		return "DIALOGUE".equals(Content);
	}

	/**
	* Returns a string containing the qualifier of a stream.
	*/
	public String getQualifier()
	{
		return Qualifier;
	} 
	/**
	* Returns a string containing the encoding type of the stream
	*/
	public String getEncodingType()
	{
		return Encoding;
	}
	/**
	* Returns the stream content type, such as DIALOGUE
	*/
	public String getContentType()
	{
		return Content;
	}

	public boolean doMatchContentAndLang(StreamDescriptor streamDes)
	{
		// Language codes are compared as ints; both descriptors need a language entry and the same
		// non-null content.
		if (streamDes != null && getContentType() != null && (getContentType()).equals(streamDes.getContentType() ) 
				&& getLangInfo() != null && streamDes.getLangInfo() != null && getLangInfo().getLanguageCode() == streamDes.getLangInfo().getLanguageCode() )
		{
			return true;
		}

		return false;
	}

	public boolean doMatchContent(StreamDescriptor streamDes)
	{
		if (streamDes != null && getContentType() != null && (getContentType()).equals(streamDes.getContentType() ))
		{
			return true;
		}

		return false;
	}

	/**
	 * True without a language id, with an unknown or NONE language, or for TRIVIA content.
	 */
	public boolean isLanguageLess()
	{
		if (LangInfoID == null)
			return true;

		LanguageInfo langInfo = LanguageRegistry.getLanguageInfo(LangInfoID);
		if (langInfo == null || langInfo.ID.equals("NONE"))
			return true;

		if (Content != null && "TRIVIA".equals(Content))
			return true;

		return false;
	}

	public boolean isOfLanguage(int languageCode)
	{
		LanguageInfo langInfo = getLangInfo();
		if (langInfo != null && langInfo.getLanguageCode() == languageCode)
			return true;

		return false;
	}

	public boolean equals(Object anObject) 
	{
		// Descriptors match by ID alone; a null ID never equals anything, not even itself.
		if (anObject instanceof StreamDescriptor && 
				anObject != null && ID != null)
		{
			return ID.equals(((StreamDescriptor)anObject).ID);
		}

		return false;
	}
}
