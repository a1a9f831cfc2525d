/*
 * Accepts only events whose StateContainer source sits inside a ButtonGroup as the last entry of
 * that group's button list; any other object or source is rejected. Position is found with
 * indexOf, which compares by equals.
 */
package unnamed;

import java.util.List;

public class LastChildFilter implements Filter {
    @Override
    public boolean evaluate(final Object o) {
        if (o instanceof Event) {
            final Event event = (Event)o;
            if (event.getSource() instanceof StateContainer) {
                final Widget widget = (StateContainer)event.getSource();
                if (widget.getParent() instanceof ButtonGroup) {
                    final List children = ((ButtonGroup)widget.getParent()).getButtons();
                    final int index = children.indexOf(widget);
                    if (index == children.size() - 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
