/*
 * Forwards a row click to the options' itemsListener with the dialog and the clicked position. It
 * then closes the dialog unless the list is single-choice, in which case the dialog stays open
 * after the click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.launcher.dialog.AlertController;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final AlertController controller;

    final AlertParams owner;

    ItemClickListener(AlertParams owner, AlertController controller) {
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        this.owner.itemsListener.onClick(AlertController.getDialog(this.controller),
                position);
        if (!this.owner.singleChoice) {
            AlertController.getDialog(this.controller).dismiss();
        }
    }
}
