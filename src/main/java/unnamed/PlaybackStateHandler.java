package unnamed;

public class PlaybackStateHandler
        extends StudioResourceFactory {
    static PlaybackStateHandler instance;

    public static Resource getInstance() {
        if (instance == null)
            instance = new PlaybackStateHandler();
        return instance;
    }

    protected PlaybackStateHandler() {
        super();
    }

    protected void onActivate(Playlist pl) {
    }

    public boolean handleRequest(Playlist pl) {
        if (pending) {
            pending = checkPending();

            return apply(resolve(pl), getTarget());
        }

        return false;
    }
}
