package unnamed;

/**
 * Hears the index that a GridSlideView has switched to.
 */
public interface SelectListener {
    /**
     * The index is passed on as the view gives it; no range is checked here.
     */
    void onItemSelected(int index);
}
