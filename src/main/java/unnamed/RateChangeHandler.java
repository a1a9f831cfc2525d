/*
 * Holds back the first rate-change event of type 1200 and posts a 1402 after a delay of 400. When
 * that 1402 arrives, it reposts a fresh 1200, which then passes with its rate recorded.
 */
package unnamed;

public class RateChangeHandler extends AbstractBehavior{
	
	private boolean delayArmed = false;
	private boolean rateSettled = false;
	private float lastRate = 0.0f;
	private float pendingRate = 0.0f;
	
	public RateChangeHandler(){
		priority = Integer.MAX_VALUE;
		EventManager.getInstance().register(this, new Event(this,1402));
		EventManager.getInstance().register(this, new Event(1200));
	}
	
	public boolean execute(Event triggeringEvent) {
		float currentRate = Math.abs(BookmarkManager.getRate());
		
		// A 1200 that arrives while the delay is pending passes only if the absolute rate differs
		// from both lastRate and pendingRate; for example, lastRate 0, pending 2.0 and current 4.0
		// passes.
		if(!delayArmed && !rateSettled && triggeringEvent.getEventType() == 1200){
			delayArmed = true;
			pendingRate = currentRate;
			
			EventManager.getInstance().postDelayed(400, new Event(this,1402));
			return false;
		}else if(!delayArmed && rateSettled && triggeringEvent.getEventType() == 1200){
			rateSettled = false;
			lastRate = pendingRate;
			return true;
		}else if(delayArmed && triggeringEvent.getEventType() == 1200){
			delayArmed = false;
			rateSettled = false;
			
			if(currentRate == lastRate || currentRate == pendingRate){
				return false;
			}
			
			lastRate = currentRate;
			return true;
		}else if(delayArmed && triggeringEvent.getEventType() == 1402){
			delayArmed = false;
			rateSettled = true;
			EventManager.getInstance().post(new Event(1200));
			return true;
		}
		
		return enabled;
	}
}
