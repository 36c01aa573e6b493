/*
 * Data-set observer holding a pager; each notification makes the pager's current adapter announce
 * a change. Both callbacks need the pager to have an adapter, since a null from getAdapter throws
 * NullPointerException.
 */
package unnamed;

import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;

public class PagerDataSetObserver extends DataSetObserver {
	final ViewPager pager;

    private PagerDataSetObserver(ViewPager pager) {
    	this.pager = pager;
    }

    public PagerDataSetObserver(ViewPager pager, ItemInfoComparator comparator) {
        this(pager);
    }

    @Override
    public void onChanged() {
        // onChanged and onInvalidated both have the pager re-read its adapter: handled alike.
        pager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
    	pager.getAdapter().notifyDataSetChanged();
    }
}
