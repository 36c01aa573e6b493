/*
 * Handles the launcher download dialog's buttons: positive starts a download for the stored
 * context and then closes the dialog, negative just closes it, and any other button is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class DownloadDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    DownloadDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            LauncherInstaller.startDownload(context);
            dialog.dismiss();
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            dialog.dismiss();
        }
    }
}
