/*
 * Touch slop source that returns the density-scaled standard touch slop in pixels from the given
 * configuration.
 */
package unnamed;

import android.view.ViewConfiguration;

class BaseTouchSlopProvider implements TouchSlopProvider {
	BaseTouchSlopProvider() { }
	
	@Override
	public int getTouchSlop(ViewConfiguration config) {
		return config.getScaledTouchSlop();
	}
}
