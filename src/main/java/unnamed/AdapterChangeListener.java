/*
 * Callback receiving an old and a new pager adapter, in that order.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;

public interface AdapterChangeListener {
	public void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
