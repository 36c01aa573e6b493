/*
 * Pages its children in a grid of columns × rows cells per screen, 4×1 by default. Each screen is
 * placed one view width or one view height apart, so scrolling moves between pages horizontally or
 * vertically. Touches are intercepted once a drag passes half the touch slop. The content then
 * follows the finger, and on release a Scroller either flings to the adjacent screen or snaps to
 * the nearest one, with computeScroll driving the animation. dispatchDraw paints only the current
 * screen and the neighbour partly in view, plus optional dividers between rows. Listeners get the
 * page index when the centred page changes and the scroll offset measured in pages.
 */
package com.qihoo360.launcher.statusbar.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import unnamed.FloatCallback;
import unnamed.SelectListener;

public class GridSlideView extends ViewGroup  {

    private SelectListener screenSwitchedListener;
    
    private FloatCallback scrollingListener;

    private Scroller scroller;

    private VelocityTracker velocityTracker;

    private float lastTouchX;

    private float lastTouchY;

    /**
     * Half the system slop, so paging takes over after a shorter drag than usual.
     */
    private int touchSlop;
    
    private int rows;
    
    private int columns;
    
    /**
     * Decides which padding pair shrinks which axis in onLayout and drawScreen.
     */
    private boolean isPortrait=true;

    private boolean horizontal = true;
    
    /**
     * Cached page count. A value of 0 makes getScreenCount recompute it.
     */
    private int screenCount = 0;

    private static final int NO_OFFSET = 0;

    protected int leftPadding = 0;

    protected int rightPadding = 0;

    protected int topPadding = 0;

    protected int bottomPadding = 0;
    
    /**
     * Index 0 holds columns and index 1 holds rows. updateGridSize copies them into columns and
     * rows.
     */
    protected int[] gridSize=new int[]{4,1};
    
    private int currentScreen = 0;

    /**
     * Set when a snap targets a different page. computeScroll clears it and reports the page once
     * the scroller finishes.
     */
    private boolean screenChangePending = false;

    private int touchState = TOUCH_STATE_RESTING;

    private static final int TOUCH_STATE_RESTING = 0;

    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * Stops onItemSelected from firing repeatedly for the same page while a drag or animation
     * passes through it.
     */
    private int lastNotifiedScreen = 0;

    /**
     * 0 measures children with this view's own specs. Any other value gives each child a one-cell
     * share.
     */
    private int cellMeasureMode =0;
    
    /**
     * 0 means no dividers are drawn.
     */
    private int dividerResId;
    
