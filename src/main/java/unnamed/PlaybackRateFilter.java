/*
 * Compares the current bookmark rate exactly against the configured rates, returning matchResult
 * on a hit and its negation on a miss or when no rates are set.
 */
package unnamed;

public class PlaybackRateFilter implements Filter {
	private float[] rates;
	private boolean matchResult = true;

	public boolean evaluate(Object param) {
		if (rates != null) {
			float rate = BookmarkManager.getRate();
			for (int i = 0; i < rates.length; i++)
				if (rates[i] == rate)
					return matchResult;
		}
		return !matchResult;
	}

	public void setRates(float[] rates) {
		this.rates = rates;
	}
	
	public void setMatchResult(boolean matchResult) {
		this.matchResult = matchResult;
	}
	
}
