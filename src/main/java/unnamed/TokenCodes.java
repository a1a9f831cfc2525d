/*
 * Declares int codes for tokens. ERROR is -1, and the values 0 through 124 each get one name, with
 * TOKEN_n equal to n except DEFAULT, which holds 94. Three aliases repeat a value, and three
 * boolean flags are fixed at false. tokenName returns no name for any code.
 */
package unnamed;

/**
 * Numeric token codes.
*/
public class TokenCodes {

	/**
	 * ERROR is the only negative code, so a test of code < 0 separates it from every token. These
	 * are static final compile-time constants, so their values are copied into the classes that
	 * use them, and changing one means recompiling those classes.
	 */
	public static final int ERROR = -1;

	/**
	 * From here the run has no gaps: the highest value is 124, so a table indexed by code needs
	 * 125 entries to cover 0 through 124.
	 */
	public static final int TOKEN_0  =  0;
	public static final int TOKEN_1  =  1;
	public static final int TOKEN_2        =  2;
	/**
	 * TOKEN_2_ALIAS equals TOKEN_2, so both names can't be case labels in one switch, and a
	 * reverse lookup from 2 can't tell them apart.
	 */
	public static final int TOKEN_2_ALIAS =  2;
	public static final int TOKEN_3  =  3;
	public static final int TOKEN_4 =  4;
	public static final int TOKEN_5 =  5;
	public static final int TOKEN_6 =  6;
	public static final int TOKEN_7                        =  7;
	public static final int TOKEN_8                     =  8;
	public static final int TOKEN_9                     =  9;
	public static final int TOKEN_10              =10;
	public static final int TOKEN_11              =11;
	public static final int TOKEN_12              =12;
	public static final int TOKEN_13              =13;
	public static final int TOKEN_14                    =14;
	public static final int TOKEN_15            =15;
	public static final int TOKEN_16           =16;
	public static final int TOKEN_17      =17;
	public static final int TOKEN_18       =18;
	public static final int TOKEN_19                      =19;
	public static final int TOKEN_20         =20;
	public static final int TOKEN_21 =21;
	public static final int TOKEN_22 =22;
	public static final int TOKEN_23    =23;
	public static final int TOKEN_24                  =24;
	public static final int TOKEN_25          =25;
	public static final int TOKEN_26 =26;
	public static final int TOKEN_27 =27;
	public static final int TOKEN_28      =28;
	public static final int TOKEN_29                  =29;
	public static final int TOKEN_30          =30;
	public static final int TOKEN_31 =31;
	public static final int TOKEN_32 =32;
	public static final int TOKEN_33         =33;
	public static final int TOKEN_34       =34;
	public static final int TOKEN_35        =35;

	public static final int TOKEN_36     =36;
	public static final int TOKEN_37      =37;
	public static final int TOKEN_38 =38;
	public static final int TOKEN_39 =39;
	public static final int TOKEN_40 =40;
	public static final int TOKEN_41                  =41;
	public static final int TOKEN_42           =42;
	public static final int TOKEN_43 =43;
	public static final int TOKEN_44 =44;
	public static final int TOKEN_45            =45;
	public static final int TOKEN_46  =46;
	public static final int TOKEN_47   =47;
	public static final int TOKEN_48 =48;
	public static final int TOKEN_49 =49;
	public static final int TOKEN_50 =50;
	public static final int TOKEN_51        =51;
	public static final int TOKEN_52  =52;
	public static final int TOKEN_53 =53;
	public static final int TOKEN_54 =54;
	public static final int TOKEN_55          =55;
	public static final int TOKEN_56 =56;
	public static final int TOKEN_57  =57;
	public static final int TOKEN_58 =58;
	public static final int TOKEN_59     =59;
	public static final int TOKEN_60            =60;
	public static final int TOKEN_61   =61;
	public static final int TOKEN_62     =62;
	public static final int TOKEN_63       =63;
	public static final int TOKEN_64        =64;
	public static final int TOKEN_65 =65;
	public static final int TOKEN_66            =66;
	public static final int TOKEN_67   =67;
	/**
	 * Same value as TOKEN_67; the switch-label and reverse-lookup limits noted for TOKEN_2_ALIAS
	 * apply here too.
	 */
	public static final int TOKEN_67_ALIAS   =67;
	public static final int TOKEN_68                =68;