	public GridSlideView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
        gridSize[0]=4;
        gridSize[1]=1;
		cellMeasureMode = 0;
		dividerResId=0;
        initScroller(context);
        setAlwaysDrawnWithCacheEnabled(false);
        // columns and rows start at 0, and onLayout and onMeasure divide by them. This call must
        // therefore run before the first measure.
        updateGridSize();
    }
	
    public GridSlideView(Context context) {
        this(context, null);
    }

    public GridSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initScroller(Context context) {
        // Skips this view's own onDraw. dispatchDraw still runs, so children are painted.
        setWillNotDraw(true);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
    }
    
    public void setScrollOrietation(boolean horizontal){
    	this.horizontal=horizontal;
    }
    
    public static boolean isPortrait(Context context) {
        return isPortrait(context.getResources().getConfiguration());
    }
    
    public static boolean isPortrait(Configuration config) {
        // A null configuration counts as portrait. Only ORIENTATION_LANDSCAPE yields false.
        return config == null || config.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
    
    public boolean updateGridSize(){
        boolean changed=false;
    	// Refreshed on every call, even when the method returns false.
    	isPortrait=isPortrait(mContext);
    	
        int c=gridSize[0];
    	int r=gridSize[1];
    	// Returns true only when the column or row count differs from the cached one.
    	if(c!=columns||r!=rows){
    		columns=c;
    		rows=r;
    		changed=true;
    	}
    	return changed;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	int width = getWidth();
    	int height = getHeight();
    	// In portrait, leftPadding and rightPadding shrink the height and topPadding and
    	// bottomPadding shrink the width; landscape swaps the pairs. For example, width 1080,
    	// height 200, 4×1 and zero padding give cells 270 wide and 200 high.
    	int actualHeight = (height - (isPortrait?leftPadding + rightPadding:topPadding + bottomPadding)) / rows;
    	int actualWidth = (width- (!isPortrait?leftPadding + rightPadding:topPadding + bottomPadding)) /columns;
        int countX = columns;
        int countY = rows;
        int screenSize=countX*countY;
        int count = getChildCount();
        // Ceiling division: 9 children at 4 per screen give 3 screens.
        int screens = count % screenSize == 0 ? count / screenSize : count / screenSize + 1;
        screenCount=screens;
        
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth() ;
            int h = child.getMeasuredHeight() ;
            // Each child is centred in its cell at the cell centre minus half its measured size. A
            // child larger than its cell spills into its neighbours.
            int wOffset=w/2;
            int hOffset=h/2;
            int screen = i / screenSize;
			int pageTop = height*(horizontal?NO_OFFSET:screen);
			pageTop+=(isPortrait?leftPadding:topPadding);
			int pageLeft=(horizontal?screen:NO_OFFSET)*width+(isPortrait?topPadding:leftPadding);
            // Tracing child 5 (100×100) in the 1080×200, 4×1 example: screen 1, pageLeft 1080,
            // column 1, so x = 270×1.5 − 50 + 1080 = 1435 and xEnd = 1535. Row (5/4)%1 = 0 gives y
            // = 100 − 50 = 50.
            int x = (int) (actualWidth * (i % countX + 0.5) - wOffset) + pageLeft;
            int y = (int) (actualHeight * (((i / countX) % countY) + 0.5) - hOffset) + pageTop;
            int xEnd = pageLeft + (int) (actualWidth * (i % countX + 0.5) +wOffset);
            int yEnd = pageTop + (int) (actualHeight * (((i / countX)% countY) + 0.5) + hOffset);
            child.layout(x, y, xEnd, yEnd);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions must be bounded, which excludes, for example, an unbounded height inside
        // a ScrollView.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }        
       
        if(cellMeasureMode==0){
        	measureChildren(widthMeasureSpec,heightMeasureSpec);
        	return;        	
        }else{
            // Each child gets one cell's share with the parent's mode, for example 1080 / 4 = 270
            // px.
            int widthSpec = MeasureSpec.makeMeasureSpec(widthSize / columns, widthMode);
            int heightSpec = MeasureSpec.makeMeasureSpec(heightSize / rows, heightMode);
            
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(widthSpec, heightSpec);
            }
        }        
               
    }    

    @Override
    public void computeScroll() {
    	// Runs during drawing. While the scroller is active, each frame scrolls, posts another
    	// invalidate to keep frames coming, and reports page crossings.
    	boolean scrolling=scroller.computeScrollOffset();     
        if (scrolling) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            awakenScrollBars();
            postInvalidate();
            notifyScreenChanged();
        } else if (screenChangePending) {
            if (screenSwitchedListener != null) {
                // If no listener is set, the change stays pending and is reported on a later
                // computeScroll after one is set.
                screenChangePending = false;
                screenSwitchedListener.onItemSelected(currentScreen);
            }
        }
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll change is reported here, whether it comes from a drag, an animation or
        // setCurrentScreen.
        notifyScrolling(l,t);
    }

    @Override
    public int computeHorizontalScrollRange() {
        // The width minus both paddings; the scroll bar range depends on it.
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int scrollRange = screenCount * contentWidth;

        final int scrollX = mScrollX;

        // Overscroll widens the range beyond the content. With width 1080 and 3 screens, the range
        // is 3240. A scrollX of −100 gives 3340, and a scrollX of 2500 gives 2500 + 1080 = 3580.
        if (scrollX < 0) {
            scrollRange -= scrollX;
        } else if (scrollX + contentWidth > scrollRange) {
            scrollRange = scrollX + contentWidth;
        }

        return scrollRange;
    }
    
    
    @Override
    public int computeVerticalScrollRange() {
        int contentHeight = getHeight() - getPaddingTop() + getPaddingBottom();
        int scrollRange = screenCount * contentHeight;

        final int scrollY = mScrollY;

        // Overscroll at either end is added to the range, as in the horizontal version.
        if (scrollY < 0) {
            scrollRange -= scrollY;
        } else if (scrollY + contentHeight > scrollRange) {
            scrollRange = scrollY + contentHeight;
        }

        return scrollRange;
    }    

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        // Once scrolling has begun, every later move goes straight to onTouchEvent.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_RESTING)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = x;
                lastTouchY = y;
                // A press during a running animation is taken over at once, so the finger catches
                // the moving page instead of reaching a child.
                touchState = scroller.isFinished() ? TOUCH_STATE_RESTING :
                        TOUCH_STATE_SCROLLING;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                touchState = TOUCH_STATE_RESTING;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
            	// Only movement along the paging axis counts. With a system slop of 16, touchSlop
            	// is 8, so a 9 px drag starts scrolling.
            	int diff = horizontal ? (int) (x - lastTouchX) : (int) (y - lastTouchY);
                if (Math.abs(diff) > touchSlop) {
                    touchState = TOUCH_STATE_SCROLLING;
                    // Resetting here makes the first scrollBy in onTouchEvent start from the
                    // interception point, so the page does not jump by the slop.
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            }

            default: {
                break;
            }
        }
        
        // Returning true takes the gesture from the children, which then receive ACTION_CANCEL.
        return touchState != TOUCH_STATE_RESTING;        
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event, including the press, feeds the tracker, so the velocity at release covers
        // the whole gesture.
        trackVelocity(ev);
        final int action = ev.getAction();
        final float x = ev.getX();
		final float y = ev.getY();
	
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            // Halts any animation so the page stays where it is under the finger.
            stopScrolling();
            lastTouchX = x;
            lastTouchY = y;
            break;
        }
        
        case MotionEvent.ACTION_UP: {
            final VelocityTracker tracker = velocityTracker;
            // A units value of 1000 gives pixels per second. A positive value means the finger
            // moved right or down, and 300 px/s is the fling threshold. snapToScreen clamps, so a
            // fling back from page 0 lands on page 0 again.
            tracker.computeCurrentVelocity(1000);
            float velocity = horizontal ? tracker.getXVelocity() : tracker.getYVelocity();
            if (velocity > 300.0f) { // drag to previous screen
                snapToScreen(currentScreen - 1);
            } else if (velocity < -300.0f)  {
                snapToScreen(currentScreen + 1);
            } else {
                snapToNearestScreen();
            }
            releaseVelocityTracker();
            touchState = TOUCH_STATE_RESTING;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // Deltas are applied negated, so a finger moving 20 px right calls scrollBy(−20). No
            // clamping happens here, so a drag can pass either end until the release snaps back.
            int deltaX = (int)(x - lastTouchX);
            int deltaY = (int)(y - lastTouchY);
            lastTouchX = x;
            lastTouchY = y;
            if (horizontal) {
                scrollBy(-deltaX, 0);
            } else {
				scrollBy(0, -deltaY);
            } 
            notifyScreenChanged();
            break;
        }
        
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture never flings; it settles on the nearest page.
            snapToNearestScreen();
            touchState = TOUCH_STATE_RESTING;
            break;

        default: {
            break;
        }
        }

        // Always true, so the rest of the gesture keeps arriving even when no child handled the
        // press.
        return true;
    }
    
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            try {
                velocityTracker.recycle();
            } catch (Throwable e) {
            }
            // Nulled so the next gesture obtains a fresh tracker in trackVelocity. Any Throwable
            // from recycle is ignored.
            velocityTracker = null;
        }
    }
    
    private void notifyScreenChanged() {
        int screen;
        if (horizontal) {
			int width = getWidth();
			// Picks the page whose centre is in view. Width 1080 and scrollX 600 give (600 + 540)
			// / 1080 = 1. Integer division truncates toward zero, so scrollX −600 still gives 0.
			screen = (getScrollX() + width / 2) / width;
        } else {
			int height = getHeight();
			screen = (getScrollY() + height / 2) / height;
        }
        // Overscroll far enough to produce −1 or a page past the end is not reported.
        if (screen < 0 || screen > getScreenCount() - 1) return;
        if (screen != lastNotifiedScreen && screenSwitchedListener != null) {
            screenSwitchedListener.onItemSelected(screen);
            lastNotifiedScreen = screen;
        }
    }
    
    public void notifyScrolling(int l,int t) {
        if (scrollingListener != null) {
            if (horizontal) {
				int width = getWidth();
                // The offset is in pages: scrollX 1620 with width 1080 gives 1.5, halfway between
                // pages 1 and 2.
                scrollingListener.onValueChanged((float) l / width);
            } else {
                int height = getHeight();
                scrollingListener.onValueChanged((float) t / height);
            }
        }
    }

    private void stopScrolling() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    private void snapToScreen(int whichScreen) {
        // Clamped to the valid pages. With no children, screenCount - 1 is -1, and the target
        // stays 0.
        whichScreen = Math.max(Math.min(whichScreen, screenCount - 1), 0);
        // A snap back to the same page leaves nothing pending and reports nothing at the end.
        screenChangePending = (currentScreen != whichScreen);
        currentScreen = whichScreen;
        // Set to the target so that crossings during the animation only report pages different
        // from it.
        lastNotifiedScreen = whichScreen;
        if (horizontal) {
            int sx = getScrollX();
			int dx = whichScreen * getWidth() - sx;
			// The duration in milliseconds is twice the distance: a 540 px snap takes 1080 ms.
			scroller.startScroll(sx, 0, dx, 0, Math.abs(dx) * 2);
        } else {
            int sy = getScrollY();
            int dy = whichScreen * getHeight() - sy;
            scroller.startScroll(0, sy, 0, dy, Math.abs(dy) * 2);
        }
        // The redraw triggers computeScroll, which runs the animation.
        invalidate();
    }

    private void snapToNearestScreen() {
        int whichScreen;
        if (horizontal) {
			int width = getWidth();
			int sx = getScrollX();
			// Same rounding as notifyScreenChanged. Results past either end are clamped by
			// snapToScreen.
			whichScreen = (sx + width / 2) / width;
        } else {
			int height = getHeight();
			int sy = getScrollY();
			whichScreen =(sy + height / 2) / height;
        }
        snapToScreen(whichScreen);
    }
   
    /**
     * Sets the current screen.
     *
     * @param index the screen to show
     */
    public void setCurrentScreen(int index) {
        stopScrolling();
        // With no children, getScreenCount() − 1 is −1, so the index becomes −1 and dispatchDraw
        // paints nothing.
        index = Math.min(Math.max(index, 0), getScreenCount() - 1);
        if (horizontal) {
			// Jumps without animation and without onItemSelected, though onScrollChanged still
			// reports the offset.
			scrollTo(index * getWidth(), 0);
        } else {
			scrollTo(0, index*getHeight());
        }
        currentScreen = index;
        lastNotifiedScreen = index;
    }

    /**
     * Returns the index of the currently displayed screen.
     *
     * @return The index of the currently displayed screen.
     */
    public int getCurrentScreen() {
        return currentScreen;
    }

    public int getScreenCount() {
    	// Recomputed only while the cache is 0. After children change, the value can be stale
    	// until onLayout or updateScreenCount runs.
    	if(screenCount==0){
    		int size=columns*rows;
        	int count = getChildCount();
        	screenCount=count % size == 0 ? count / size : count / size + 1;
    	}  	
        return screenCount;
    }
    
    public void updateScreenCount() {
    	int size=columns*rows;
    	int count = getChildCount();
    	screenCount=count % size == 0 ? count / size : count / size + 1;
    }

    public void setOnScreenSwitchedListener(SelectListener listener) {
        screenSwitchedListener = listener;
    }
    
    public void setOnScrollingListener(FloatCallback listener) {
        scrollingListener = listener;
    }
    
    public void setViews(List<? extends View> views) {
    	removeAllViews();
    	ArrayList<? extends View> children = new ArrayList<View>(views);
		int count = children.size();
		for (int i = 0; i < count; i++) {
			addView(children.get(i));
		}
		// Refreshed before setCurrentScreen, which clamps against this count.
		updateScreenCount();
		setCurrentScreen(0);
    }

    public void removeScreenView(View view) {
    	removeView(view);
    	updateScreenCount();
    	// if the current screen no longer exists, move to the last screen
    	if (currentScreen >= screenCount)
    		setCurrentScreen(screenCount - 1);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        // Only the current page and the one partly in view beside it are drawn, instead of every
        // child.
        if (currentScreen >= 0 && currentScreen < getScreenCount()) {
            drawScreen(canvas, currentScreen, drawingTime);
			int nextScreen;
            if (horizontal) {
				int width = getWidth();
                int sx = getScrollX();
                nextScreen = sx / width;
				// For width 1080 and current page 1, scrollX 1300 gives 1 with remainder 220, so
				// page 2 is drawn too. scrollX 900 gives 0, so page 0 is drawn.
				if (((sx % width) != 0) && (nextScreen == currentScreen)) {
					nextScreen++;
				}
			} else {
				int height = getHeight();
				int sy = getScrollY();
				nextScreen = sy / height;
				if ((sy % height) != 0 && (nextScreen == currentScreen)) {
					nextScreen++;
				}
			}
            if (nextScreen >= 0 && nextScreen < getScreenCount() && nextScreen != currentScreen) {
                drawScreen(canvas, nextScreen, drawingTime);
            }
        }
    }
    
    private void drawScreen(Canvas canvas, int screenIndex, long drawingTime) {
        ArrayList<View> screenViews = getScreenChildren(screenIndex);
        for (View child : screenViews) {
            drawChild(canvas, child, drawingTime);
        }
        if(dividerResId!=0){
            // The drawable is loaded again on every draw of a screen.
            Drawable	divider=getContext().getResources().getDrawable(dividerResId);
            int width = getWidth();
            int height = getHeight();
            int size=columns*rows;
            int pWidth = width;
            int dividerHeight = divider.getIntrinsicHeight();
            int contentHeight=height-(isPortrait?leftPadding + rightPadding:topPadding + bottomPadding);
            int cHeight=contentHeight/rows;
            // Full screens get rows − 1 dividers. The last screen gets one per complete row, minus
            // one when its last row is exactly full. With 4 columns, 5 remaining children give 1
            // divider, and 8 give 2 − 1 = 1.
            int divParts = screenIndex < screenCount - 1 ? rows - 1 :(getChildCount() - screenIndex * size) / columns
                        - ((getChildCount() - size * screenIndex) % columns == 0 ? 1 : 0);

            for (int i = 1; i <= divParts; i++) {
            	int lineY=(horizontal?NO_OFFSET:height*screenIndex);
            	// Each line sits on the boundary below row i, measured from the page's content
            	// top.
            	lineY+=(isPortrait?leftPadding:topPadding)+cHeight*i;
    			int pageLeft=(horizontal?screenIndex*width:NO_OFFSET)+(isPortrait?topPadding:leftPadding);
                
                // The line is inset 2 px on each side. For width 1080 it spans pageLeft + 2 to
                // pageLeft + 1078 and is centred vertically on lineY.
                int l = pageLeft + (2);
                int t = lineY - dividerHeight / 2;
                int r = l + pWidth - (2) * 2;
                int b = lineY + dividerHeight / 2;
                divider.setBounds(l, t, r, b);
                divider.draw(canvas);
            }
        }
    }
    
    private ArrayList<View> getScreenChildren(int index) {
    	int size=columns*rows;
        int startIndex = index * size;
        int endIndex = startIndex + size;
        int count = getChildCount();
        ArrayList<View> views = new ArrayList<View>();
         // The last screen may be short, and indices past the child count are skipped.
         for (int i = startIndex; i < endIndex; i++) {
             if (i < count) {
                View child = getChildAt(i);
                views.add(child);
             }
        }
        return views;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isPortrait is refreshed inside updateGridSize either way, but a new layout is requested
        // only when the column or row count changes.
        if(updateGridSize()){
        	requestLayout();
        }
    }
  
}
