/*
 * Static helpers for counting lines and splitting text, converting timecodes to seconds, clearing
 * regions of a Graphics2D and looking up fields and methods by walking up the superclass chain.
 * They also turn a short string into a 60-character hex code and back, test strings and build file
 * names. The reflection helpers share objectClass, loaded once, as the point where the superclass
 * walk stops. encodeString and decodeString rely on each other: both seed java.util.Random the
 * same way and use the same nibble order, so one cannot change without the other.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * 
 * Various static utility methods for string manipulation, etc.
 * 
 */ 
public class StringUtil {
	/**
	 * The frame rate at which toSeconds may skip its final scaling.
	 */
	static final int FRAME_RATE = 30;

	/**
	 * Object's class, loaded on first use by the reflection helpers and compared against to end
	 * their climb up the superclasses.
	 */
	static Class objectClass;

	/**
	 * Returns the number of lines read; when the file cannot be opened or read, the count so far
	 * is returned, 0 if nothing was read.
	 */
	public static int countLines (File file){

		int lines = 0;
		try {
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);

			String line = br.readLine();
			while ( line != null ) {
				lines++;
				line = br.readLine();
			}
			br.close();
		} catch (Exception e) { }
		return lines;
	}

	/**
	 * StringTokenizer merges neighbouring delimiters and drops empty tokens, so split("a,,b", ",")
	 * gives {"a", "b"}.
	 */
	public static String[] split (String theString, String delimiters){
		int i = 0;
		StringTokenizer st = new StringTokenizer(theString, delimiters);
		String str[] = new String[st.countTokens()];
		while (st.hasMoreTokens()) {
			str[i] = st.nextToken();
			i++;
		}
		return str;
	}

	/**
	 * An interruption ends the sleep early and is ignored.
	 */
	public static void sleep(long time){
		try{
			Thread.sleep(time);
		} catch(Exception ex){
		}
	}

	/**
	 * Frames round to the nearest whole second, then the total is multiplied by type/1000 unless
	 * frameRate is 30 and useMilliseconds is set. Example: 0h 1m 30s 15f at 30 fps is 90 +
	 * round(0.5) = 91; with useMilliseconds it stays 91, otherwise type 2000 makes it 182.
	 */
	public static float toSeconds(int hh, int mm, int ss, int ff, int frameRate, int type, boolean useMilliseconds){
		float time = (hh*60+mm)*60+ss+Math.round((float)ff/frameRate);
		if ((frameRate==FRAME_RATE) && !useMilliseconds || (frameRate!=FRAME_RATE)){
			time = time * (type/(float)1000);
		}
		return time;
	}

	/**
	 * Takes the numbers from the 2nd, 4th, 6th and 8th tokens, so one token must come before each
	 * number; if tokenizing fails, the fields not yet read stay 0.
	 */
	public static float parseTimecode(String timecode, int frameRate, int type, boolean useMilliseconds){
		int hh=0, mm=0, ss=0, ff=0;
		StringReader sr = new StringReader(timecode);
		StreamTokenizer st = new StreamTokenizer(sr);
		try{
			st.nextToken();
			st.nextToken();
			hh = (int)st.nval;
			st.nextToken();
			st.nextToken();
			mm = (int)st.nval;
			st.nextToken();
			st.nextToken();
			ss = (int)st.nval;
			st.nextToken();
			st.nextToken();
			ff = (int)st.nval;
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return toSeconds(hh, mm, ss, ff, frameRate, type, useMilliseconds);

	} // end of parseTimecode()

	/**
	 * Subtracts the end time from the begin time, so the result is positive only when
	 * beginTimecode is the later one.
	 */
	public static float durationBetween(String beginTimecode, String endTimecode, int frameRate, int type, boolean useMilliseconds){
		return parseTimecode(beginTimecode, frameRate, type, useMilliseconds)-parseTimecode(endTimecode, frameRate, type, useMilliseconds);
	}

	public static int roundedDuration(String beginTimecode, String endTimecode, int frameRate, int type, boolean useMilliseconds){
		return Math.round(durationBetween(beginTimecode, endTimecode, frameRate, type, useMilliseconds));
	}

	public static String GetResourcePath(){
		return Config2.getInstance().GetResourcePath();
	}

	public static void clearRect(Rectangle rect, Graphics2D g2d){
		clearRegion(rect.x, rect.y, rect.width, rect.height, g2d);
	}

	public static void clearArea(int width, int height, Graphics2D g2d){
		clearRegion(0, 0, width, height, g2d);
	}


	public static void clearRegion(int x, int y, int width, int height, Graphics2D g2d){
		// Clip a negative origin to zero and shrink the size accordingly.
		if (x < 0) {
			// For x = -10 and width 100 the cleared area starts at x 0 with width 90.
			width += x;
			x = 0;
		}	
		if (y < 0) {
			height += y;
			y = 0;
		}
		g2d.clearRect(x, y, width, height);
	}
	
	public static void clearAndSync(int width, int height, Graphics2D g2d) {
		clearRegion(0, 0, width, height, g2d);
		// Toolkit.sync flushes pending drawing so the cleared area shows at once.
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * Fills the given object from the XML file at url through ReflectiveXmlLoader and returns that
	 * same object.
	 */
	public static Playable loadInto(Playable playable, String url) throws FileNotFoundException, WrappedException2, IOException{					      
		ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(new File(url))), playable);
		return playable;
	}

	// Search field f in class c and the class parents
	static Field findField(Class c, String name) {
		// Class.getField finds public fields, inherited ones included; f stays null when it finds
		// nothing.
		Field f=null;
		try {
			f = c.getField(name);
		} catch (NoSuchFieldException x) {
			Class sc = c.getSuperclass();
			if (objectClass == null)
				try {
					objectClass = Class.forName("java.lang.Object");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			if (!sc.equals(objectClass))
				findField(c.getSuperclass(),name);
		}
		return f;
	}

	public static Method findMethod(Class c, String name, Class[] formal_params) {
		// Class.getMethod also finds inherited public methods; when it fails, m stays null, and a
		// warning is logged if the class's direct superclass is Object.
		Method m = null;
		try {
			m = c.getMethod(name, formal_params);
		} catch (NoSuchMethodException x) {
			Class sc = c.getSuperclass();
			if (objectClass == null)
				try {
					objectClass = Class.forName("java.lang.Object");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			if (!sc.equals(objectClass)) {
				findMethod(c.getSuperclass(),name,formal_params);
			}
			else { 
				Log.warn("WARNING! Method "+name+" not found in class"+ c.toString() + " or in any of its parents");
			}
		}
		return m;
	}

	/**
	 * Matches names ignoring case and parameter types exactly, with no subtype matching; a null
	 * formal_params matches only methods without parameters. The climb up the superclasses ends at
	 * Object and returns null when nothing matched.
	 */
	public static Method findMethodIgnoreCase(Class c, String name, Class[] formal_params) {
		Method m = null;
		Method[] ms = c.getMethods();
		for (int i=0; ms!=null && i<ms.length; i++) {
			m = ms[i];
			if (m.getName().toLowerCase().equals(name.toLowerCase())) {
				Class[] types = m.getParameterTypes();
				if (formal_params == null && types.length == 0)
					return m;
				if (formal_params != null && formal_params.length == types.length) {
					boolean ok = true;
					for (int j=0; j<formal_params.length; j++)
						if (!formal_params[j].equals(types[j])) {
							ok = false;
							break;
						}
					if (ok) return m;
				}
			}
		}
		Class sc = c.getSuperclass();
		if (objectClass == null)
			try {
				objectClass = Class.forName("java.lang.Object");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		if (!sc.equals(objectClass)) {
			return findMethodIgnoreCase(c.getSuperclass(),name,formal_params);
		}
		return null;
	}

	/**
	 * True when the classes are equal, when superClass is Object, or when superClass lies on
	 * subClass's superclass chain; isSubclassOf(Integer.class, Number.class) is true because
	 * Number is Integer's direct superclass.
	 */
	public static boolean isSubclassOf(Class subClass, Class superClass) {
		if (objectClass == null)
			try {
				objectClass = Class.forName("java.lang.Object");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		if (superClass.equals(objectClass)) // everything is subclass of Object
			return true;
		if (subClass.getSuperclass().equals(superClass)
				|| subClass.equals(superClass))
			return true;
		Class sc = subClass.getSuperclass();
		if (objectClass == null)
			try {
				objectClass = Class.forName("java.lang.Object");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		if (sc.equals(objectClass)) return false;
		else 
			return isSubclassOf(subClass.getSuperclass(), superClass);
	}

	/** 
	 * This algorithm encodes string in a vector with size of 30 bytes.
	 * First 2 bytes - the cipher and the salted length of the string.
	 * Remaining 28 bytes - the string repeated and salted with random values.
	 * Returns hex representation of vector.
	 * 
	 * @param key - string to encode
	 * @return String with hex representation of vector or null.
	 */
	
	public static String encodeString(String key) {
		byte keyBytes[] = key.getBytes();
		final int STRING_LENGTH = 28;
		final int VECTOR_LENGTH = STRING_LENGTH + 2;
		
		if (keyBytes.length > STRING_LENGTH)
			return null;
		
		// The product of all key bytes, made non-negative; its low byte seeds the Random and is
		// stored as the first output byte so decodeString can seed the same sequence.
		int cipher = 1;
		for (int i = 0; i < keyBytes.length; i++) {
			cipher *= keyBytes[i];
		}

		if (cipher < 0) {
			cipher = -cipher;
		}
		byte cipherByte = (byte) cipher;
		Random r = new Random(cipherByte);

		// The key repeated to fill 28 bytes: a 3-byte key appears 9 times and then its first byte
		// once more.
		byte reserveBytes[] = new byte[STRING_LENGTH];
		for (int i = 0; i < reserveBytes.length; i++) {
			reserveBytes[i] = keyBytes[i % keyBytes.length];
		}
		
		byte finalBytes[] = new byte[VECTOR_LENGTH];

		finalBytes[0] = cipherByte;
		int _salt = r.nextInt(100);
		// Byte 1 holds the key length plus a random 0 to 99; decodeString subtracts the same draw
		// to get the length back.
		finalBytes[1] = (byte)(keyBytes.length + _salt);
		for (int i = 2; i < finalBytes.length; i++) {
			_salt = r.nextInt(100);
			finalBytes[i] = (byte) (reserveBytes[i - 2] + _salt);
		}

		
		// Each byte becomes two uppercase hex digits, low nibble first, so a returned code is
		// always 60 characters.
		final int width = 0xF;
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < finalBytes.length; i++) {
			byte b = (byte) (finalBytes[i] & width);
			char res;
			if (b < 10) 
				res = (char) ('0' + b);
			else {
				res = (char) ('A' + (b - 10));
			}
			result.append(res);
			b = (byte) ((finalBytes[i] >> 4) & width);
			if (b < 10) 
				res = (char) ('0' + b);
			else {
				res = (char) ('A' + (b - 10));
			}
			result.append(res);
		}
		return result.toString();
	}
	
	/** 
	 * This algorithm decodes a key, which was encoded by method encodeString().
	 * It takes a string from the vector, skips the rest which contains random symbols.
	 * Method returns decoded key.
	 * 
	 * @param hexString - encoded key in hex representation
	 * @return key or null.
	 */
	public static String decodeString(String hexString) {
		if (hexString == null || hexString.length() == 0 ) {
			return hexString;
		}
		byte hexBytes[] = hexString.getBytes();
		byte originalBytes[] = new byte[hexBytes.length/2];
		// Pairs are read with the second character as the high nibble, matching encodeString's
		// order; any character other than 0-9 or A-F returns null.
		for (int i= 0; i < hexBytes.length - 1; i+=2) {
			char t = (char) hexBytes[i+1];
			byte b;
			if (t >= '0' && t <= '9') 
				b = (byte) (t - '0');
			else if (t >= 'A' && t <= 'F')
				b = (byte) (t - 'A' + 10);
			else 
				return null;
			b = (byte) (b << 4);
			
			t = (char) hexBytes[i];
			if (t >= '0' && t <= '9') 
				b = (byte) (b + (t - '0'));
			else if (t >= 'A' && t <= 'F')
				b = (byte) (b + (t - 'A' + 10));
			else 
				return null;
			originalBytes[i/2] = b;
		}
		
		// Seeding with the stored first byte repeats the Random sequence encodeString used, and
		// the draws are removed from index 1 on in the order they were added.
		Random r = new Random(originalBytes[0]);

		for (int i = 1; i < originalBytes.length; i++) {
			int salt = r.nextInt(100);
			originalBytes[i] = (byte) (originalBytes[i] - salt);
		}
		// Byte 1 now holds the key length, and the key is taken from the bytes after it.
		String res = new String(originalBytes, 2, originalBytes[1]);
		return res;
	}

	public static boolean isBlank(String str){
		// Whitespace-only strings also count as blank.
		if (str == null || str.trim().equals("")){
			return true;
		}
		return false;
	}

	/**
	 * Unlike isBlank, a string of spaces is not empty.
	 */
	public static boolean isEmpty(String str){
		return str == null || str.length() == 0;
	}

	/**
	 * Reads a yes/no setting such as a system property: "yes", "true" and "1" in any case are
	 * true; anything else, null included, is false.
	 */
	public static boolean checkFlag(String value){
		if (value == null) {
			return false;
		}
		String v = value.trim();
		return v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("true") || v.equals("1");
	}

	/**
	 * Turns a name into a storage file name: every character other than a letter, a digit, '.',
	 * '_' or '-' becomes '_'.
	 */
	public static String toKey(String name){
		// For example "my file#1.txt" becomes "my_file_1.txt".
		StringBuffer sb = new StringBuffer(name.length());
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			boolean keep = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
				|| c == '.' || c == '_' || c == '-';
			sb.append(keep ? c : '_');
		}
		return sb.toString();
	}
	
	/**
	 * The first exact match wins; a null list or a null searchString gives -1.
	 */
	public static int indexOf(String [] stringList, String searchString){
		if (stringList != null) {
			for (int i = 0; i < stringList.length; i++) {
				if (stringList[i] != null && stringList[i].equals(searchString)) {
					return i;
				}
			}
		} else {
			return -1;
		}
		return -1;
	}
	
	public static XmlInputSource openStream(String url) throws FileNotFoundException{
		File file = new File(url);
		FileInputStream fileInputStream = new FileInputStream(file);
		BufferedInputStream tBufferedInputStream = new BufferedInputStream(fileInputStream);
		XmlInputSource src = new XmlInputSource(tBufferedInputStream);
		return src;
	}
	
	/**
	 * The prefix is the CRC32 of the current DiscID from Config2, in hex without leading zeros, so
	 * one file name maps to a different name for each disc.
	 */
	public static String hashedFileName(String fileName) {
		CRC32 checksum = new CRC32();
		checksum.reset();
		checksum.update(Config2.getInstance().DiscID.getBytes());
		String res = Long.toHexString(checksum.getValue()) + "." + fileName;
		return res;
	}

}
