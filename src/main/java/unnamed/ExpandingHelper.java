/*
 * Moves the panel windows in response to touches and animations. A touch-down near the collapsed
 * bar, or near the bottom of the open panel, starts tracking. Finger moves then place the windows,
 * and on release fling picks open or closed from position and velocity. That choice runs as a
 * physics animation stepped every 16 ms through ExpandingHandler. updateExpandedPosition is the
 * single place that places both the tracking window and the expanded dialog. The flags expanded,
 * expandedVisible, tracking, animating and trackingDown carry the state between the touch, message
 * and resize paths. Touches and self-animations are ignored until both window parameter sets
 * exist.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;

import com.qihoo360.launcher.statusbar.App;
import com.qihoo360.launcher.statusbar.R;

public class ExpandingHelper {
	
	private StatusBarController statusBar;
	
	/**
	 * These values are read from dimension resources. Velocities are in pixels per second and
	 * accelerations in pixels per second squared, matching the 1000 ms units of the velocity
	 * tracker and the seconds used in updateAnimation.
	 */
	private float selfExpandVelocity;
	private float selfCollapseVelocity;
	private float flingExpandMinVelocity;
	private float flingCollapseMinVelocity;
	private float collapseMinFraction;
	private float expandMinFraction;
	private float expandAccel;
	private float collapseAccel;
	private float flingMaxXVelocity;
	private int edgeIgnore;
	
	/**
	 * Scratch arrays reused by getLocationOnScreen and getLocationInWindow so these calls don't
	 * allocate on every move.
	 */
	private int[] locationOnScreen = new int[2];
	private int[] expandedLocation = new int[2];
	
	/**
	 * True while the opening animation from beginMotion is still revealing the panel. Until the
	 * finger passes the minimum height, its moves are ignored.
	 */
	private boolean trackingDown = false;
	private boolean gestureStarted = false;
	private boolean flingStarted = false;
	private int downY = -1;
	private int statusBarSize;
	private int expandThreshold;
	private int expandedOffset;
	
	private VelocityTracker velocityTracker;
	/**
	 * Added to a raw finger y to get the panel position, so the panel edge keeps the same distance
	 * from the finger as when tracking began.
	 */
	private int trackingOffset;
	private boolean expanded;
	private boolean tracking;
	private boolean expandedVisible;
	
	private WindowManager.LayoutParams trackingParams, expandedParams;
	
	private Handler handler = new ExpandingHandler(this);
	private boolean animating;
	private float animY;
	private float animVel;
	private float animAccel;
	private long animLastTime;
	private long animTime;
	
	/**
	 * The current y of the tracking window. updateExpandedPosition uses it to keep a position and
	 * as the lower limit for the dialog's y.
	 */
	private int trackingPosition;
	
	public ExpandingHelper(Context context, StatusBarController statusBar) {
		this.statusBar = statusBar;
		loadDimensions(context);
	}

	private void loadDimensions(Context context) {
		Resources r = context.getResources();
		selfExpandVelocity = r.getDimension(R.dimen.self_expand_velocity);
		selfCollapseVelocity = r.getDimension(R.dimen.self_collapse_velocity);
		flingExpandMinVelocity = r.getDimension(R.dimen.fling_expand_min_velocity);
		flingCollapseMinVelocity = r.getDimension(R.dimen.fling_collapse_min_velocity);
		// With base 1 and parent base 1, getFraction returns the plain fraction, for example 0.5
		// for half the screen.
		collapseMinFraction = r.getFraction(R.dimen.collapse_min_display_fraction, 1, 1);
		expandMinFraction = r.getFraction(R.dimen.expand_min_display_fraction, 1, 1);
		expandAccel = r.getDimension(R.dimen.expand_accel);
		collapseAccel = r.getDimension(R.dimen.collapse_accel);
		flingMaxXVelocity = r.getDimension(R.dimen.fling_gesture_max_x_velocity);
		edgeIgnore = r.getDimensionPixelSize(R.dimen.status_bar_edge_ignore);
	}

	public void onTouch(MotionEvent event, int src) {
		// Until createTrackingParams and createExpandedParams have both run, touches are dropped.
		if (!isReady()) {
			return;
		}
        int action = event.getActionMasked();
        int y = (int)event.getRawY();
        
        switch (action) {
        // The gesture flags clear on every start and end of a pointer sequence, so each gesture
        // can trigger the pull-down at most once.
        case MotionEvent.ACTION_DOWN: //按下
        case MotionEvent.ACTION_CANCEL: //撤销手势
        case MotionEvent.ACTION_UP: //手势结束
        case MotionEvent.ACTION_POINTER_UP: //非首指抬起
        	gestureStarted = false;
        	flingStarted = false;
        	break;
        }

        // Sizes are re-read on each touch-down, so bar height changes show up in the next gesture.
        // The start zone is twice the bar height.
        if (action == MotionEvent.ACTION_DOWN) {
        	downY = y;
        	statusBarSize = statusBar.statusBarView.getHeight();
        	expandThreshold = 2*statusBarSize;
        	expandedOffset = statusBar.expandedView.getExpandedOffset();
        }
        
        if (src == 1) {
        	handleTouchMove(event, action, y);
        } else {
            dispatchTouch(event, action, y);
        }
	}
	
	/**
	 * Only ACTION_DOWN can begin tracking on this path. Later events count only while
	 * beginMotion's tracking flag holds, and fling clears it through recycleVelocityTracker.
	 */
	private void dispatchTouch(MotionEvent event, int action, int y) {
		if (action == MotionEvent.ACTION_DOWN) {
			handleTrackingDown(event, y);
        
        } else if (tracking) {
        	handleTrackingTouch(event, action, y);
        }
	}
	
	private void handleTouchMove(MotionEvent event, int action, int y) {
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        	break;

        // On this path, tracking starts from a second finger. The primary finger's ACTION_DOWN
        // only records downY in onTouch.
        case MotionEvent.ACTION_POINTER_DOWN:
        	if (!flingStarted) {
                handleTrackingDown(event, y);
        	}
        	break;

        case MotionEvent.ACTION_POINTER_UP: //非首指抬起
        	break;

        default:
        	if (tracking) {
        		handleTrackingTouch(event, action, y);
        	} else {
                if (action == MotionEvent.ACTION_MOVE) {
                	// Example: with a 50 px bar and downY 10, a move to y 61 (51 px down) calls
                	// AppUtils.expandStatusBar once. flingStarted then blocks repeats until the
                	// gesture ends.
                	if(!flingStarted && !gestureStarted && y-downY > statusBarSize) {
                    	AppUtils.expandStatusBar();
                		flingStarted = true;
                	}
                }
        	}
        }
	}
	
	private void handleTrackingTouch(MotionEvent event, int action, int y) {
        addVelocityMovement(event);
        
        // The lowest point the opening animation reveals: the bar height plus the panel's bottom
        // edge.
        int MinY = statusBarSize + statusBar.bottomEdge.getHeight();
        if (action == MotionEvent.ACTION_MOVE) {
            // While trackingDown is set, moves above MinY leave the animation in charge. The first
            // move at or below MinY hands control to the finger for good.
            if (!trackingDown || y >= MinY) {
            	trackingDown = false;
                int expandedPosition = trackingOffset + y;
            	updateExpandedPosition(expandedPosition);
            }
        }
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The tracker is fed raw screen coordinates by addVelocityMovement, so these
            // velocities are in screen pixels per second.
            velocityTracker.computeCurrentVelocity(1000);

            float yVel = velocityTracker.getYVelocity();
            boolean negative = yVel < 0;

            float xVel = velocityTracker.getXVelocity();
            // The x magnitude is capped, then combined with y into one speed whose sign follows
            // the y direction. Example: yVel -300 and xVel 400 with a cap of 200 gives -hypot(300,
            // 200), about -360.6.
            if (xVel < 0) {
                xVel = -xVel;
            }
            if (xVel > flingMaxXVelocity) {
                xVel = flingMaxXVelocity;
            }

            float vel = (float)Math.hypot(yVel, xVel);
            if (negative) {
                vel = -vel;
            }

            Logger.debug("Launcher.ExpandingHelper", 
            		String.format("gesture: vraw=(%f,%f) vnorm=(%f,%f) vlinear=%f", 
            				velocityTracker.getXVelocity(), velocityTracker.getYVelocity(), xVel, yVel, vel));
            
            int expandedPosition = trackingOffset + y;
            // always is false here, so fling decides open or closed from position and speed.
            fling(expandedPosition, vel, false);
        }
    }
	
	private void handleTrackingDown(MotionEvent event, int y) {
		// When collapsed, the offset is chosen so that the down point maps to statusBarSize. When
		// open, it keeps the tracking view's current bottom under the finger.
		if (!expanded) {
            trackingOffset = statusBarSize - y; //计算偏移量
		} else {
            statusBar.trackingView.getLocationOnScreen(this.locationOnScreen);
            trackingOffset = locationOnScreen[1] + statusBar.trackingView.getHeight() - y;
		}

        // 确定按下的范围，分别在上下
        if ((!expanded && y < expandThreshold) || (expanded && y > DisplayUtils.getScreenHeight(App.getContext()) - expandThreshold)) {
             final int x = (int)event.getRawX();

             if (x >= edgeIgnore && x < DisplayUtils.getScreenWidth(App.getContext()) - edgeIgnore) {
            	 // A collapsed panel starts with the opening animation (animate true); an open one
            	 // follows the finger straight away.
            	 beginMotion(y, !expanded);
            	 addVelocityMovement(event);
             }
        }

	}
	
	private void addVelocityMovement(MotionEvent event) {
        
		// The offset between raw and window-local coordinates moves the event into screen space
		// for the tracker. Shifting it back leaves the event unchanged for whoever handles it
		// next.
		float ox = event.getRawX() - event.getX();
        float oy = event.getRawY() - event.getY();
        event.offsetLocation(ox, oy);
        velocityTracker.addMovement(event);
        event.offsetLocation(-ox, -oy);
		
	}
	
	public WindowManager.LayoutParams createTrackingParams() {
    	// Built from the current trackingPosition, which is 0 until createExpandedParams or
    	// updateExpandedPosition sets it.
    	trackingParams =  statusBar.trackingView.createLayoutParams(this.trackingPosition);
    	return trackingParams;
	}
	
	public WindowManager.LayoutParams createExpandedParams() {	
		// The tracking position is reset to the screen height at the moment the dialog parameters
		// are created.
		this.trackingPosition = DisplayUtils.getScreenHeight(App.getContext());
		expandedParams = statusBar.expandedDialog.createWindowParams();
    	return expandedParams;
	}
	
	public boolean isReady() {
		return trackingParams != null && expandedParams != null;
	}
	
	public void animateExpand() {
		Logger.debug("Launcher.ExpandingHelper", "Animate expand: expanded=" + expanded);
        // Does nothing if already expanded. beginMotion starts the opening animation, then fling
        // with always true forces the expanding branch.
        if (!expanded && isReady()) {
            beginMotion(0, true);
            fling(0, selfExpandVelocity, true);
        }
	}
	
	public void animateCollapse() {
		Logger.debug("Launcher.ExpandingHelper", 
				"animateCollapse(): mExpanded="+expanded
				+" mExpandedVisible="+expandedVisible
				+" mExpanded="+expanded
				+" mAnimating="+animating
				+" mAnimY="+animY
				+" mAnimVel="+animVel);
        if (expandedVisible && isReady()) {
            int y = 0;
            // If an animation is running, the collapse starts from where it is now. Otherwise it
            // starts from the fully open position.
            if (animating) {
                y = (int)animY;
            } else {
                y = DisplayUtils.getScreenHeight(App.getContext()) - 1;
            }
            // expanded is forced true so that fling takes its expanded branch. With always true,
            // that branch always picks collapsing, here with negative velocity.
            expanded = true;
            beginMotion(y, false);
            fling(y, -selfCollapseVelocity * 1.00f, true);
        }
	}

    /**
     * 真正展开的
     */
	private void performExpand() {
		Logger.debug("Launcher.ExpandingHelper", "performExpand: mExpanded="+expanded
				);
        // Pins the tracking window at the fully open placement (-10001 gives y equal to
        // statusBarSize) and shows the dialog if it was hidden.
        if (!expanded) {
            expanded = true;
            makeExpandedVisible();
            updateExpandedPosition(-10001);
        }
	}

    /**
     * 让展开的窗口显示
     */
	private void makeExpandedVisible() {
		Logger.debug("Launcher.ExpandingHelper", "Make expanded visible: expanded visible="+expandedVisible);
		// Runs once per hide/show cycle; performCollapse clears expandedVisible again.
		if (!expandedVisible) {
			expandedVisible = true;
			onVisibilityChanged(true);
			updateExpandedPosition(-10000);
			
			//状态栏展开时可获得焦点
			expandedParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            expandedParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            
            Logger.debug("Launcher.ExpandingHelper", "makeExpandedVisible: expanded params = " + expandedParams);
		    statusBar.expandedDialog.getWindow().setAttributes(expandedParams);
            statusBar.expandedView.requestFocus(View.FOCUS_FORWARD); //键盘接收事件
            
            statusBar.trackingView.setVisibility(View.VISIBLE);
		}
	}
	
	private void performCollapse() {
		Logger.debug("Launcher.ExpandingHelper", "performCollapse: mExpanded=" + expanded + " mExpandedVisible="+expandedVisible);
		// Everything here depends on expandedVisible, so calling it twice is harmless.
		// collapseCallback runs at most once and is cleared after it runs.
		if (expandedVisible) {
			expandedVisible = false;
			onVisibilityChanged(false);
			
			//状态栏收起时禁止获得焦点
			expandedParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            expandedParams.flags &= ~WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			statusBar.expandedDialog.getWindow().setAttributes(expandedParams);
			
			statusBar.trackingView.setVisibility(View.GONE);
			
			if (expanded) {
	            expanded = false;
	            if (statusBar.collapseCallback != null) {
	                statusBar.collapseCallback.run();
	                statusBar.collapseCallback = null;
	            }
	            statusBar.widgetPanel.collapse();
	        }
			
		}
	}
	
	final void doAnimation() {
		if (animating) {
            Logger.debug("Launcher.ExpandingHelper", "doAnimation before mAnimY="+animY);
            updateAnimation();
            Logger.debug("Launcher.ExpandingHelper", "doAnimation after  mAnimY="+animY);
            // Ends in the open state once the animated position reaches the last pixel row. It
            // ends in the closed state once the position falls above the bottom of the bar.
            if (animY >= (DisplayUtils.getScreenHeight(App.getContext()) - 1)) {
            	Logger.debug("Launcher.ExpandingHelper", "Animation completed to expanded state.");
                animating = false;
                updateExpandedPosition(-10001);
                performExpand();
            }
            else if (animY < statusBar.statusBarView.getHeight()) {
            	Logger.debug("Launcher.ExpandingHelper", "Animation completed to collapsed state.");
                animating = false;
                // The panel is parked at position 0 before performCollapse hides it, so the
                // tracking view is not left showing.
                updateExpandedPosition(0); //收起时不显示tracking view
                performCollapse();
            }
            else {
            	updateExpandedPosition((int)animY);

                // Frames are booked on a fixed 16 ms uptime grid. updateAnimation uses the real
                // elapsed time, so late frames still move the panel the right distance.
                animTime += 16;
                handler.sendMessageAtTime(
                    handler.obtainMessage(ExpandingHandler.MSG_DO_ANIMATION), animTime);
            }
        }
	}
	
	private void recycleVelocityTracker() {
        tracking = false;
        velocityTracker.recycle();
        velocityTracker = null;
	}
	
	private void updateAnimation() {
        long t = SystemClock.uptimeMillis();
        float dt = (t - animLastTime) / 1000.0f;
        
		// Constant-acceleration step: y += v·dt + ½·a·dt², then v += a·dt. Example: v 1000, a
		// 2000, dt 0.016 moves 16.256 px and raises v to 1032.
		animY = animY + animVel * dt + 0.5f * animAccel * dt * dt;
        animVel = animVel + animAccel * dt;
        animLastTime = t;
	}
	
	final void runTrackingAnimation() {
		int minY = statusBar.bottomEdge.getHeight() + statusBar.statusBarView.getHeight();
		// Advances only the opening animation from beginMotion, and only while below the bar plus
		// bottom edge. The step that reaches that height is clamped to it, and no further frame is
		// queued.
		if (trackingDown && animating && animY < minY) {
            updateAnimation();
            if (animY >= minY) {
            	animY = minY;
            	updateExpandedPosition((int)animY);
            } else {
                updateExpandedPosition((int)animY);
                animTime += 16;
                handler.sendMessageAtTime(
                    handler.obtainMessage(ExpandingHandler.MSG_DO_TRACKING_ANIMATION), animTime);
            }
        }
	}

    /**
     * 状态栏开始动画
     */
	private void beginMotion(int y, boolean animate) {
		// Any earlier tracker is recycled so that each motion gets a fresh velocity history.
		updateExpandedSize();
		tracking = true;
		if (velocityTracker != null) {
			velocityTracker.recycle();
		}
		velocityTracker = VelocityTracker.obtain();
		
        if (animate) { //手指按下后状态栏刚开始移动
            // Opening sequence: start just below the bar, moving at the minimum expand speed, and
            // cancel pending frames of either kind. Then queue the first tracking frame 16 ms
            // later and show the dialog.
            statusBar.widgetPanel.expand();
            animAccel = expandAccel;
            animVel = flingExpandMinVelocity;
            animY = statusBar.statusBarView.getHeight();
            updateExpandedPosition((int)animY);
            animating = true;
            trackingDown = true;
            handler.removeMessages(ExpandingHandler.MSG_DO_ANIMATION);
            handler.removeMessages(ExpandingHandler.MSG_DO_TRACKING_ANIMATION);
            animLastTime = SystemClock.uptimeMillis();
            animTime = animLastTime + 16;
            animating = true;
            handler.sendMessageAtTime(
                handler.obtainMessage(ExpandingHandler.MSG_DO_TRACKING_ANIMATION), animTime);
            makeExpandedVisible();
        } else {
            // A finger-driven motion stops any running fling animation, then jumps straight to the
            // finger's position.
            if (animating) {
                animating = false;
                handler.removeMessages(ExpandingHandler.MSG_DO_ANIMATION);
            }
            int expandedPosition = trackingOffset + y;
            updateExpandedPosition(expandedPosition);
        }
	}

    private void fling(int y, float vel, boolean always) {
    	// Clearing trackingDown ends the opening tracking animation, since runTrackingAnimation
    	// checks it.
    	trackingDown = false;
		animY = y;
        animVel = vel;

        // When open and not forced, the panel stays open on a downward fling faster than
        // flingCollapseMinVelocity, or when it ends in the bottom collapseMinFraction of the
        // screen without an upward fling faster than flingExpandMinVelocity. Otherwise it
        // collapses.
        if (expanded) {
            if (!always &&
                    (vel > flingCollapseMinVelocity
                            || (y > DisplayUtils.getScreenHeight(App.getContext()) * (1.0f - collapseMinFraction)
                            && vel > -flingExpandMinVelocity))) {
                animAccel = expandAccel;
                // Starting speed against the chosen direction is zeroed, so the panel never first
                // moves the wrong way.
                if (vel < 0) {
                    animVel = 0;
                }
            } else {
                animAccel = -collapseAccel;
                if (vel > 0) {
                    animVel = 0;
                }
            }
        } else {
            // Example: screen 1000 px, expandMinFraction 0.5, no velocity. A release at y 600 (>
            // 500) opens the panel; a release at y 400 closes it unless the downward speed beats
            // flingExpandMinVelocity.
            if (always ||
                    (vel > flingExpandMinVelocity
                            || (y > DisplayUtils.getScreenHeight(App.getContext()) * (1.0f - expandMinFraction)
                            && vel > -flingCollapseMinVelocity))) {
                // Expanding
                animAccel = expandAccel;
                if (vel < 0) {
                    animVel = 0;
                }
            } else {
                // Collapsing
                animAccel = -collapseAccel;
                if (vel > 0) {
                    animVel = 0;
                }
            }
        }

        animLastTime = SystemClock.uptimeMillis();
        animTime = animLastTime + 16;
        animating = true;
        // Both message kinds are removed so only this fling's frames run. Recycling the tracker
        // also clears tracking, so further moves no longer move the panel.
        handler.removeMessages(ExpandingHandler.MSG_DO_ANIMATION);
        handler.removeMessages(ExpandingHandler.MSG_DO_TRACKING_ANIMATION);
        handler.sendMessageAtTime(
            handler.obtainMessage(ExpandingHandler.MSG_DO_ANIMATION), animTime);
        recycleVelocityTracker();
    }

    private void resetPosition() {
        if (statusBar.trackingView != null) {
            // Both windows move one screen height above the top, fully off screen. Each step is
            // skipped if its view or parameters don't exist yet.
            this.trackingPosition = -DisplayUtils.getScreenHeight(App.getContext());
            if (trackingParams != null) {
                trackingParams.y = this.trackingPosition;
                WindowUtils.updateViewLayout(App.getContext(), statusBar.trackingView, trackingParams);
            }
        }

        if (expandedParams != null) {
            expandedParams.y = -DisplayUtils.getScreenHeight(App.getContext());
            statusBar.expandedDialog.getWindow().setAttributes(expandedParams);
        }
    }
	
	// -10001: 移到状态栏下方; -10000: 保持当前的tracking位置
	public void updateExpandedPosition(int expandedPosition) {
        int screenHeight = DisplayUtils.getScreenHeight(App.getContext());
        int bottomHeight = statusBar.bottomEdge.getHeight();

        // While the panel is hidden, every request just parks the windows off screen.
        if (!expandedVisible) {
            resetPosition();
            return;
        }

        int y = 0;
        if (expandedPosition == -10001) {
            y = statusBarSize;
        } else if (expandedPosition == -10000) {
            y = this.trackingPosition;
        } else {
            // Positions past the screen height are clamped. Subtracting screenHeight -
            // statusBarSize maps the screen height to y = statusBarSize, the same placement as
            // -10001. Example: screen 1000 and bar 50 turn position 1000 into y 50 and 600 into
            // -350.
            y = expandedPosition <= screenHeight ? expandedPosition : screenHeight; //input position must <= screen height
            y = y - (screenHeight - statusBarSize); 
        }
        
        trackingParams.y = y;
        this.trackingPosition = y;
        trackingParams.height = screenHeight - statusBarSize;
        WindowUtils.updateViewLayout(App.getContext(), statusBar.trackingView, trackingParams);

		if (expandedParams != null) {
			boolean visible = false;
			
	        if (statusBar.bottomEdge.getWindowVisibility() == View.VISIBLE) {
	            // The dialog follows the tracking window, so the expanded view's top plus
	            // expandedOffset lines up with the area just above the bottom edge.
	            statusBar.expandedView.getLocationInWindow(expandedLocation);
	            int top = expandedLocation[1] + expandedOffset;
                int bottom = screenHeight - statusBarSize - bottomHeight; //expanded view bottom
	            expandedParams.y = y + bottom - top;
                Logger.debug("Launcher.ExpandingHelper", "updateExpandedViewPos, mBottomEdge visible, mExpandedParams.y = " + expandedParams.y);
	        } else {
	            expandedParams.y = -DisplayUtils.getScreenHeight(App.getContext());
                Logger.debug("Launcher.ExpandingHelper", "updateExpandedViewPos, mBottomEdge invisible, mExpandedParams.y = " + expandedParams.y);
	        }
	        // Clamped so the dialog never goes below the bar's bottom and never above the tracking
	        // window.
	        if (expandedParams.y > statusBarSize) {
	            expandedParams.y = statusBarSize;
                Logger.debug("Launcher.ExpandingHelper", "updateExpandedViewPos, mExpandedParams.y > statusBarSize.");
	        }
	        if (expandedParams.y < this.trackingPosition) {
	        	expandedParams.y = this.trackingPosition;
                Logger.debug("Launcher.ExpandingHelper", "updateExpandedViewPos, mExpandedParams.y < mTrackingPosition.");
	        }
	            
	        // The dialog counts as visible only once the tracking window's bottom extends past the
	        // bar. Otherwise it is parked a full screen height up.
	        if (trackingPosition + statusBar.trackingView.getHeight() > statusBarSize) {
	        	visible = true;
	        }

            if (!visible) {
                expandedParams.y = -screenHeight;
                Logger.debug("Launcher.ExpandingHelper", "updateExpandedViewPos, visible.");
            }
            
            statusBar.expandedDialog.getWindow().setAttributes(expandedParams);
	        // A -10000 request keeps the current position and reports no visibility change.
	        if (expandedPosition != -10000) {
	        	Logger.debug("Launcher.ExpandingHelper", "updateExpandedViewPos visibilityChanged("+visible+")");
	        	onVisibilityChanged(visible);
	        }
	        
		}

        Logger.debug("Launcher.ExpandingHelper", "updateExpandedViewPos after expandedPosition=" + expandedPosition
                + " mTrackingParams.y=" + trackingParams.y
                + " mTrackingPosition=" + trackingPosition
                + " mExpandedParams.y=" + expandedParams.y
                + " mExpandedParams.height=" + expandedParams.height);
		
	}

    private void onVisibilityChanged(boolean visible) {
    }

    private int getExpandedHeight() {
        return DisplayUtils.getScreenHeight(App.getContext())
                - statusBar.statusBarView.getHeight()
                - statusBar.bottomEdge.getHeight();
    }

    public void updateExpandedSize() {
    	Logger.debug("Launcher.ExpandingHelper", "updateExpandedSize()");
    	// Does nothing until both the dialog and its parameters exist. A hidden panel gets the new
    	// size but stays parked off screen.
    	if (statusBar.expandedDialog != null && expandedParams != null) {
    		expandedParams.width = DisplayUtils.getScreenWidth(App.getContext());
            expandedParams.height = getExpandedHeight();
			if (!expandedVisible) {
				resetPosition();
			} else {
		        statusBar.expandedDialog.getWindow().setAttributes(expandedParams);
			}
	        Logger.debug("Launcher.ExpandingHelper", "updateExpandedSize: height="+expandedParams.height+" "+(expandedVisible?"VISIBLE":"INVISIBLE"));
    	}
    }
    
}
