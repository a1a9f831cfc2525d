/*
 * Callback that receives a key code together with an array of correction strings.
 */
package unnamed;

public interface ResultListener {
    public void onResult(int keycode, String[] corrections);
}
