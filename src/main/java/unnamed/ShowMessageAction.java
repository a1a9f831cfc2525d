package unnamed;

public class ShowMessageAction extends AbstractBehavior {

    public boolean execute(ActionEvent e) {
        // Records BINDED_TITLE as the binding state and returns true whatever enabled holds.
        BdLiveStatus.storeBindingState(BindingData.BINDED_TITLE);
        return true;
    }
}
