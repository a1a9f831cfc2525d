package unnamed;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The news feed: news.xml on the server holds one &lt;item&gt; per DiscDetails. The items are left in
 * SharedValueStore under NEWS_ITEMS (a List of DiscDetails), where NewsMenuHandler and NewsTicker
 * read them.
 */
public class NewsFeed implements Playable {

    /** The feed on the server. */
    public static final String NEWS_URL = "http://server.example/news.xml";

    /** The SharedValueStore key of the items. */
    public static final String NEWS_ITEMS = "NEWS_ITEMS";

    /** The items of the feed, filled by the XML loader. */
    public DiscDetails[] item;

    /**
     * Fetches the feed and stores its items.
     * 
     * @return the items; empty when the feed could not be read, and nothing is stored then
     */
    public static List load() {
        NewsFeed feed = new NewsFeed();
        try {
            // The fetch is sent with no parameters. The loader fills the public item field of
            // feed.
            ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(
                    HttpClient.fetchWithParams(NEWS_URL, new HashMap()))), feed);
        } catch (Exception e) {
            // Any failure, in fetch or parse, leaves the stored items as they were.
            Log.warn("News feed not available", e);
            return new ArrayList();
        }
        ArrayList items = new ArrayList();
        // A feed with no items stores an empty list, which replaces earlier items.
        for (int i = 0; feed.item != null && i < feed.item.length; i++) {
            items.add(feed.item[i]);
        }
        SharedValueStore.putValue(NEWS_ITEMS, items);
        return items;
    }

    /**
     * Fetches the feed on a worker thread.
     */
    public static void loadInBackground() {
        // The list load returns is dropped here. Readers take the items from SharedValueStore.
        WorkerPool.submit(new Downloadable() {
            public void run() {
                load();
            }
        }, "News Feed");
    }
}
