/*
 * Touch slop source that returns the paging slop through the helper instead of the standard touch
 * slop.
 */
package unnamed;

import android.view.ViewConfiguration;

class PagingTouchSlopProvider implements TouchSlopProvider {
	PagingTouchSlopProvider() { }
	
	@Override
	public int getTouchSlop(ViewConfiguration config) {
		return PagingTouchSlopHelper.getPagingTouchSlop(config);
	}
}
