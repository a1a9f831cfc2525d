/*
 * Behavior that, when the profile supports BD-Live, asks the updater to unbind and restore unless
 * its state is 0 or 1.
 */
package unnamed;

import org.bluray.vfs.PreparingFailedException;

public class BdLiveHandler extends AbstractBehavior{

    public boolean execute(Event anEvent) {
        if(!ProjectModel.getInstance().IsProfileHasBdLive()){
            return enabled;
        }

        if(BdLiveUpdater.getInstance().getState() == 1 || BdLiveUpdater.getInstance().getState() == 0){

            return enabled;
        }
        // A failed preparation is only printed, and execute still returns enabled.
        try{
    		BdLiveUpdater.getInstance().unbindAndRestore();
        }catch(PreparingFailedException e){
        	e.printStackTrace();
        }

        return enabled;
    }


}
