package unnamed;

/**
 * The player's register bank: 32 PSRs and the GPRs. On the PC (AppMode.usesPsrAdapter) it is a
 * PlayerRegisters filled from the registers file; on a player it reads and writes through the
 * platform's org.bluray.system.RegisterAccess, where PSRs can only be read.
 */
public abstract class StateRegister {
	private static StateRegister instance;

	/**
	 * Created on first use; on the PC Config2 must be loaded by then.
	 */
	public static synchronized StateRegister getInstance() {
		if (instance == null) {
			// The mode is checked only once, so a later change of mode does not switch the bank.
			if (AppMode.getInstance().usesPsrAdapter()) {
				PlayerRegisters registers = new PlayerRegisters();
				// Initialize fills the registers from the registers file, so they are ready before
				// the first read.
				registers.Initialize();
				instance = registers;
			} else {
				instance = new PlatformRegisters();
			}
		}
		return instance;
	}

	public abstract int getGPR(int number) throws IllegalArgumentException;

	public abstract void setGPR(int index, int value) throws IllegalArgumentException;

	public abstract int getPSR(int number) throws IllegalArgumentException;

	public abstract void setPSR(int index, int value);

	/**
	 * Only the bits of bitmask change.
	 */
	public abstract void setPSR(int index, int value, int bitmask);

	/**
	 * The registers of a real player.
	 */
	private static class PlatformRegisters extends StateRegister {
		/**
		 * Taken once, when this bank is created.
		 */
		private final org.bluray.system.RegisterAccess access = org.bluray.system.RegisterAccess.getInstance();

		public int getGPR(int number) throws IllegalArgumentException {
			return access.getGPR(number);
		}

		public void setGPR(int index, int value) throws IllegalArgumentException {
			access.setGPR(index, value);
		}

		public int getPSR(int number) throws IllegalArgumentException {
			return access.getPSR(number);
		}

		/**
		 * Every PSR write on a player throws, the bitmask form included. Callers that write PSRs
		 * must run only on the PC.
		 */
		public void setPSR(int index, int value) {
			throw new UnsupportedOperationException("PSR " + index + " is read-only on a player");
		}

		public void setPSR(int index, int value, int bitmask) {
			throw new UnsupportedOperationException("PSR " + index + " is read-only on a player");
		}
	}
}
