package unnamed;

public class RegisterAccess {
	protected static RegisterAccess instance;
	protected static StateRegister registers;
 
	/**
	 * Masks indexed by PSR number. Entries that are never set stay 0, so getPsr returns 0 for
	 * indices such as 9-11 and 21-28. Indices of 32 or more are not masked.
	 */
	public final static long[] PSR_MASKS = new long[32];

	
	static {
		// getInstance runs before the masks are filled in. The constructor sets the static
		// registers field.
		getInstance();

		PSR_MASKS[1] = 0x00FFL;
		PSR_MASKS[2] = 0xFFFFFFFFCFFF0FFFL;
		PSR_MASKS[3] = 0x00FFL;
		PSR_MASKS[4] = 0xFFFFL;
		PSR_MASKS[5] = 0xFFFFL;
		PSR_MASKS[6] = 0xFFFFL;
		PSR_MASKS[7] = 0xFFFFL;
		PSR_MASKS[8] = 0xFFFFFFFFFFFFFFFFL;
		PSR_MASKS[12] = 0x00FFL;
		PSR_MASKS[13] = 0x00FFL;
		PSR_MASKS[14] = 0xFFFFFFFFCF00FFFFL;
		PSR_MASKS[15] = 0xFFFFL;
		PSR_MASKS[16] = 0x00FFFFFFL;
		PSR_MASKS[17] = 0x00FFFFFFL;
        PSR_MASKS[18] = 0x00FFFFFFL;  
        PSR_MASKS[19] = 0xFFFFL;
		PSR_MASKS[20] = 0x00FFL;
		PSR_MASKS[29] = 0x000FL;
		PSR_MASKS[30] = 0x1F0F8L;
		PSR_MASKS[31] = 0x001FFFFFL;
	}

	public RegisterAccess() {
		registers = StateRegister.getInstance();
	}

	/**
	 * @return An instance or sub-instance depending on environment.
	 */
	public static RegisterAccess getInstance() {
		if( instance == null ) {
			if( AppMode.getInstance().usesPsrAdapter() ) {
				instance = new PsrAdapter();
			}
			else {
				instance = new RegisterAccess();
			}
		}

		return(instance);
	}

	public static long getGpr( int index ) {
		// Returns -1 when registers is null or when the index is rejected.
		long register = -1;

		try
		{
			if( registers != null ) {
				register = registers.getGPR( index );
			}
		}
		catch( IllegalArgumentException e ) {
			System.out.println( e.toString() );
		}

		return(register);
	}

	public static void setGpr( int index, long value ) {
		try
		{
			if( registers != null ) {
				// The value is cast to int, so its upper 32 bits are dropped.
				registers.setGPR( index, ( int ) value );
			}
		}
		catch( IllegalArgumentException e ) {
			System.out.println( e.toString() );
		}
	}

	public static long getPsr( int index ) {
		long register = -1;

		try
		{
			if( registers != null ) {
				register = registers.getPSR( index );

				// A negative index throws ArrayIndexOutOfBoundsException here, which the catch
				// below does not handle.
				if (index < PSR_MASKS.length) register &= PSR_MASKS[index];
			}
		}
		catch( IllegalArgumentException e ) {
			System.out.println( e.toString() );
		}

		return(register);
	}

	/**
	 * Get the value of register 1
	 */
	public static int getPsr1() {
		return( ( int )getPsr( 1 ) );
	}

	/**
	 * Get the value of register 8
	 */
	public static int getPsr8() {
		return( ( int )getPsr( 8 ) );
	}
	
	/**
	 * Get the lower 12 bits of register 2
	 */
	public static int getPsr2Low() {
		// For example, 0x12345678 gives 0x678.
		return( ( int )getPsr( 2 ) & 0x00000FFF );
	}
	
	/**
	 * Get bits 16-27 of register 2
	 */
	public static int getPsr2High() {
		// The bits keep their position and are not shifted down, so 0x12345678 gives 0x02340000.
		return( ( int )getPsr( 2 ) & 0x0FFF0000 );
	}
	
	/**
	 * Return whether bit 30 of register 2 is set
	 */
	public static boolean isPipPgSubtitlesValid() {
		Log.debug( "getValid_PIP_PG_Subtitles" );
		
		long value = (getPsr(2) & 0x40000000);
		
		Log.debug( "value = " + (value ==  0x40000000)  );		
		return value == 0x40000000;
	}

	/**
	 * Return whether register 2 has the highest bit set
	 */
	public static boolean isPsr2FlagSet() {
		// The fallback of -1 has all bits set, so when the read fails this returns true.
		return( ( getPsr( 2 ) & 0xFFFFFFFF80000000L ) == 0xFFFFFFFF80000000L );
	}

	public static boolean isPsr14FlagSet() {
		return( ( getPsr( 14 ) & 0xFFFFFFFF80000000L ) == 0xFFFFFFFF80000000L );
	}
	
	/**
	 * Return whether bit 30 of register 14 is set
	 */
	public static boolean isSecondaryAudioOn() {
		Log.debug( "IsSecondaryAudioOn" );
		long value = (getPsr(14) & 0x40000000);
		Log.debug( "value = " + (value ==  0x40000000) );
		return( value == 0x40000000);
	}

	/**
	 * Return bits 8-15 of register 14
	 */
	public static int getPsr14High() {
		// The bits are not shifted down, so 0x1234 gives 0x1200.
		return( ( int )getPsr( 14 ) & 0x0000FF00 );
	}

