/*
 * Turns the integer state held by BdLiveUpdater into a coarse state and a detail subState, kept in
 * static fields shared by all callers. updateState first runs ensureStatus, which for any updater
 * state other than 0 to 3 calls checkBdBound to re-check the binding from "bd_bound.xml" and store
 * the result or an error code picked by exception type. It then maps the updater's state through
 * its switch; execute repeats this on each event and returns the inherited enabled flag.
 */
package unnamed;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class StatusChecker extends AbstractBehavior
{
    private static int state;
    private static int subState;
    
    public boolean execute(Event event)
    {
        updateState();
        return enabled;
    }
    
    public static void updateState()
    {
        // Resetting subState first means updater states 2, 3, 4 and 7, which only set state,
        // report subState 0.
        subState = 0;
        ensureStatus();
        
        final int bdLiveState = BdLiveUpdater.getInstance().getState();
        // For example, if checkBdBound caught a NoSuchAlgorithmException it stored 9, which maps
        // here to state 3 with subState 2; updater states 2 and 3 both give state 0.
        switch (bdLiveState) {
            case 0: {
                subState = 6;
                state = 3;
                break;
            }
            case 1: {
                subState = 7;
                state = 3;
                break;
            }
            case 2:
            case 3: {
                state = 0;
                break;
            }
            case 4: {
                state = 2;
                break;
            }
            case 5: {
                subState = 5;
                state = 3;
                break;
            }
            case 6: {
                subState = 4;
                state = 3;
                break;
            }
            case 7: {
                state = 1;
                break;
            }
            case 8: {
                subState = 3;
                state = 3;
                break;
            }
            case 9: {
                subState = 2;
                state = 3;
                break;
            }
            case 10: {
                subState = 1;
                state = 3;
                break;
            }
            case 11: {
                state = 3;
                subState = 8;
                break;
            }
            // An unlisted updater state leaves state at its previous value, starting from 0, while
            // subState stays 0.
            default:
                break;
        }
    }
    
    public static int getState() {
        return state;
    }
    
    public static int getSubState() {
        return subState;
    }
    
    protected static void checkBdBound() {
        try {
            final int status = BdLiveUpdater.getInstance().checkBindStatus("bd_bound.xml");
            BdLiveUpdater.getInstance().setState(status);
        }
        catch (MessageException ex) {
            BdLiveUpdater.getInstance().setState(5);
            ex.printStackTrace();
        }
        catch (NoSuchAlgorithmException e) {
            BdLiveUpdater.getInstance().setState(9);
            e.printStackTrace();
        }
        catch (IOException e2) {
            BdLiveUpdater.getInstance().setState(6);
            e2.printStackTrace();
        }
        catch (WrappedException2 e3) {
            BdLiveUpdater.getInstance().setState(10);
            e3.printStackTrace();
        }
        catch (RuntimeException e4) {
            Log.error("Exception in CheckStatus: " + e4.toString());
        }
        catch (Exception e5) {
            Log.error("Exception in CheckStatus: " + e5.toString());
        }
    }
    
    public static void ensureStatus() {
        final int bd_live_state = BdLiveUpdater.getInstance().getState();
        switch (bd_live_state) {
            case 0:
            case 1:
            case 2:
            case 3: {
                break;
            }
            default: {
                checkBdBound();
                if (bd_live_state != BdLiveUpdater.getInstance().getState()) {
                    BdLiveUpdater.getInstance().getState();
                    break;
                }
                break;
            }
        }
    }
}
