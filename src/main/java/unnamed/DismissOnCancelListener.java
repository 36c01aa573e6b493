/*
 * Cancel handler that closes the dialog once it has been cancelled.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
