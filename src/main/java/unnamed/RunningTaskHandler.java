/*
 * Handler on the creating thread's looper for the running-task container. Message 0 rebuilds the
 * icon views, gives them to the slide view and resets the indicators; message 1 adds the package
 * in obj only if it is still running. Other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.launcher.statusbar.widget.runningapps.RunningTaskContainer;

public class RunningTaskHandler extends Handler {
    final RunningTaskContainer container;

    public RunningTaskHandler(RunningTaskContainer container) {
        super();
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                RunningTaskContainer.rebuildOf(container);
                RunningTaskContainer.getSlideView(container).setViews(RunningTaskContainer.getIconViews(container));
                // The indicators are set from the current page, as the select listener does.
                RunningTaskContainer.setIndicatorsOf(container, RunningTaskContainer.getSlideView(container).getCurrentScreen());
                return;
            case 1:
                // obj must be a String package name; any other type throws ClassCastException
                // here.
                String pkg = (String) msg.obj;
                if (AppUtils.isProcessRunning(RunningTaskContainer.hostContext(container), pkg)) {
                    RunningTaskContainer.addAppOf(container, pkg);
                }
                break;
        }
    }

}
