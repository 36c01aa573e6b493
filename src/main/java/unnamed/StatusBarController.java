/*
 * Builds and owns the status bar's views, then hands touch, expand and collapse work to an
 * ExpandingHelper. start inflates the views, registers a receiver and adds the bar view to a
 * window. stop removes those windows and dismisses both dialogs. Both are guarded by one static
 * flag shared by every instance. attachTrackingView and showExpandedDialog create the two
 * parameter sets the helper needs before it acts on touches. System events such as screen off
 * collapse the panel through the inner receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.qihoo360.launcher.statusbar.App;
import com.qihoo360.launcher.statusbar.PhoneStatusBarView;
import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.expand.CloseDragHandle;
import com.qihoo360.launcher.statusbar.expand.ExpandedView;
import com.qihoo360.launcher.statusbar.expand.TrackingView;
import com.qihoo360.launcher.statusbar.utils.FullScreenDetector;
import com.qihoo360.launcher.statusbar.utils.dialog.DialogView;
import com.qihoo360.launcher.statusbar.widget.AbsWidget;
import com.qihoo360.launcher.statusbar.widget.WidgetPannel;

public class StatusBarController implements BooleanCallback, StatusBar {
    protected Context context;
    public ExpandingHelper expandingHelper;

    public PhoneStatusBarView statusBarView;
    public ExpandedView expandedView;
    public WidgetPannel widgetPanel;
    public ExpandedDialog expandedDialog;
    public TrackingView trackingView;
    public CloseDragHandle closeHandle;
    public View bottomEdge;

    public int statusBarHeight = -1;
    public Runnable collapseCallback = null;
    boolean visibilityPending = false;

    private View settingsButton;
    private View.OnClickListener settingsClickListener = new SettingsClickListener(this);

    CustomDialog dialogManager;

    /**
     * Static, so once any controller has started, start does nothing on every instance until stop
     * runs.
     */
    static boolean started;

    FullScreenDetector fullScreenDetector;

    public StatusBarController(Context context) {
        this.context = context;
        expandingHelper = new ExpandingHelper(context, this);
    }

    public void stop() {
        if (started) {
            unregisterStatusReceiver();
            WindowUtils.removeView(App.getContext(), statusBarView);
            WindowUtils.removeView(App.getContext(), trackingView);
            WindowUtils.removeView(App.getContext(), fullScreenDetector);

            DialogUtil.dismissDialog(expandedDialog);
            DialogUtil.dismissDialog(dialogManager);
            
            started = false;
        }
    }

    public void start() {
        if (!started) {
            Logger.debug("Launcher.StatusBar", "start");
            createViews();
            registerStatusReceiver();

            Logger.debug("Launcher.StatusBar", "add bar view");
            statusBarView.addToWindow();

            fullScreenDetector = new FullScreenDetector(context);
            fullScreenDetector.attach(this);
            fullScreenDetector.registerLayoutListener();

            started = true;
        }
    }

    @Override
    public void onChanged(boolean bValue) {
        // A true value hides the bar. INVISIBLE keeps the view's layout space in its window.
        statusBarView.setVisibility(bValue ? View.INVISIBLE : View.VISIBLE);
    }

    protected void createViews() {
        Context context = this.context;

        // Must run before any view reads statusBarHeight.
        statusBarHeight = getStatusBarHeight();

        //init expanded view
        expandedView = (ExpandedView) View.inflate(context, R.layout.status_bar_expanded, null);
        // Each inflated view gets a back-reference to this controller, so later touch and back
        // handling can reach the helper and the other views.
        expandedView.statusBar = this;

        //init status bar view
        statusBarView = (PhoneStatusBarView) View.inflate(context, R.layout.status_bar, null);
        statusBarView.statusBar = this;

        //init expanded dialog
        expandedDialog = new ExpandedDialog(context, this);

        //init dialog manager
        dialogManager = new CustomDialog(context);


        //init settings button
        settingsButton = expandedView.findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(settingsClickListener);

        //init widget panel
        widgetPanel = expandedView.widgetPanel;
        widgetPanel.setStatusBar(this);

        //init tracking view
        trackingView = (TrackingView) View.inflate(context, R.layout.status_bar_tracking, null);
        trackingView.statusBar = this;

        // closeHandle and bottomEdge live inside the tracking layout. ExpandingHelper uses
        // bottomEdge's height and window visibility to place the panel.
        closeHandle = (CloseDragHandle)trackingView.findViewById(R.id.close_handle);
        closeHandle.statusBar = this;

        bottomEdge = trackingView.findViewById(R.id.bottom_edge);
    }

    private void registerStatusReceiver() {
        // Registration failures are ignored and leave the panel without auto-collapse.
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, and that is ignored too.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(statusReceiver, filter);
        }
        catch(Exception e) {

        }
    }

    private void unregisterStatusReceiver() {
        try {
            context.unregisterReceiver(statusReceiver);
        }
        catch(Exception e) {

        }
    }

    public void expand() {
        expandingHelper.animateExpand();
    }

    public void collapse() {
        expandingHelper.animateCollapse();
    }

    /**
     * Always returns false, so the event is never reported as consumed.
     */
    public boolean dispatchTouch(MotionEvent event, int src) {
        expandingHelper.onTouch(event, src);
        return false;
    }

    public void attachTrackingView() {
        Logger.debug("Launcher.StatusBar", "onBarViewAttached, add tracking view");
        // Creating the tracking parameters is one of the two steps ExpandingHelper.isReady waits
        // for.
        WindowManager.LayoutParams trackingParams = expandingHelper.createTrackingParams();
        WindowUtils.addView(App.getContext(), trackingView, trackingParams);
    }

    public void showExpandedDialog() {
        Logger.debug("Launcher.StatusBar", "onTrackingViewAttached, show ExpandedDialog");
        // Must come before updateExpandedSize, which does nothing while the expanded params are
        // null.
        expandingHelper.createExpandedParams();
        expandingHelper.updateExpandedSize();

        expandedDialog.setContentView(expandedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        expandedDialog.show();


    }

    public void refreshExpandedSize() {
        expandingHelper.updateExpandedSize();
    }

    public void setTrackingPosition(int y) {
        expandingHelper.updateExpandedPosition(y);
    }

    public void showDialog(DialogView dialog) {
        dialogManager.showView(dialog);
    }

    /**
     * Hands every widget the bound launcher service again, so each reloads what it holds.
     */
    public void refresh() {
        // Each widget gets the same service instance, in WidgetPannel's list order.
        LauncherRemoteService service = WidgetPannel.getService(widgetPanel);
        for (AbsWidget w : WidgetPannel.getWidgets(widgetPanel)) {
            w.onServiceBound(service);
        }
    }

    public void dismissDialog() {
        if (dialogManager.isShowing()) {
            dialogManager.dismiss();
        }
    }

    /**
     * A custom dialog is closed first, then the expanded view gets a chance. A false result makes
     * ExpandedDialog collapse the panel.
     */
    public boolean handleBackPressed() {
        if (dialogManager.isShowing()) {
            dismissDialog();
            return true;
        }
        else if (expandedView.handleBack()) {
            return true;
        }
        else {
            return false;
        }
    }

    public int getMaxExpandedHeight() {
        // Screen height minus the close handle, the expanded header and the bar height, read from
        // the dimension resource.
        return DisplayUtils.getScreenHeight(context) - closeHandle.getHeight()
                - expandedView.headerView.getHeight() - getStatusBarHeight();
    }

    private int getStatusBarHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
    }

    public int getWidgetPanelHeight() {
        return widgetPanel.totalSpecifiedHeight();
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                    || Intent.ACTION_SCREEN_OFF.equals(action)
                    || Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
                // Each of the three actions only collapses the panel; animateCollapse returns
                // early when the panel is not shown.
                collapse();
            }
        }
    };

}