	/**
	 * Return the value (lower byte) of register 14
	 */
	public static int getSecondaryAudioStream() {
		Log.debug( "getSecondaryAudioStream" );
		
		long value = (getPsr(14) & 0x000000FF);
		
		Log.debug( "value = " + value );
		
		return( (int)value );
	}

	/**
	 * Return the value of register 5, decremented by one if zeroise is set
	 * 
	 * @param zeroise Whether to return the value zeroized.
	 */
	public static int getPsr5( boolean zeroise ) {
		// zeroise turns a 1-based value into a 0-based one, so 3 gives 2. A failed read (-1) gives
		// -2.
		int title = ( int )getPsr( 5 );

		if( zeroise ) {
			title--;
		}

		return( title );
	}

	/**
	 * Return bits 16-19 of register 31
	 */
	public static int getPsr31High() {
		// For example, 0x00030000 gives 3.
		return( ( int )( getPsr( 31 ) >> 16 & 0x000F ) );
	}

	/**
	 * Get the value of register 4.
	 */
	public static int getPsr4() {
		return( ( int )getPsr( 4 ) );
	}

	public static int getPsr13() {
		return( ( int )getPsr( 13 ) );
	}

	public static int getPsr19() {
		return( ( int )getPsr( 19 ) );
	}

	/**
	 * Get the lower 16 bits of register 31
	 */
	public static int getPsr31Low() {
		return( ( int )( getPsr( 31 ) & 0x0000FFFF ) );
	}

	/**
	 * The BD-Live access level sent to the server: the region bits of register 20 (1, 2 or 4).
	 */
	public static int readAccessLevel() {
		return( ( int )getPsr( 20 ) );
	}

	/**
	 * Get the region code.
	 */
	public static int getRegionCode() {
		// A value outside 1..4 falls back to the project model's region code, and if that is also
		// outside 1..4, to 1.
		int regionCode = ( int )getPsr( 20 );

		if( ( regionCode <= 0 ) || ( regionCode > 4 ) ) {
			regionCode = ProjectModel.getInstance().getRegionCodeToCheckFor();
			if( ( regionCode <= 0 ) || ( regionCode > 4 ) ) {
				return 1;
			}
		}

		return regionCode;
	}

    /**
     * Returns the value of register 16, normalized if requested.
     */
    public static int getPsr16( boolean normalize ) {
        int langCode = (int) getPsr( 16 );
        return normalize ? LanguageRegistry.normalizeCode( langCode ) : langCode;
    }

    /**
	 * Returns the value of register 17, normalized if requested.
	 */
	public static int getPsr17( boolean normalize ) {
		int langCode = ( int )getPsr( 17 );
		return normalize ? LanguageRegistry.normalizeCode( langCode ) : langCode;
	}

	/**
	 * Returns the value of register 18, normalized if requested.
	 */
	public static int getPsr18( boolean normalize ) {
		int langCode = ( int )getPsr( 18 );
		return normalize ? LanguageRegistry.normalizeCode( langCode ) : langCode;
	}
	
	public static boolean hasAudioCapability() {
		int capabilityBits = getPsr31High();
		
		if (capabilityBits >= 1 ) {
			return true;
		}
		else return false;
	}

	public static boolean hasExtendedAudioCapability() {
		int capabilityBits = getPsr31High();
		if( capabilityBits >= 3 ) {
			return true;
		}
		return false;
	}
	
	public static boolean isBlurayProfile5() {
		try {
			long register31 = getPsr(31);
			long b5 = register31 >> 20 & 0x1L;
			if (b5 == 0x1) return true;
			//if we cant get the bit value try from the property
			if( System.getProperty( "bluray.profile.5" ) != null && System.getProperty( "bluray.profile.5" ).toLowerCase().equals( "yes" )
			) 
				return true;
			else return false;
		}
		catch( Throwable t ) {
			t.printStackTrace();
			return false;
		}
	}
	
	public static int getCurrentAngle() {
		int angle = (int)getPsr(3);
		return angle;
	}
	
	public static int getPsr29Bits() {
		// Returns bits 2-3, so 0xC gives 3.
		int bits = (int)((getPsr(29) >> 2) & 0x3);
		return bits;
	}
	
	public static boolean isPsr23FlagSet() {
		boolean isSet = false;
		int value = 0;
		try {
			// This reads the register bank directly, without the PSR mask. Any exception gives false.
			value = StateRegister.getInstance().getPSR(23);
			isSet = ( (value & 0x1 ) == 1 );
		}
		catch( Exception e ) {
			isSet = false;
		}
		return isSet;
		
	}
	
	public static boolean isPsr24FlagSet() {
		boolean isSet = false;
		int value = 0;
		try {
			value = StateRegister.getInstance().getPSR(24);
			// Tests bit 5 (0x20).
			isSet = ( (value & 0x20 ) == 32 );
		}
		catch( Exception e ) {
			isSet = false;
		}
		return isSet;
		
	}
	
	public static boolean isPsr23And24Set() {
		if (isBlurayProfile5() && isPsr24FlagSet() && isPsr23FlagSet()) {
			return true;
		}
		return false;
	}
	
	public static boolean isPsr23OnlyFlagSet() {
		if (isBlurayProfile5() && isPsr23FlagSet() && !isPsr24FlagSet()) {
			return true;
		}
		return false;
	}
}
