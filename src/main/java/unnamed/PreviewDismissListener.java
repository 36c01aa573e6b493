/*
 * Dialog button handler that closes the dialog whichever button is pressed, holding a reference to
 * the preview activity it was created for.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.statusbar.PreviewActivity;

public class PreviewDismissListener implements DialogInterface.OnClickListener
{
    final PreviewActivity activity;

    public PreviewDismissListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
