/*
 * Builds one AnimationTimer for the overlay given to setOverlay, from point 0 to 1 with zero
 * times; with no overlay the list is empty.
 */
package unnamed;

import java.util.ArrayList;

public class SpriteTrack extends KeyframeTrack {
    private ActionItem spr;

    @Override
    public ArrayList buildEvents(RenderContext ef, MenuPage in) {
        ArrayList events = new ArrayList();
        if (spr != null) {
            events.add(new AnimationTimer(new Easing(), spr, 
                    new int[1], new int[] {1}, 0L, 0L));
        }
        return events;
    }

    public void setOverlay(ActionItem spr) {
        this.spr = spr;
    }
}
