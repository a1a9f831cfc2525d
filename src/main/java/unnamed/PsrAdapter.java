package unnamed;

public class PsrAdapter extends RegisterAccess{

    /**
     * Register Access API to set PSR values
     */
    public void setPSR(int aRegNum, int aValue){
        // Passes the call straight on to the inherited register object.
        registers.setPSR(aRegNum, aValue);
    }

    /**
     * This overload also passes the mask through to the register object.
     */
    public void setPSR(int aRegNum, int aValue, int aMask ){
        registers.setPSR(aRegNum, aValue, aMask);
    }
}
