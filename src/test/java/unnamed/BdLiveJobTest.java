package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * BD-Live from the launcher's start, against the local studio server of stubs/ on a free loopback
 * port: the start-up status check and the news feed; then by keys from the top menu the BD-Live
 * button with the server stopped (the top menu stays) and running again (the offered update is
 * downloaded into the binding unit, which the PC simulator does not bind, and the BD-Live page
 * opens), the news page and its items and panes; then the trailers of the downloaded content.
 */
public class BdLiveJobTest {

    @Test
    public void statusNewsDownloadAndTrailersFromTheStudioServer() throws Exception {
        File data = new File(System.getProperty("basedir", "../../.."), "stubs/studio/data");
        // nanoTime gives each run its own server state directory.
        File state = new File(System.getProperty("java.io.tmpdir"), "studio-" + System.nanoTime());
        // Port 0 takes a free port; the restart below reuses it so the server property set next
        // stays valid.
        HttpServer server = startServer(data, state, 0);
        int port = server.getAddress().getPort();
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        System.setProperty("bluray.profile.2", "YES");
        try {
            LauncherHarness.start();
            // Not bound yet and version 2 offered.
            assertEquals(7, BdLiveUpdater.getInstance().getState());
            // The news feed arrives asynchronously; the list is read only once it has been stored.
            LauncherHarness.waitFor("news", new LauncherHarness.Condition() {
                public boolean holds() {
                    return SharedValueStore.getValue(NewsFeed.NEWS_ITEMS) != null;
                }
            });
            List news = (List) SharedValueStore.getValue(NewsFeed.NEWS_ITEMS);
            assertEquals(2, news.size());
            assertEquals("New release on Blu-ray.", ((DiscDetails) news.get(0)).description);

            // The server stopped: OK on the BD-Live button (below SUBTITLES) leaves the top menu working.
            server.stop(0);
            // Key 40 is DOWN; four steps from the top menu's first button reach the BD-Live
            // button.
            for (int i = 0; i < 4; i++) {
                LauncherHarness.key(40);
            }
            assertEquals(Loaders.PlaybackMenuIds.bdLiveButtonId, selected().getIdentification().getID());
            LauncherHarness.key(10);
            assertEquals(6, BdLiveUpdater.getInstance().getState());
            assertEquals(LauncherHarness.TOP_MENU, LauncherHarness.menuId());
            // UP (38) to SUBTITLES proves the focus is intact; DOWN then puts it back on BD-Live
            // for the next OK.
            LauncherHarness.key(38);
            assertEquals("TMSUBTITLEBTN", selected().getIdentification().getID());
            LauncherHarness.key(40);

            // The server running again: the offered update is downloaded and the BD-Live page opens.
            server = startServer(data, state, port);
            LauncherHarness.key(10);
            LauncherHarness.waitForMenu(Loaders.PlaybackMenuIds.bdLiveMenuId);
            assertEquals(1, StatusChecker.getState());
            // Final so the anonymous condition can read it.
            final File bound = BindingUnitStore.getInstance().getFile("bd_bound.xml", true);
            LauncherHarness.waitFor("update downloaded", new LauncherHarness.Condition() {
                public boolean holds() {
                    return bound.exists() && BindingUnitStore.getInstance().getFile("bumf.xml", true).exists();
                }
            });
            // No title jump follows on the PC, so the menu playlist's suspension is cancelled.
            LauncherHarness.waitFor("suspension cancelled", new LauncherHarness.Condition() {
                public boolean holds() {
                    return Playlist.mSuspendedPL == null;
                }
            });

            // Its news entry opens the news page: one entry per item with its picture, the others
            // hidden and out of focus; UP/DOWN step through the items, LEFT/RIGHT through the panes.
            LauncherHarness.key(10);
            LauncherHarness.waitForMenu("NEWS_MENU_ID");
            MenuPage page = SystemStateManager.getDefaultScope().getMenuObject();
            List entries = page.getButtons();
            ImageComponent thumbnail = (ImageComponent) page.findFirstById("NEWS_THUMBNAIL_GROUP");
            assertSame(entries.get(0), selected());
            // Each entry carries its news item under MYXER_ITEM_ID.
            assertSame(news.get(0), selected().getExtraInfo().get("MYXER_ITEM_ID"));
            assertEquals(1, thumbnail.getItems().size());
            Object picture = thumbnail.getItems().get(0);
            assertFalse(((StateContainer) entries.get(2)).isVisible());
            LauncherHarness.key(40);
            assertSame(news.get(1), selected().getExtraInfo().get("MYXER_ITEM_ID"));
            // Moving to the next item replaces the picture.
            assertNotSame(picture, thumbnail.getItems().get(0));
            // Round past the hidden entries, both ways.
            LauncherHarness.key(40);
            // DOWN from the second entry wraps to the first and skips the hidden third.
            assertSame(entries.get(0), selected());
            LauncherHarness.key(38);
            assertSame(entries.get(1), selected());
            List panes = page.findById("NEWS_INFO_PANE_GROUP", false);
            // RIGHT (39) hides the first pane and shows the second; LEFT (37) brings the first
            // back.
            LauncherHarness.key(39);
            assertFalse(((Widget) panes.get(0)).isVisible());
            assertTrue(((Widget) panes.get(1)).isVisible());
            LauncherHarness.key(37);
            assertTrue(((Widget) panes.get(0)).isVisible());

            // The bound title's own status check and trailers: the trailer clip is downloaded.
            StatusChecker.checkBdBound();
            assertEquals(2, BdLiveUpdater.getInstance().getState());
            assertEquals(401, Title2.BINDED_TITLE);
            TrailersManager trailers = TrailersManager.getInstance();
            BluRayTitle trailer = trailers.getTrailers().trailer_info[0];
            assertEquals(6, trailers.startPlaylist(trailer));
            LauncherHarness.waitFor("trailer downloaded", new LauncherHarness.Condition() {
                public boolean holds() {
                    RegisterAccess.getInstance();
                    return BindingUnitStore.getInstance().getFile("trailers/00001.m2ts", true).exists()
                            && RegisterAccess.getPsr4() == 401;
                }
            });
        } finally {
            // The variable is reassigned on restart, so this stops whichever server is running
            // last.
            server.stop(0);
        }
    }

    /**
     * Loaded by name and invoked as a static start(data, state, port); port 0 picks a free port.
     */
    private static HttpServer startServer(File data, File state, int port) throws Exception {
        return (HttpServer) Class.forName("studio.StudioServer")
                .getMethod("start", new Class[] { File.class, File.class, int.class })
                .invoke(null, new Object[] { data, state, new Integer(port) });
    }

    private static StateContainer selected() {
        return SystemStateManager.getDefaultScope().getMenuObject().getSelectedButton();
    }
}
