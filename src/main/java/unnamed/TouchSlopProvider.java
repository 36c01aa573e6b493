package unnamed;

import android.view.ViewConfiguration;

/**
 * Decides which touch-slop distance, in pixels, a caller gets from a ViewConfiguration.
 */
interface TouchSlopProvider {
	public int getTouchSlop(ViewConfiguration config);
}
