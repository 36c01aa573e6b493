/*
 * On a selection, updates the container's indicator with the slide view's current screen and the
 * selected index.
 */
package unnamed;

import com.qihoo360.launcher.statusbar.widget.quickswitch.QuickSwitchContainer;

public class QuickSwitchListener implements SelectListener {
    final QuickSwitchContainer container;

    public QuickSwitchListener(QuickSwitchContainer container) {
        this.container = container;
    }

    @Override
    public void onItemSelected(int index) {
        QuickSwitchContainer.getIndicator(container).update(QuickSwitchContainer.getSlideView(container).getCurrentScreen(), index);
    }
}
