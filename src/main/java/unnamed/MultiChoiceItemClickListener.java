/*
 * Click handler for multi-choice lists. It runs after the list view has toggled the clicked row
 * and copies the row's checked state into checkedItems when that array is set. It then reports the
 * position and new state to multiChoiceListener along with the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.launcher.dialog.AlertController;
import com.qihoo360.launcher.dialog.AlertController.RecycleListView;

class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final AlertController dialog;

    final AlertParams owner;

    final RecycleListView listView;

    MultiChoiceItemClickListener(AlertParams owner,
                                 RecycleListView listView, AlertController dialog) {
        this.owner = owner;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        if (this.owner.checkedItems != null) {
            // checkedItems must have an entry for every row position.
            this.owner.checkedItems[position] = this.listView
                    .isItemChecked(position);
        }
        this.owner.multiChoiceListener.onClick(AlertController
                .getDialog(this.dialog), position, this.listView
                .isItemChecked(position));
    }
}
