/*
 * Handles an activation event (type 1001 whose source is a StateContainer) by choosing between a
 * title jump and a download prompt, based on appKey and the download status from StatusChecker.
 * Either route reposts a type 1001 event whose source is one of two shared ActionButtons, after
 * copying the triggering event's extra info onto that button. While it decides, the EventManager
 * is paused; stale events are removed before it resumes. Set appKey with setAppKey before the
 * handler runs; it defaults to 0.
 */
package unnamed;

public class BdliveJumpHandler extends AbstractBehavior
{
    private int appKey = 0;    
    
    public BdliveJumpHandler()
    {
    }


    @Override
    public boolean execute(Event event)
    {
        StateContainer btarget = null;
        // Only event type 1001 carries a StateContainer source; any other type skips all handling
        // and returns the enabled flag.
        if(event.getEventType() == 1001)
        {
            btarget = (StateContainer)event.getSource();
        }

        if(btarget != null)
        {
            EventManager.getInstance().setPaused(true);
            NotificationCenter.getInstance().sendNotificationNoData(3030);

            // Stays true for app key 4, for state 2 when it is not turned into a download, for
            // state 3 and for any unlisted state. Those paths end with notification 3033 and
            // return false, while states 0 and 1 fall through to return enabled.
            boolean doPostHandlingAndReturn = true;
            // app key 4 jumps straight to the case, the others depend on the download status
            if(appKey == 4) {
                sendCaseJump(event, btarget);
            } else {
                StatusChecker.updateState();
                switch(StatusChecker.getState()) {
                    case 0:
                        sendCaseJump(event, btarget);
                        doPostHandlingAndReturn = false;
                        break;
                    case 1:
                        sendDownloadJump(event);
                        doPostHandlingAndReturn = false;
                        break;
                    case 2:
                        // State 2 is refreshed once more. If it has become 1 in the meantime, the
                        // download path is taken instead of recording case id 2.
                        StatusChecker.updateState();
                        if(StatusChecker.getState() == 1) {
                            sendDownloadJump(event);
                            doPostHandlingAndReturn = false;
                        } else {
                            JumpStateRegistry.forAppKey(appKey).setCaseId(2);
                        }
                        break;
                    case 3:
                        // In the registry entry for this app key, sub-state 2 gives case id 4, 3
                        // gives 3, 4 gives 1, 6 gives 5, 7 gives 0 and 8 gives 3. Other sub-states
                        // record nothing.
                        switch(StatusChecker.getSubState()) {
                            case 2:
                                JumpStateRegistry.forAppKey(appKey).setCaseId(4);
                                break;
                            case 3:
                                JumpStateRegistry.forAppKey(appKey).setCaseId(3);
                                break;
                            case 4:
                                JumpStateRegistry.forAppKey(appKey).setCaseId(1);
                                break;
                            case 6:
                                JumpStateRegistry.forAppKey(appKey).setCaseId(5);
                                break;
                            case 7:
                                JumpStateRegistry.forAppKey(appKey).setCaseId(0);
                                break;
                            case 8:
                                JumpStateRegistry.forAppKey(appKey).setCaseId(3);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            // This cleanup runs on each path through the block that does not throw, so the
            // EventManager is resumed after every handled event.
            EventManager.getInstance().removeStaleEvents();
            EventManager.getInstance().setPaused(false);

            if(doPostHandlingAndReturn) {
                NotificationCenter.getInstance().sendNotificationNoData(3033);
                return false;
            }
        } //if btarget != null
        return enabled;
    }

    private void sendDownloadJump(Event event)
    {
        // The buttons are static and shared by all handler instances. Each is created on first use
        // and then reused, and nothing here clears its extra info, so keys from earlier jumps
        // remain unless they are overwritten.
        if(downloadButton == null) {
            createDownloadButton();
        }
        downloadButton.getExtraInfo().put(";appkey", new Integer(appKey));
        //download button will need  event's  extra info
        downloadButton.getExtraInfo().putAll(event.getExtraInfo());
        // putAll runs after the app key is stored, so an event carrying its own ";appkey" entry
        // overrides it.
        downloadButton.getExtraInfo().put("#orig-but-crl", event.getSource());
        EventManager.getInstance().postWithSource(new Event(1001), downloadButton);
    }

    private void sendCaseJump(Event event, StateContainer btarget)
    {
        if(jumpTitleButton == null) {
            createJumpTitleButton();
        }
        jumpTitleButton.getExtraInfo().put(";appkey", new Integer(appKey));
        // the app key selects the case id the jump button sends
        switch(appKey) {
            case 0:
                jumpTitleButton.getExtraInfo().put("CASE_ID", new Integer(1));
                break;
            case 1:
                jumpTitleButton.getExtraInfo().put("CASE_ID", new Integer(4));
                break;
            case 2:
                jumpTitleButton.getExtraInfo().put("CASE_ID", new Integer(2));
                break;
            case 3:
                jumpTitleButton.getExtraInfo().put("CASE_ID", new Integer(5));
                break;
            case 4:
                jumpTitleButton.getExtraInfo().put("CASE_ID", new Integer(6));
                break;
            // Any other app key leaves CASE_ID at the value the shared button last held.
            default:
                break;
        }
        //jumpTitleButton will need  event's  extra info
        jumpTitleButton.getExtraInfo().putAll(event.getExtraInfo());
        jumpTitleButton.getExtraInfo().put("#orig-but-crl", event.getSource());
        EventManager.getInstance().postWithSource(new Event(1001), jumpTitleButton);
    }

    private static ActionButton jumpTitleButton;

    private void createJumpTitleButton()
    {
        jumpTitleButton = new ActionButton("bdlive_jump_title_btn", "DEFAULT_SKIN");
    }

    private static ActionButton downloadButton;

    private void createDownloadButton()
    {
        downloadButton = new ActionButton("bdlive_download_btn", "DEFAULT_SKIN");
        downloadButton.getIdentification().addGroup("dl-bdlive");
    }

    public void setAppKey(int appKey)
    {
        this.appKey = appKey;
    }

}
