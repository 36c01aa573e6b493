package com.qihoo360.launcher.statusbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.ScrollListener;
import unnamed.SlideLayoutInfo;
import unnamed.SlideScroller;

/**
 * A horizontal row of pages, the current one centred with a gap to its neighbours. A drag moves
 * the pages; a release settles on a page through SlideScroller.
 */
public class MySlideView2 extends ViewGroup {

    /**
     * onLayout recentres the current page only in this state.
     */
    public static final int SCROLL_STATE_IDLE = -1;

    private static final int SCROLL_STATE_DRAGGING = 1;

    /** Set by SlideScroller while it moves the pages. */
    public static final int SCROLL_STATE_AUTO = 4;

    /** A release faster than this, in dp per second, goes on to the neighbour page. */
    private static final int MIN_FLING_VELOCITY = 300;

    /** Width of the visible area. */
    public int visibleWidth;

    /** Left edge of the current page in content coordinates. */
    public int currentLeft;

    private int currentIndex = 0;

    private int gap;

    /**
     * durationPerPixel and baseDuration are read by SlideScroller through the accessors and never
     * change here.
     */
    private int durationPerPixel = 1;

    private int baseDuration = 100;

    private int scrollState = SCROLL_STATE_IDLE;

    private ScrollListener scrollListener;

    private final SlideScroller slideScroller;

    private VelocityTracker velocityTracker;

    private final int touchSlop;

    private final float minFlingVelocity;

    private float downX;

    private float lastTouchX;

    // Static accessors for helper classes outside this package
    public static int getDurationPerPixel(MySlideView2 view) {
        return view.durationPerPixel;
    }

    public static int getBaseDuration(MySlideView2 view) {
        return view.baseDuration;
    }

    public static void setScrollState(MySlideView2 view, int state) {
        view.scrollState = state;
    }

    public static int getScrollState(MySlideView2 view) {
        return view.scrollState;
    }

    public MySlideView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0 this is 32 px.
        gap = (int) (16 * density);
        // At density 3.0 this is 900 px per second, the same unit computeCurrentVelocity(1000)
        // gives.
        minFlingVelocity = MIN_FLING_VELOCITY * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        slideScroller = new SlideScroller(this);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getGap() {
        return gap;
    }

    /**
     * Moves the pages by dx, dy pixels of scroll and makes the page under the centre current.
     */
    public void moveBy(int dx, int dy) {
        // Scroll first; SlideLayoutInfo below is built from the new scroll position.
        scrollBy(dx, dy);
        SlideLayoutInfo info = new SlideLayoutInfo(this);
        // The current page changes once the centre passes the middle of the gap beside it.
        while (info.nextWidth >= 0 && info.centerX > info.currentEnd + gap / 2) {
            currentLeft = info.currentEnd + gap;
            currentIndex++;
            // Rebuilt because currentLeft and currentIndex have just changed.
            info = new SlideLayoutInfo(this);
        }
        while (info.prevWidth >= 0 && info.centerX < info.currentStart - gap / 2) {
            currentLeft = info.currentStart - gap - info.prevWidth;
            currentIndex--;
            info = new SlideLayoutInfo(this);
        }
        if (scrollListener != null) {
            // The minor page is the neighbour on the side of the current middle where the centre
            // lies. At either end it falls back to currentIndex.
            int minorIndex = info.centerX >= info.currentMid ? currentIndex + 1 : currentIndex - 1;
            if (minorIndex < 0 || minorIndex >= getChildCount()) {
                minorIndex = currentIndex;
            }
            scrollListener.onPageScrolled(this, currentIndex, minorIndex);
        }
    }

    /**
     * Called when SlideScroller has finished; offset is what is still to move (0 when it moved
     * the whole way). The current page is then fully shown.
     */
    public void onAutoScrollEnd(int offset) {
        // A zero offset skips moveBy, so no extra onPageScrolled is sent.
        if (offset != 0) {
            moveBy(offset, 0);
        }
        if (scrollListener != null) {
            scrollListener.onPageSelected(this, currentIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        visibleWidth = getMeasuredWidth();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Children get the parent's specs with no padding, so a MATCH_PARENT page is as wide
            // as the visible area.
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int height = b - t;
        // The first page is centred at scroll 0; the others follow it, a gap apart.
        int x = visibleWidth / 2 - getChildAt(0).getMeasuredWidth() / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int y = (height - h) / 2;
            child.layout(x, y, x + w, y + h);
            x += w + gap;
        }
        // Clamps after pages are removed; the early return above guarantees count is at least 1.
        if (currentIndex >= count) {
            currentIndex = count - 1;
        }
        currentLeft = getChildAt(currentIndex).getLeft();
        // During a drag or a settle the scroll is left alone, so layout does not jerk the pages.
        if (scrollState == SCROLL_STATE_IDLE) {
            // Keeps the current page centred after a new layout.
            SlideLayoutInfo info = new SlideLayoutInfo(this);
            scrollBy(info.currentMid - info.centerX, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastTouchX = downX;
                // A touch during a settle catches the pages at once.
                return scrollState == SCROLL_STATE_AUTO;
            case MotionEvent.ACTION_MOVE:
                // Intercepting only past the touch slop lets taps reach the pages' own click
                // handling.
                return Math.abs(ev.getX() - downX) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created on demand and released on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final float x = ev.getX();

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastTouchX = x;
                // Any state but SCROLL_STATE_AUTO stops a running SlideScroller.
                if (scrollState == SCROLL_STATE_AUTO) {
                    scrollState = SCROLL_STATE_DRAGGING;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // A down while idle leaves the state IDLE until the finger passes the touch slop.
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(x - downX) > touchSlop) {
                    scrollState = SCROLL_STATE_DRAGGING;
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    // Content follows the finger: a move to the left scrolls to the right.
                    moveBy((int) (lastTouchX - x), 0);
                    // Updated only while dragging, so the first dragging move covers the whole
                    // distance since the down, slop included.
                    lastTouchX = x;
                }
                break;

            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                settle(velocityTracker.getXVelocity());
                releaseVelocityTracker();
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel carries no fling, so the pages settle on the current page's middle.
                settle(0);
                releaseVelocityTracker();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Scrolls to the middle of the current page, or of its neighbour when a fling leads there.
     */
    private void settle(float velocity) {
        SlideLayoutInfo info = new SlideLayoutInfo(this);
        int target = info.currentMid;
        // A leftward fling (negative velocity) goes to the next page only if one exists and the
        // centre has reached the current middle. The rightward case mirrors this.
        if (velocity < -minFlingVelocity && info.nextWidth >= 0 && info.centerX >= info.currentMid) {
            target = info.rightBound;
        } else if (velocity > minFlingVelocity && info.prevWidth >= 0
                && info.centerX <= info.currentMid) {
            target = info.leftBound;
        }
        // Scrolls by 0 when the target is already centred.
        slideScroller.scrollBy(target - info.centerX);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Cleared because a recycled tracker must not be used again; the next event obtains a
            // new one.
            velocityTracker = null;
        }
    }
}
