/*
 * Names every byte value from 0x00 to 0x7F, a run of negative values from 0x80 down to 0xCA plus
 * 0xFE and 0xFF, and eight aliases that repeat CODE_4 through CODE_11. Each CODE_n holds the value
 * n, and each CODE_NEG_n holds -n once its literal is cast to a signed byte. All are static final
 * primitives set from constant expressions, so the compiler copies their values into every class
 * that uses them, and changing one means recompiling those users too. The class has no methods and
 * no state beyond these constants.
 */
package unnamed;

/**
 * Byte code constants.
 */
public class ByteCodes {

	/**
	 * The first block runs from 0x00 to 0x0A, and the hex literal always agrees with the decimal
	 * in the name, so CODE_10 is 0x0A, which is 10.
	 */
	final public static byte CODE_0 = 0x00;
	final public static byte CODE_1 = 0x01;
	final public static byte CODE_2 = 0x02;
	final public static byte CODE_3 = 0x03;
	final public static byte CODE_4 = 0x04;
	final public static byte CODE_5 = 0x05;
	final public static byte CODE_6 = 0x06;
	final public static byte CODE_7 = 0x07;
	final public static byte CODE_8 = 0x08;
	final public static byte CODE_9 = 0x09;
	final public static byte CODE_10 = 0x0A;
	
	/**
	 * This block runs from 0x0B to 0x1F. For example, CODE_16 is 0x10, which is sixteen, where the
	 * hex digits roll over.
	 */
	final public static byte CODE_11 = 0x0B;
	final public static byte CODE_12 = 0x0C;
	final public static byte CODE_13 = 0x0D;
	final public static byte CODE_14 = 0x0E;
	final public static byte CODE_15 = 0x0F;
	final public static byte CODE_16 = 0x10;
	final public static byte CODE_17 = 0x11;
	final public static byte CODE_18 = 0x12;
	final public static byte CODE_19 = 0x13;
	final public static byte CODE_20 = 0x14;
	final public static byte CODE_21 = 0x15;
	final public static byte CODE_22 = 0x16;
	final public static byte CODE_23 = 0x17;
	final public static byte CODE_24 = 0x18;
	final public static byte CODE_25 = 0x19;
	final public static byte CODE_26 = 0x1A;
	final public static byte CODE_27 = 0x1B;
	final public static byte CODE_28 = 0x1C;
	final public static byte CODE_29 = 0x1D;
	final public static byte CODE_30 = 0x1E;
	final public static byte CODE_31 = 0x1F;
	
	/**
	 * From 0x20 upward the literals still fit a signed byte without a cast, since every value up
	 * to CODE_127 is at most 127.
	 */
	final public static byte CODE_32 = 0x20;
	final public static byte CODE_33 = 0x21;
	final public static byte CODE_34 = 0x22;
	final public static byte CODE_35 = 0x23;
	final public static byte CODE_36 = 0x24;
	final public static byte CODE_37 = 0x25;
	final public static byte CODE_38 = 0x26;
	final public static byte CODE_39 = 0x27;
	final public static byte CODE_40 = 0x28;
	final public static byte CODE_41 = 0x29;
	final public static byte CODE_42 = 0x2A;
	final public static byte CODE_43 = 0x2B;
	final public static byte CODE_44 = 0x2C;
	final public static byte CODE_45 = 0x2D;
	final public static byte CODE_46 = 0x2E;
	final public static byte CODE_47 = 0x2F;
	final public static byte CODE_48 = 0x30;
	final public static byte CODE_49 = 0x31;
	
	/**
	 * Each constant here is one more than the one before it. A new entry in this run must keep the
	 * decimal in its name equal to its literal, as every existing entry does.
	 */
	final public static byte CODE_50 = 0x32;
	final public static byte CODE_51 = 0x33;
	final public static byte CODE_52 = 0x34;
	final public static byte CODE_53 = 0x35;
	final public static byte CODE_54 = 0x36;
	final public static byte CODE_55 = 0x37;
	final public static byte CODE_56 = 0x38;
	final public static byte CODE_57 = 0x39;
	final public static byte CODE_58 = 0x3A;
	final public static byte CODE_59 = 0x3B;
	final public static byte CODE_60 = 0x3C; 
	final public static byte CODE_61 = 0x3D;
	final public static byte CODE_62 = 0x3E;
	final public static byte CODE_63 = 0x3F;
	final public static byte CODE_64 = 0x40;
	final public static byte CODE_65 = 0x41;
	final public static byte CODE_66 = 0x42;
	final public static byte CODE_67 = 0x43;
	final public static byte CODE_68 = 0x44;
	final public static byte CODE_69 = 0x45;
	final public static byte CODE_70 = 0x46;
	final public static byte CODE_71 = 0x47;
	
