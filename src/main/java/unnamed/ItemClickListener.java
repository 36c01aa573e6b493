package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.launcher.dialog.AlertController;

/**
 * Forwards the click to the items listener and closes the dialog unless it is single-choice.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final AlertController dialog;

    final AlertParams owner;

    ItemClickListener(AlertParams owner, AlertController dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        this.owner.itemsListener.onClick(AlertController.getDialog(this.dialog),
                position);
        // A single-choice dialog stays open so the user can still change the choice.
        if (!this.owner.singleChoice) {
            AlertController.getDialog(this.dialog).dismiss();
        }
    }
}
