package unnamed;

import android.content.Context;
import android.view.View;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.utils.dialog.DialogView;

/**
 * Inflates the dialog layout once; the setters fill it and return this for chaining.
 */
public class DialogBuilder {

    private DialogView dialogView;

    public DialogBuilder(Context context) {
        dialogView = (DialogView) View.inflate(context, R.layout.status_bar_dialog, null);
    }

    public DialogBuilder setTitleView(View titleView) {
        dialogView.setTitle(titleView);
        return this;
    }

    public DialogBuilder setContentView(View contentView) {
        // setContantView is the DialogView method name as it stands.
        dialogView.setContantView(contentView);
        return this;
    }

    public DialogView getDialogView() {
        return dialogView;
    }

}
