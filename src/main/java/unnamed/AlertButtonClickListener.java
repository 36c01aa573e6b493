package unnamed;

import android.os.Message;
import android.view.View;

import com.qihoo360.launcher.dialog.AlertController;

/**
 * One click handler shared by the dialog's three buttons.
 */
public class AlertButtonClickListener implements View.OnClickListener {
    final AlertController mAlert;

    public AlertButtonClickListener(AlertController alert) {
        this.mAlert = alert;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        // Message.obtain copies the stored message, so the stored one stays available for later
        // clicks. A button with no stored message sends nothing here.
        if (v == AlertController.getFirstButton(mAlert) && AlertController.getFirstButtonMessage(mAlert) != null) {
            m = Message.obtain(AlertController.getFirstButtonMessage(mAlert));
        } else if (v == AlertController.getSecondButton(mAlert) && AlertController.getSecondButtonMessage(mAlert) != null) {
            m = Message.obtain(AlertController.getSecondButtonMessage(mAlert));
        } else if (v == AlertController.getThirdButton(mAlert) && AlertController.getThirdButtonMessage(mAlert) != null) {
            m = Message.obtain(AlertController.getThirdButtonMessage(mAlert));
        }

        // A click on a view that matches no button still reaches the dismiss post below.
        if(m != null) {
            m.sendToTarget();
        }

        // Always post the dismiss message with the dialog to the controller's handler
        AlertController.getHandler(mAlert).obtainMessage(AlertController.MSG_DISMISS_DIALOG,
                AlertController.getDialog(mAlert)).sendToTarget();
    }
}
