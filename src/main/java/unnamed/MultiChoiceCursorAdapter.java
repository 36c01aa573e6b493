/*
 * Multi-choice cursor adapter: each row takes its label from one column and its checked state from
 * another, and the state is pushed into the list view while binding. Rows are inflated from a
 * fixed layout, and each bound row is reported to the owner.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.qihoo360.launcher.dialog.AlertController.RecycleListView;

class MultiChoiceCursorAdapter extends CursorAdapter {
    MultiChoiceCursorAdapter(AlertParams owner, Context context, Cursor cursor, boolean autoRequery, RecycleListView listView) {
    	super(context, cursor, autoRequery);
		this.owner = owner;
		this.listView = listView;
        // Column indices are looked up once here, so the cursor must be non-null and hold both of
        // the owner's columns. A missing column makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
        Cursor c = getCursor();
        textIndex = c.getColumnIndexOrThrow(owner.labelColumn);
        checkIndex = c.getColumnIndexOrThrow(owner.secondaryColumn);
    }

	@Override
    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView text = (CheckedTextView) view.findViewById(ViewIds.text1);
        text.setText(cursor.getString(textIndex));
        // Only a stored value of 1 counts as checked; 0 or 2 both clear the item.
        listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkIndex) == 1);
        owner.onItemBound(view, cursor.getPosition());
    }

	@Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return owner.inflater.inflate(LayoutIds.preference_dialog_select_item_multi_choice, parent, false);
    }

    private final int textIndex, checkIndex;
    final RecycleListView listView;
    final AlertParams owner;
}
