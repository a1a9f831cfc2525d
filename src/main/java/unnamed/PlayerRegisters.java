/*
 * Holds 32 player setting registers and a map of general purpose registers. Initialize fills each
 * PSR with its default, then overlays entries parsed from an XML file, trying the playback
 * resource path first and the bundled resource second. PSR writes are masked per register. GPRs
 * are kept as Long values in a static map shared by all instances and read as 0 when unset.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class PlayerRegisters extends StateRegister implements Playable {
	int[] mPSRs = new int[32];
	public RegisterEntry[] PSR;
	final String PlayerRegistersPath = "PlayerSettingRegisters.xml";

	/**
	 * Static, so every PlayerRegisters instance reads and writes the same GPR values.
	 */
	protected static Map mPcRegistryMap = new HashMap();

	public PlayerRegisters() {
	}

	public void Initialize() {
		for (int i = 0; i < mPSRs.length; i++) {
			mPSRs[i] = DefaultPlayerSettings.get(i);
		}
		
		// The bundled file is tried only when the first path is missing, unreadable or fails to
		// parse.
		if (!LoadValuesFromFile(Config2.getInstance().GetPlaybackResourcePath() + Config2.getInstance().PlayerRegistersFilePath)) {
			LoadValuesFromFile(java.net.URLDecoder.decode(getClass().getResource(PlayerRegistersPath).getPath()));
		}
		
	}

	/**
	 * Returns false for a null path, a missing or unreadable file, or a parse exception. It
	 * returns true after a successful parse even if no PSR entries were loaded.
	 */
	protected boolean LoadValuesFromFile(String playerRegistersPath) {
		if (playerRegistersPath != null) {

			File f = new File(playerRegistersPath);
			if (f.exists() && f.canRead()) {
				try {
					ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(f)), this);

				} catch (Exception e) {
					return false;
				}

				if (PSR != null) {
					for (int i = 0; i < PSR.length; i++) {

						// Null entries and register numbers outside 0..31 are skipped.
						if (PSR[i] != null && PSR[i].Number >= 0 && PSR[i].Number < mPSRs.length) {
							mPSRs[PSR[i].Number] = PSR[i].getValue();
						}
					}

				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public int getGPR(int number) throws IllegalArgumentException {
		Integer key = new Integer(number);
		if (mPcRegistryMap.containsKey(key)) {
			return ((Long) mPcRegistryMap.get(key)).intValue();
		} else
			return 0;

	}

	public void setGPR(int index, int value) throws IllegalArgumentException {

		Integer key = new Integer(index);
		Long lValue = new Long(value);
		mPcRegistryMap.put(key, lValue);
	}

	public int getPSR(int number) throws IllegalArgumentException {
		if (number < 0 || number >= mPSRs.length) {
			throw new IllegalArgumentException();
		}

		return mPSRs[number];

	}

	/**
	 * Out-of-range indices are ignored silently here, while getPSR throws for them.
	 */
	public void setPSR(int index, int value) {

		if (index < 0 || index >= mPSRs.length) {
			return;
		}
		long size = 0;

		size = RegisterAccess.PSR_MASKS[index];

		// Only bits allowed by that register's mask are kept.
		value = (int) (value & size);
		mPSRs[index] = value;

	}

	/**
	 * The new value is fitted inside bitmask, bits outside bitmask are kept from the current
	 * register, and the result is masked again by setPSR.
	 */
	public void setPSR(int index, int value, int bitmask) {
		int lValue = AdjustRegisterValue(value, bitmask);
		lValue = lValue | (mPSRs[index] & ~bitmask);
		setPSR(index, lValue);
	}

	// rotates the value until it fits inside the bitmask, at most 32 times
	protected int AdjustRegisterValue(int lValue, int bitmask) {
		// Example: value 4 with bitmask 1 becomes 2, then 1; 1 & 1 == 1, so the loop stops after
		// two rotations and returns 1.
		int loopCounter = 0;
		while (((lValue & bitmask) != lValue) && (loopCounter < 32)) {
			lValue = Rotate(lValue, 1);
			loopCounter++;
		}
		return lValue;
	}

	private int Rotate(int m, int n) {
		// Combines a right shift by n with a left shift by 32 - n.
		return (m >> n) | (m << (32 - n));
	}

	

}