	/**
	 * 0x48 is 4*16+8, which is 72 and matches CODE_72. The same check works for any entry in this
	 * block.
	 */
	final public static byte CODE_72 = 0x48;
	final public static byte CODE_73 = 0x49;
	final public static byte CODE_74 = 0x4A;
	final public static byte CODE_75 = 0x4B;
	final public static byte CODE_76 = 0x4C;
	final public static byte CODE_77 = 0x4D;
	final public static byte CODE_78 = 0x4E;
	final public static byte CODE_79 = 0x4F;
	final public static byte CODE_80 = 0x50;
	final public static byte CODE_81 = 0x51;
	final public static byte CODE_82 = 0x52;
	final public static byte CODE_83 = 0x53;
	final public static byte CODE_84 = 0x54;
	final public static byte CODE_85 = 0x55;
	final public static byte CODE_86 = 0x56;
	final public static byte CODE_87 = 0x57;
	final public static byte CODE_88 = 0x58;
	final public static byte CODE_89 = 0x59;
	
	/**
	 * This short group covers 0x5A to 0x5F, which is 90 to 95.
	 */
	final public static byte CODE_90 = 0x5A;
	final public static byte CODE_91 = 0x5B;
	final public static byte CODE_92 = 0x5C;
	final public static byte CODE_93 = 0x5D;
	final public static byte CODE_94 = 0x5E;
	final public static byte CODE_95 = 0x5F;
	
