package unnamed;

import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;

public class PagerDataSetObserver extends DataSetObserver {
	final ViewPager pager;

    private PagerDataSetObserver(ViewPager pager) {
    	this.pager = pager;
    }

    /**
     * The comparator argument is ignored; only the pager is kept.
     */
    public PagerDataSetObserver(ViewPager pager, ItemInfoComparator comparator) {
        this(pager);
    }

    @Override
    public void onChanged() {
        // onChanged and onInvalidated both call pager.d(), so the two events are handled alike.
        pager.d();
    }

    @Override
    public void onInvalidated() {
    	pager.d();
    }
}
