/*
 * Returns the delay in milliseconds that ValueAnimator waits between animation frames, shared by
 * all animators.
 */
package unnamed;

import android.animation.ValueAnimator;

class AnimationFrameDelays {
	static long getFrameDelay() {
		return ValueAnimator.getFrameDelay();
	}
}
