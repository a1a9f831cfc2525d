/*
 * A behavior that, on each execute, sets the active disc's top-menu playlist start mark to its
 * mark field (0 unless set) and returns its inherited enabled flag.
 */
package Loaders;

import unnamed.AbstractBehavior;
import unnamed.Event;
import unnamed.ProjectModel;

public class TopMenuStartHandler extends AbstractBehavior {

    int mark;

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    @Override
    public boolean execute(Event event) {

        ProjectModel.getInstance().getActiveDisc().getTopMenuPl().SetStartMark(mark);
        return enabled;
    }
}
