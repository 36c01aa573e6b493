package unnamed;

/**
 * Callback for a float value.
 */
public interface FloatCallback {
    /**
     * Called when a value has changed.
     */
    public void onValueChanged(float value);
}
