package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.statusbar.PreviewActivity;

/**
 * Only closes the dialog; the stored activity is never used.
 */
public class PreviewDismissListener implements DialogInterface.OnClickListener
{
    final PreviewActivity activity;

    public PreviewDismissListener(PreviewActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(DialogInterface iface, int i) {
        iface.dismiss();
    }
}
