package com.qihoo360.launcher.statusbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qihoo360.launcher.statusbar.R;

/**
 * A row of dots, one a page, each made from layout screen_indicator_item; the dot of the current
 * page shows its selected state.
 */
public class ScreenIndicator extends LinearLayout {

    public ScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the dots from scratch, so the old selection is lost and select must follow. A count
     * of zero or less leaves the row empty.
     */
    public void setScreenCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            inflate(mContext, R.layout.screen_indicator_item, this);
        }
    }

    /**
     * Exactly one dot is selected. An index outside 0..count-1 clears them all.
     */
    public void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * The highlight leaves page from for page to; any other dot is cleared as well.
     */
    public void update(int from, int to) {
        select(to);
    }
}
