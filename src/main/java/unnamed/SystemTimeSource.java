/*
 * Animation whose getCurrentTime reports the system clock in milliseconds.
 */
package unnamed;

public class SystemTimeSource extends Animation {

	public SystemTimeSource() {
		super();
	}

	public SystemTimeSource(long time) {
	}
	
	protected long getCurrentTime() {
		return System.currentTimeMillis();
	}
	
}
