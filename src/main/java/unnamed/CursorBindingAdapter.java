/*
 * Cursor-backed counterpart of the choice array adapter: the base class maps columns into each
 * row, then the owner's onItemBound receives it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

class CursorBindingAdapter extends SimpleCursorAdapter {
    CursorBindingAdapter(AlertParams params, Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
    	owner = params;
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        super.bindView(v, context, c);
        // The base adapter has already moved the cursor to the row being bound, so getPosition
        // gives that row's list position.
        owner.onItemBound(v, c.getPosition());
    }
    
    final AlertParams owner;
}
