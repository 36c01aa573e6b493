/*
 * Multi-choice array adapter that builds each row and, when the owner's checked flags say so,
 * marks that row checked in the list view. It then reports the row to the owner.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.qihoo360.launcher.dialog.AlertController.RecycleListView;

class MultiChoiceArrayAdapter extends ArrayAdapter<CharSequence> {
    MultiChoiceArrayAdapter(AlertParams owner, Context context, int resource,
    		int textViewResourceId, CharSequence[] objects, RecycleListView listView) {
		super(context, resource, textViewResourceId, objects);
		this.owner = owner;
		this.listView = listView;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Only sets checks and never clears them. Null flags skip this step, and a position past
        // the end of the flags array throws ArrayIndexOutOfBoundsException.
        if (owner.checkedItems != null && owner.checkedItems[position]) {
            listView.setItemChecked(position, true);
        }
        owner.onItemBound(v, position);
        return v;
    }

    final RecycleListView listView;
    final AlertParams owner;
}