	/**
	 * This is the last run of non-negative values, from 0x60 to 0x7F, and it stops at 127, the
	 * largest value a Java byte can hold.
	 */
	final public static byte CODE_96 = 0x60;
	final public static byte CODE_97 = 0x61;
	final public static byte CODE_98 = 0x62;
	final public static byte CODE_99 = 0x63;
	final public static byte CODE_100 = 0x64;
	final public static byte CODE_101 = 0x65;
	final public static byte CODE_102 = 0x66;
	final public static byte CODE_103 = 0x67;
	final public static byte CODE_104 = 0x68;
	final public static byte CODE_105 = 0x69;
	final public static byte CODE_106 = 0x6A;
	final public static byte CODE_107 = 0x6B;
	final public static byte CODE_108 = 0x6C;
	final public static byte CODE_109 = 0x6D;
	final public static byte CODE_110 = 0x6E;
	final public static byte CODE_111 = 0x6F;
	final public static byte CODE_112 = 0x70;
	final public static byte CODE_113 = 0x71;
	final public static byte CODE_114 = 0x72;
	final public static byte CODE_115 = 0x73;
	final public static byte CODE_116 = 0x74;
	final public static byte CODE_117 = 0x75;
	final public static byte CODE_118 = 0x76;
	final public static byte CODE_119 = 0x77;
	final public static byte CODE_120 = 0x78;
	final public static byte CODE_121 = 0x79;
	final public static byte CODE_122 = 0x7A;
	final public static byte CODE_123 = 0x7B;
	final public static byte CODE_124 = 0x7C;
	final public static byte CODE_125 = 0x7D;
	final public static byte CODE_126 = 0x7E;
	/**
	 * CODE_127 is the last literal that needs no cast. The next one, 0x80, is the int 128 and
	 * would not compile as a byte without the cast used below.
	 */
	final public static byte CODE_127 = 0x7F;
	/**
	 * From here on each int literal is narrowed with (byte), which keeps the low eight bits and
	 * reads them as two's complement. So 0x80 is 128, and 128 minus 256 gives -128, hence the name
	 * CODE_NEG_128.
	 */
	final public static byte CODE_NEG_128 = (byte) 0x80;
	final public static byte CODE_NEG_127 = (byte) 0x81;
	final public static byte CODE_NEG_126 = (byte) 0x82;
	final public static byte CODE_NEG_125 = (byte) 0x83;
	final public static byte CODE_NEG_124 = (byte) 0x84;
	final public static byte CODE_NEG_123 = (byte) 0x85;
	final public static byte CODE_NEG_122 = (byte) 0x86;
	final public static byte CODE_NEG_121 = (byte) 0x87;
	final public static byte CODE_NEG_120 = (byte) 0x88;
	final public static byte CODE_NEG_119 = (byte) 0x89;
	final public static byte CODE_NEG_118 = (byte) 0x8A; 
	final public static byte CODE_NEG_117 = (byte) 0x8B;
	final public static byte CODE_NEG_116 = (byte) 0x8C;
	final public static byte CODE_NEG_115 = (byte) 0x8D;
	final public static byte CODE_NEG_114 = (byte) 0x8E;
	final public static byte CODE_NEG_113 = (byte) 0x8F;
	final public static byte CODE_NEG_112 = (byte) 0x90; 
	final public static byte CODE_NEG_111 = (byte) 0x91;
	final public static byte CODE_NEG_110 = (byte) 0x92;
	final public static byte CODE_NEG_109 = (byte) 0x93;
	final public static byte CODE_NEG_108 = (byte) 0x94;
	final public static byte CODE_NEG_107 = (byte) 0x95;
	final public static byte CODE_NEG_106 = (byte) 0x96;
	final public static byte CODE_NEG_105 = (byte) 0x97;
	final public static byte CODE_NEG_104 = (byte) 0x98;
	final public static byte CODE_NEG_103 = (byte) 0x99;
	final public static byte CODE_NEG_102 = (byte) 0x9A;
	final public static byte CODE_NEG_101 = (byte) 0x9B;
	final public static byte CODE_NEG_100 = (byte) 0x9C;
	final public static byte CODE_NEG_99 = (byte) 0x9D;
	final public static byte CODE_NEG_98 = (byte) 0x9E;
	final public static byte CODE_NEG_97 = (byte) 0x9F;
	/**
	 * As a check for this block, 0xA0 is 160, and 160 minus 256 is -96, the number in CODE_NEG_96.
	 */
	final public static byte CODE_NEG_96 = (byte) 0xA0;
	final public static byte CODE_NEG_95 = (byte) 0xA1;
	final public static byte CODE_NEG_94 = (byte) 0xA2;
	final public static byte CODE_NEG_93 = (byte) 0xA3;
	final public static byte CODE_NEG_92 = (byte) 0xA4;
	final public static byte CODE_NEG_91 = (byte) 0xA5;
	final public static byte CODE_NEG_90 = (byte) 0xA6;
	final public static byte CODE_NEG_89 = (byte) 0xA7;
	final public static byte CODE_NEG_88 = (byte) 0xA8;
	final public static byte CODE_NEG_87 = (byte) 0xA9;
	final public static byte CODE_NEG_86 = (byte) 0xAA;
	final public static byte CODE_NEG_85 = (byte) 0xAB;
	final public static byte CODE_NEG_84 = (byte) 0xAC;
	final public static byte CODE_NEG_83 = (byte) 0xAD;
	final public static byte CODE_NEG_82 = (byte) 0xAE;
	final public static byte CODE_NEG_81 = (byte) 0xAF;
	final public static byte CODE_NEG_80 = (byte) 0xB0;
	final public static byte CODE_NEG_79 = (byte) 0xB1;
	final public static byte CODE_NEG_78 = (byte) 0xB2;
	final public static byte CODE_NEG_77 = (byte) 0xB3;
	final public static byte CODE_NEG_76 = (byte) 0xB4;
	final public static byte CODE_NEG_75 = (byte) 0xB5;
	final public static byte CODE_NEG_74 = (byte) 0xB6;
	final public static byte CODE_NEG_73 = (byte) 0xB7;
	final public static byte CODE_NEG_72 = (byte) 0xB8;
	/**
	 * 0xB9 is 185, so CODE_NEG_71 is -71. The next entry skips -70.
	 */
	final public static byte CODE_NEG_71 = (byte) 0xB9;
	// no constant for 0xBA
	final public static byte CODE_NEG_69 = (byte) 0xBB;
	/**
	 * Numbering resumes in steps of one from -68 at 0xBC.
	 */
	final public static byte CODE_NEG_68 = (byte) 0xBC;
	final public static byte CODE_NEG_67 = (byte) 0xBD;
	final public static byte CODE_NEG_66 = (byte) 0xBE;
	final public static byte CODE_NEG_65 = (byte) 0xBF;
	final public static byte CODE_NEG_64 = (byte) 0xC0;
	final public static byte CODE_NEG_63 = (byte) 0xC1;
	final public static byte CODE_NEG_62 = (byte) 0xC2;
	final public static byte CODE_NEG_61 = (byte) 0xC3;
	final public static byte CODE_NEG_60 = (byte) 0xC4;
	final public static byte CODE_NEG_59 = (byte) 0xC5;
	final public static byte CODE_NEG_58 = (byte) 0xC6;
	final public static byte CODE_NEG_57 = (byte) 0xC7;
	final public static byte CODE_NEG_56 = (byte) 0xC8;
	final public static byte CODE_NEG_55 = (byte) 0xC9;
	/**
	 * The negative run ends at 0xCA, which is 202, so -54. Values 0xCB to 0xFD have no constant in
	 * this class.
	 */
	final public static byte CODE_NEG_54 = (byte) 0xCA;
	/**
	 * 0xFE is 254, which the cast turns into -2.
	 */
	final public static byte CODE_NEG_2 = (byte) 0xFE;
	/**
	 * CODE_NEG_1 is the byte -1. When it is compared with an int it is sign-extended to -1, not
	 * 255, so an unsigned value such as a result of InputStream.read() must be cast to byte before
	 * it can match.
	 */
	final public static byte CODE_NEG_1 = (byte) 0xFF;
	
	/**
	 * These aliases take the values of CODE_4 to CODE_11, so CODE_ALT_4 is 0x04 and CODE_ALT_11 is
	 * 0x0B. Because they are built from other constants they stay compile-time constants and can
	 * serve as switch case labels. A switch may not list an alias and its original together,
	 * because the two labels would be duplicates.
	 */
	final public static byte CODE_ALT_4 = CODE_4;
	final public static byte CODE_ALT_5 = CODE_5;
	final public static byte CODE_ALT_6 = CODE_6;
	final public static byte CODE_ALT_7 = CODE_7;
	final public static byte CODE_ALT_8 = CODE_8;
	final public static byte CODE_ALT_9 = CODE_9;
	final public static byte CODE_ALT_10 = CODE_10;
	/**
	 * This is the last of the eight aliases, which cover 4 through 11.
	 */
	final public static byte CODE_ALT_11 = CODE_11;
}
