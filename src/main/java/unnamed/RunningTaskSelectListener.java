/*
 * Moves the running-task indicators to the selected page index whenever a selection is reported.
 */
package unnamed;

import com.qihoo360.launcher.statusbar.widget.runningapps.RunningTaskContainer;

public class RunningTaskSelectListener implements SelectListener {
    final RunningTaskContainer container;

    public RunningTaskSelectListener(RunningTaskContainer container) {
        this.container = container;
    }

    @Override
    public void onItemSelected(int index) {
        RunningTaskContainer.setIndicatorsOf(container, index);
    }
}
