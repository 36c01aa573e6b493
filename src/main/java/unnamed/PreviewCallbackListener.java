/*
 * Keeps the preview's page indicator in step with the shown index. On each change it first moves
 * the indicator to the new index, then notifies the activity through its static onIndexSelected.
 */
package unnamed;

import com.qihoo360.launcher.statusbar.PreviewActivity;

public class PreviewCallbackListener implements IndexCallback
{
    final PreviewActivity activity;

    public PreviewCallbackListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        activity.preview.indicator.select(index);
        PreviewActivity.onIndexSelected(activity, index);
    }
}
