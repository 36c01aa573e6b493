/*
 * Array adapter over char sequences that lets the base class build and fill each row. It then
 * hands that row and its position to the owning dialog parameters through onItemBound, so the
 * owner can adjust every row after it is bound.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class ChoiceArrayAdapter extends ArrayAdapter<CharSequence> {
    ChoiceArrayAdapter(AlertParams params, Context context, int resource,
    		int textViewResourceId, CharSequence[] objects) {
		super(context, resource, textViewResourceId, objects);
		owner = params;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        owner.onItemBound(v, position);
        return v;
    }
    
    final AlertParams owner;
}
