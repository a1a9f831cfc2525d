package unnamed;

/**
 * Handles event 1001 from the download button "bdlive_download_btn" (sent by BdliveJumpHandler
 * when an update is offered): on a worker thread it downloads the latest update into the binding
 * unit, asks for the binding and, once bound, jumps to the bound title. On the PC simulator the
 * binding is not available, so the files stay in the binding unit and no jump is made. Where no jump
 * is made, the playlist suspension that BdliveJumpHandler started (3030) is cancelled (3033).
 */
public class BdLiveDownloadHandler extends AbstractBehavior {

    public boolean execute(Event event) {
        if (event.getEventType() != 1001) {
            return enabled;
        }
        // The download runs on a worker thread, so execute returns at once and the event is
        // answered while the update is still loading.
        WorkerPool.submit(new Downloadable() {
            public void run() {
                if (!downloadAndBind()) {
                    // Any failure, a refused binding included, cancels the suspension; on success
                    // the jump to the bound title takes over instead.
                    NotificationCenter.getInstance().sendNotificationNoData(3033);
                }
            }
        }, "BD-Live Update");
        return enabled;
    }

    /**
     * @return whether the update was downloaded and bound
     */
    static boolean downloadAndBind() {
        BdLiveUpdater updater = BdLiveUpdater.getInstance();
        try {
            updater.loadConfig(Config2.getInstance().GetResourcePath() + BdLiveStatus.CONFIG_FILE);
            if (!updater.downloadLatestVersion()) {
                Log.error("BD-Live: the update could not be downloaded");
                return false;
            }
            if (!updater.requestBinding()) {
                return false;
            }
            // The state is stored before the jump, so openTitleJumpIfBdLive sees the bound title
            // in the GPR and does not jump a second time.
            BdLiveStatus.storeBindingState(Title2.BINDED_TITLE);
            updater.jumpToTitle(Title2.BINDED_TITLE);
            return true;
        } catch (Exception e) {
            Log.error("BD-Live: update failed: " + e);
            return false;
        }
    }
}
