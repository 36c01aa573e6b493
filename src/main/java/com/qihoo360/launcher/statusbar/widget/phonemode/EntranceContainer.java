/*
 * Lays out its children normally, then re-places the entrance text view at the centre of the
 * container, horizontally and vertically.
 */
package com.qihoo360.launcher.statusbar.widget.phonemode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.R;

public class EntranceContainer extends LinearLayout {
	private TextView entranceView;

	public EntranceContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		entranceView = (TextView) findViewById(R.id.widget_phone_mode_entrance);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Example: container width 120 and text width 60 give x = 30; the text keeps its current
		// size.
		int x = (getWidth() - entranceView.getWidth()) / 2;
		int y = (getHeight() - entranceView.getHeight()) / 2;
		entranceView.layout(x, y, x + entranceView.getWidth(),
				y + entranceView.getHeight());
	}
}
