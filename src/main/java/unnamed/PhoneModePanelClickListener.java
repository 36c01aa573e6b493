/*
 * Click listener that builds a new dialog on each click from the widget's context, using the
 * anchor view as title and the widget's mode list as content, and shows it through the status bar
 * from PhoneModeWidget.fetchStatusBar.
 */
package unnamed;

import android.view.View;

import com.qihoo360.launcher.statusbar.utils.dialog.DialogView;
import com.qihoo360.launcher.statusbar.widget.phonemode.PhoneModeWidget;

public class PhoneModePanelClickListener implements View.OnClickListener {
    final PhoneModeWidget widget;
    final View anchorView;

    public PhoneModePanelClickListener(PhoneModeWidget widget, View anchorView) {
        this.widget = widget;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        // 获取widget的列表入口，用一个对话框来展示
        DialogView dialogView = new DialogBuilder(widget.getContext())
            .setTitleView(anchorView)
            .setContentView(PhoneModeWidget.getModeList(widget))
            .getDialogView();
        PhoneModeWidget.fetchStatusBar(widget).showDialog(dialogView);
    }
}