	public static final int TOKEN_69                =69;

	public static final int TOKEN_70                 =70;


	public static final int TOKEN_71             =71;
	public static final int TOKEN_72             =72;
	public static final int TOKEN_73                =73;
	public static final int TOKEN_74     =74;
	public static final int TOKEN_75 =75;
	public static final int TOKEN_76  =76;
	public static final int TOKEN_77 =77;
	public static final int TOKEN_78                     =78;

	public static final int TOKEN_79    =79;

	public static final int TOKEN_80           =80;
	public static final int TOKEN_81            =81;
	public static final int TOKEN_82      =82;
	public static final int TOKEN_83     =83;
	public static final int TOKEN_84    =84;
	public static final int TOKEN_85      =85;
	public static final int TOKEN_86      =86;
	public static final int TOKEN_87   =87;
	public static final int TOKEN_88        =88;

	public static final int TOKEN_89      =89;
	public static final int TOKEN_90        =90;
	public static final int TOKEN_91    =91;
	public static final int TOKEN_92     =92;
	public static final int TOKEN_93       =93;
	/**
	 * DEFAULT fills 94 in the numbered run, so no TOKEN_94 exists and the run still has no gap
	 * between TOKEN_93 and TOKEN_95.
	 */
	public static final int DEFAULT   =94;
	public static final int TOKEN_95                =95;
	public static final int TOKEN_96                =96;
	public static final int TOKEN_97     =97;
	public static final int TOKEN_98        =98;
	public static final int TOKEN_99       =99;
	public static final int TOKEN_100        =100;
	public static final int TOKEN_101        =101;
	public static final int TOKEN_102    =102;
	public static final int TOKEN_103  =103;
	public static final int TOKEN_104         =104;
	public static final int TOKEN_105         =105;
	public static final int TOKEN_106      =106;
	public static final int TOKEN_107     =107;
	public static final int TOKEN_108      =108;
	public static final int TOKEN_109        =109;
	public static final int TOKEN_110    =110;
	public static final int TOKEN_111       =111;
	public static final int TOKEN_112     =112;
	public static final int TOKEN_113     =113;
	public static final int TOKEN_114=114;
	public static final int TOKEN_115      =115;
	public static final int TOKEN_116    =116;
	public static final int TOKEN_117     =117;
	public static final int TOKEN_118  =118;
	public static final int TOKEN_119         =119;
	public static final int TOKEN_120         =120;
	public static final int TOKEN_121      =121;
	public static final int TOKEN_122     =122;
	public static final int TOKEN_123      =123;
	public static final int TOKEN_124        =124;
	/**
	 * Third alias, sharing 124 with TOKEN_124, the highest code in the class.
	 */
	public static final int TOKEN_124_ALIAS=124;

	/**
	 * The flags are constant false, so a statement guarded by if on any of them never runs its
	 * body.
	 */
	public static final boolean FLAG_1 = false;
	/**
	 * FLAG_2 and FLAG_3 have no access modifier, so only classes in package unnamed can read them,
	 * unlike the public FLAG_1.
	 */
	static final boolean FLAG_2 = false;
	static final boolean FLAG_3 = false;

	/**
	 * No names are provided for the tokens; always returns null.
	 */
	public static String tokenName(int aToken) {
		// The argument is ignored: ERROR, DEFAULT, any valid code and any out-of-range value all
		// give null, so callers must not print or compare the result without a null check.
		return null;
	}

}
