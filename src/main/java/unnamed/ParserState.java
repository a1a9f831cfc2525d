/*
 * Holds the settings a parser reads, among them language version, scoping, type tracking, two
 * numbered feature flags, optimization level and source generation, plus the sink that receives
 * error reports. copyFrom fills them from a Context. reportSyntaxError counts each syntax error
 * and either throws it or forwards it to the current node, while reportError forwards without
 * counting.
 */
package unnamed;

import java.util.Hashtable;

public class ParserState {
	 
	/**
	 * Never null: the constructor sets a default and setCurrentNode rejects null.
	 */
	private RecordStore currentNode;
	 
	
	/**
	 * Counts syntax errors only; reportError does not add to it.
	 */
	private int errorCount;
 
	
	private boolean throwOnError;
	 
	
	int languageVersion = 0;
	 
	boolean dynamicScope= true;
	 
	boolean trackTypes;
	 
	boolean optionThree;
	 
	boolean optionTwo;
	 
 
	private int optimizationLevel = 0;
 
	private boolean generatingSource = true;
 
    Hashtable properties;

	 
	public ParserState(){
		currentNode = ThrowingStreamListener.INSTANCE;

		errorCount = 0;
		
		throwOnError = false;
		languageVersion = 0;
		dynamicScope = true;
		trackTypes = false;
		optionThree = false;
		optionTwo = false;
		optimizationLevel = 0;
		generatingSource = true;
	}

	 
	
	public void copyFrom(Context sadf){
		// Runs first, so a context whose error reporter is null makes copyFrom throw
		// IllegalArgumentException before any other field is copied.
		setCurrentNode(sadf.getErrorReporter());
		this.languageVersion = sadf.getLanguageVersion();
		
		this.trackTypes = sadf.isTrackTypes();
		
		// Dynamic scope is on unless the context set it, in which case its setting decides.
		this.dynamicScope = !sadf.isDynamicScopeSet() || sadf.isDynamicScope();
		
		this.optionThree = sadf.hasFeature(3);
		
		this.optionTwo = sadf.hasFeature(2);
		
		this.optimizationLevel = sadf.getOptimizationLevel();
		
		this.generatingSource = sadf.isGeneratingSource();
  		  
		// The table is shared by reference, so later changes to the context's properties show here
		// too.
		this.properties = sadf.properties;
	}

	 
	public final int getErrorCount(){
		return this.errorCount;
	}

	 
	public final RecordStore getCurrentNode(){
		return this.currentNode;
	}
	
	
	
	public void setCurrentNode(RecordStore value){
		if(value == null)
        {
            throw new IllegalArgumentException();
        }
        else
        {
            currentNode = value;
            return;
        }
	}

	 
	public final void reportSyntaxError(String messageId, String messageArg, int position, String line, int offset){
		this.errorCount++;
		
		// The error is counted before being thrown, and in that case the current node never
		// receives it.
		if (this.throwOnError)
		{
            throw ScriptRuntime.constructError("SyntaxError", messageId, messageArg, position, line, offset);
	    }
        else
        {
        	getCurrentNode().updateRecord(messageId, messageArg, position, line, offset);
        	return;
        }
	}

	 
	public final void reportError(String messageId, String messageArg, int position, String line, int offset){
		// No count and no throw here, whatever throwOnError says.
		getCurrentNode().addRecord(messageId, messageArg, position, line, offset);
	}

	 
	public final boolean isThrowOnError(){
		return this.throwOnError;
	}

	 
	public void setThrowOnError(boolean value){
		this.throwOnError = value;
	}
	 
	public final int getLanguageVersion(){
		return this.languageVersion;
	}

	 
	public void setLanguageVersion(int value){
		// The value is checked by Context.checkLanguageVersion before it is stored, so a value it
		// rejects leaves the old version in place.
		Context.checkLanguageVersion(value);
		this.languageVersion = value;
	}

	 
	public final boolean isDynamicScope(){
		return dynamicScope;
	}

	 
	public void setDynamicScope(boolean value){
		this.dynamicScope = value;
	}

	public final boolean isTrackTypes() {
		return trackTypes;
	}

	 
	public void setTrackTypes(boolean value) {
		this.trackTypes = value;
	}

	 
	public final int getOptimizationLevel(){
		return this.optimizationLevel;
	}

	 
	public void setOptimizationLevel(int value){
		// Checked by Context.checkOptimizationLevel before it is stored, in the same way.
		Context.checkOptimizationLevel(value);
		this.optimizationLevel = value;
	}

	 
	public boolean isGeneratingSource(){
		return generatingSource;
	}

	 
	public void setGeneratingSource(boolean value){
		generatingSource = value;
	}

	  
}
