/*
 * Timer task that calls the owner's EndMediaPresTimer while holding the lock of the active disc's
 * playlist named by owner.Name.
 */
package unnamed;

import java.util.TimerTask;

class MediaPresTimerTask extends TimerTask {
    final TopMenuPlaylist owner;

    MediaPresTimerTask(TopMenuPlaylist owner) {
        this.owner = owner;
    }
    
    public void run() {
        synchronized (ProjectModel.getInstance().getActiveDisc().GetPL(owner.Name)) {
            owner.EndMediaPresTimer();
        }
    }
}
