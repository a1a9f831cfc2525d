/*
 * On execute, stores the Title2.BINDED_TITLE binding state and always returns true.
 */
package unnamed;

public class ShowMessageAction extends AbstractBehavior {

    public boolean execute(Event e) {
        BdLiveStatus.storeBindingState(Title2.BINDED_TITLE);
        return true;
    }
}
