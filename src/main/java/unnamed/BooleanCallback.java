package unnamed;

/**
 * Callback for a boolean value.
 */
public interface BooleanCallback {
    /**
     * Called when a value has changed.
     */
    public void onChanged(boolean enabled);
}
