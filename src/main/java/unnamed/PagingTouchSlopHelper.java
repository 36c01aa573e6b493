/*
 * Returns the density-scaled paging touch slop in pixels from the given configuration.
 */
package unnamed;

import android.view.ViewConfiguration;

class PagingTouchSlopHelper {
	public static int getPagingTouchSlop(ViewConfiguration config) {
		return config.getScaledPagingTouchSlop();
	}
}
