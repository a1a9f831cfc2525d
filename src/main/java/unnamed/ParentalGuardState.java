/*
 * A stream state with qualifier 3 that rejects every stream while RegisterAccess.isPsr14FlagSet()
 * is true.
 */
package unnamed;

public class ParentalGuardState extends PlayerStreamState {
	public ParentalGuardState(StreamProfile streamProfile) {
		super(streamProfile);
	}

	public int getQualifier() {
		return 3;
	}

	protected boolean isStreamValid(StreamDescriptor stream) {
		return !RegisterAccess.isPsr14FlagSet();
	}
}
