package unnamed;

/**
 * Keeps a state flag in SharedValueStore under its state key: a playlist ending (1005) clears
 * it, any other event sets it to the identification of the playlist the event names (extra
 * info ID), or else of the event's source. Animation params, when set, are kept under the state
 * key followed by ".ANIMATION" for the views that show the change.
 */
public class StateFlagHandler extends AbstractBehavior {
    private String stateKey;
    private AnimationParams animationParams;

    /**
     * Nothing is stored until a state key is set.
     */
    public boolean execute(Event e) {
        if (stateKey == null) {
            return enabled;
        }
        // A playlist ending stores null and leaves any stored animation params as they were.
        if (e.getEventType() == 1005) {
            SharedValueStore.putValue(stateKey, null);
            return enabled;
        }
        Identification value = null;
        Object id = e.getExtraInfo() != null ? e.getExtraInfo().get("ID") : null;
        // An ID that names no playlist of the active disc falls back to the event source.
        if (id != null) {
            Playlist pl = ProjectModel.getInstance().getActiveDisc().GetPL(id.toString());
            if (pl != null) {
                value = pl.getIdentification();
            }
        }
        if (value == null && e.getSource() != null) {
            value = e.getSource().getIdentification();
        }
        // With neither an ID nor a source, null is stored, which clears the flag just as 1005
        // does.
        SharedValueStore.putValue(stateKey, value);
        // Without params, the params stored by an earlier event stay under the ".ANIMATION" key.
        if (animationParams != null) {
            SharedValueStore.putValue(stateKey + ".ANIMATION", animationParams);
        }
        return enabled;
    }

    public void setStateKey(String stateKey) {
        this.stateKey = stateKey;
    }

    public void setAnimationParams(AnimationParams animationParams) {
        this.animationParams = animationParams;
    }
}
