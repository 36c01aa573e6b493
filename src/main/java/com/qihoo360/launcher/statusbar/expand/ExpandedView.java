package com.qihoo360.launcher.statusbar.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.widget.WidgetPannel;

import unnamed.StatusBarController;

/**
 * Content of the expanded dialog: the header with the settings button over the widget panel.
 */
public class ExpandedView extends LinearLayout {

    public StatusBarController statusBar;
    public WidgetPannel widgetPanel;
    public View headerView;

    public ExpandedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is the first child, the widgets follow it.
        headerView = getChildAt(0);
        // If expand_widget_panel is missing, widgetPanel stays null and both methods below throw.
        widgetPanel = (WidgetPannel) findViewById(R.id.expand_widget_panel);
    }

    /**
     * Bottom of the contents in the window, which ExpandingHelper keeps above the close handle.
     */
    public int getExpandedOffset() {
        // Measured in the parent's coordinates, so it is 0 before the first layout.
        return widgetPanel.getBottom();
    }

    /**
     * True when a widget had something to close, such as the running apps' edit mode.
     */
    public boolean handleBack() {
        return widgetPanel.isAnyWidgetActive();
    }
}
