/*
 * Opens the system Settings screen from the panel's settings button, then collapses the panel.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final StatusBarController statusBar;

    SettingsClickListener(StatusBarController statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
            // FLAG_ACTIVITY_NEW_TASK is needed when the starting context is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            statusBar.context.startActivity(i);
        } catch (Exception e) {

        }
        // The panel collapses even if the activity could not be started.
        statusBar.collapse();
    }
}
