package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * BD-Live from the launcher's start, against the local studio server of stubs/ on a free loopback
 * port: the start-up status check, the news, the download of the offered update into the binding
 * unit (the PC simulator does not bind it), then the trailers of the downloaded content.
 */
public class BdLiveJobTest {

    @Test
    public void statusNewsDownloadAndTrailersFromTheStudioServer() throws Exception {
        File state = new File(System.getProperty("java.io.tmpdir"), "studio-" + System.nanoTime());
        HttpServer server = (HttpServer) Class.forName("studio.StudioServer")
                .getMethod("start", new Class[] { File.class, File.class, int.class })
                .invoke(null, new Object[] { new File(System.getProperty("basedir", "../../.."),
                        "stubs/studio/data"), state, new Integer(0) });
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("bluray.profile.2", "YES");
        try {
            LauncherHarness.start();
            // Not bound yet and version 2 offered.
            assertEquals(7, BdLiveUpdater.getInstance().getState());
            LauncherHarness.waitFor("news", new LauncherHarness.Condition() {
                public boolean holds() {
                    return SharedValueStore.getValue(NewsFeed.NEWS_ITEMS) != null;
                }
            });
            List news = (List) SharedValueStore.getValue(NewsFeed.NEWS_ITEMS);
            assertEquals(2, news.size());
            assertEquals("New release on Blu-ray.", ((DiscDetails) news.get(0)).description);

            // A BD-Live button press: the offered update sends it on to the download button.
            Event press = new Event(1001);
            press.setSource(new ActionButton("bdlive_btn", "DEFAULT_SKIN"));
            Loaders.MenuFactory.bdliveJumpFirst.execute(press);
            assertEquals(1, StatusChecker.getState());
            final File bound = BindingUnitStore.getInstance().getFile("bd_bound.xml", true);
            LauncherHarness.waitFor("update downloaded", new LauncherHarness.Condition() {
                public boolean holds() {
                    return bound.exists() && BindingUnitStore.getInstance().getFile("bumf.xml", true).exists();
                }
            });
            StatusChecker.checkBdBound();
            assertEquals(2, BdLiveUpdater.getInstance().getState());
            assertEquals(401, Title2.BINDED_TITLE);

            // The trailers of the new content: the bound title is entered, the clip downloaded.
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
            server.stop(0);
        }
    }
}
