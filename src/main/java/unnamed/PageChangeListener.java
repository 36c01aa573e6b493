/*
 * Callbacks for pager scrolling: scroll state changes, ongoing position with fractional and pixel
 * offsets, and page selection.
 */
package unnamed;

public interface PageChangeListener {
	void onPageScrollStateChanged(int state);
	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	void onPageSelected(int position);
}
