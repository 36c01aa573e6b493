/*
 * Callback pair without arguments, one for opening and one for closing.
 */
package unnamed;

public interface StateChangeListener {
	public void onOpen();
	public void onClose();
}
