/*
 * Turns message codes into ExpandingHelper steps, run on this handler's thread. The animation
 * steps queue their next frame through these same codes, so the panel's motion runs as a chain of
 * messages. Codes not listed are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ExpandingHandler extends Handler {
	final ExpandingHelper expandingHelper;

	public static final int MSG_DO_ANIMATION = 100;
	public static final int MSG_DO_TRACKING_ANIMATION = 101;

	public static final int MSG_SELF_EXPAND = 1000;
	public static final int MSG_SELF_COLLAPSE = 1001;

	ExpandingHandler(ExpandingHelper helper) {
		this.expandingHelper = helper;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_DO_ANIMATION:
				expandingHelper.doAnimation();
				break;

			case MSG_DO_TRACKING_ANIMATION:
				expandingHelper.runTrackingAnimation();
				break;

			case MSG_SELF_EXPAND:
				expandingHelper.animateExpand();
				break;

			case MSG_SELF_COLLAPSE:
				expandingHelper.animateCollapse();
				break;
		}
	}
}
