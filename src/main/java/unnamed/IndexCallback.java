/*
 * Single-method callback that receives an int index named current.
 */
package unnamed;

public interface IndexCallback {
    void onIndexChanged(int current);
}
