/*
 * Drives a timed linear slide of a MySlideView2 by posting itself to the view once per step.
 * scrollBy sets the duration and the auto-scroll state and starts the Scroller; each run moves the
 * view by the change in scroller position since the last step. The run stops once the shared
 * scroll state leaves SCROLL_STATE_AUTO, the view has no children, or the scroller is done; the
 * last two end through finishScroll, which sets the idle state and calls onAutoScrollEnd.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.qihoo360.launcher.statusbar.view.MySlideView2;

public class SlideScroller implements Runnable {

    final MySlideView2 slideView;

    private Scroller scroller;

    private int startX;

    public SlideScroller(MySlideView2 slideView) {
        this.slideView = slideView;
        final Interpolator interpolator = new LinearInterpolator();
        scroller = new Scroller(slideView.getContext(), interpolator);
    }

    public void scrollBy(int offset) {
        // Duration grows with distance: with 2 per pixel, a base of 100 and an offset of -150, it
        // is 2 times 150 plus 100, which is 400.
        final int duration = MySlideView2.getDurationPerPixel(this.slideView) * Math.abs(offset) + MySlideView2.getBaseDuration(this.slideView);
        // Only differences between steps move the view, so the start value is arbitrary; a
        // negative offset starts at Integer.MAX_VALUE so positions count down without overflowing.
        startX = offset < 0 ? Integer.MAX_VALUE : 0;
        // SCROLL_STATE_AUTO marks an active scroll; run stops once the state changes.
        MySlideView2.setScrollState(this.slideView, MySlideView2.SCROLL_STATE_AUTO);
        scroller.startScroll(startX, 0, offset, 0, duration);
        this.slideView.post(this);
    }

    private void finishScroll() {
        MySlideView2.setScrollState(this.slideView, MySlideView2.SCROLL_STATE_IDLE);
        this.slideView.onAutoScrollEnd(0);
    }

    @Override
    public void run() {
        // Another change of scroll state, such as a touch, stops further steps without calling
        // finishScroll.
        if (MySlideView2.getScrollState(slideView) != MySlideView2.SCROLL_STATE_AUTO) {
            return;
        }

        if (slideView.getChildCount() == 0) {
            finishScroll();
            return;
        }

        Scroller scroller = this.scroller;
        boolean more = scroller.computeScrollOffset();
        final int x = scroller.getCurrX();
        // delta is previous minus current, and moveBy gets its negation: going from 0 to 30 moves
        // the view by 30.
        final int delta = startX - x;
        slideView.moveBy(-delta, 0);

        slideView.invalidate();

        if (more) {
            startX = x;
            slideView.post(this);
        } else {
            finishScroll();
        }
    }
}
