/*
 * Timer task that calls the owner's EndSplash while holding the lock of the active disc's playlist
 * named by owner.Name.
 */
package unnamed;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final TopMenuPlaylist owner;

    SplashTimerTask(TopMenuPlaylist owner) {
        this.owner = owner;
    }
    
    public void run() {
        synchronized (ProjectModel.getInstance().getActiveDisc().GetPL(owner.Name)) {
            owner.EndSplash();
        }
    }
}
