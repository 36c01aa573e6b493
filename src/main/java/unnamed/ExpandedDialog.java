/*
 * Holds the expanded status bar panel in a translucent, untitled dialog window and sends its back
 * key to the controller. The controller's own back handling goes first (open dialogs, then the
 * expanded view), and the panel collapses only if neither takes it. createWindowParams gives the
 * window system-alert parameters that put it at the screen bottom. ExpandingHelper then moves that
 * window and switches its focus flags.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.qihoo360.launcher.statusbar.App;

public class ExpandedDialog extends Dialog {

	
	private StatusBarController statusBar;

	public ExpandedDialog(Context context, StatusBarController statusBar) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.statusBar = statusBar;

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// requestFeature only works before content is added, so it runs here, ahead of the
		// setContentView call in StatusBarController.showExpandedDialog.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawable(null); //移除默认背景
		
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// The action runs on key release. The press is also returned as handled, so no
				// other handler gets half of the pair.
				if (!down) {
					boolean handled = statusBar.handleBackPressed();
					if (!handled)
						statusBar.collapse();
				}
				break;
	
			default:
				return super.dispatchKeyEvent(event);
		}
		return true;
	}
	
	public WindowManager.LayoutParams createWindowParams() {
		WindowManager.LayoutParams p = getWindow().getAttributes();
    	p.x = 0;
        // Starting y equals the screen height, so the window begins at the bottom edge rather than
        // over the content.
        p.y = DisplayUtils.getScreenHeight(App.getContext());
        p.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // FLAG_NOT_FOCUSABLE stays set only while the panel is hidden; ExpandingHelper clears it
        // in makeExpandedVisible and sets it again in performCollapse.
        p.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_DITHER;
        p.format = PixelFormat.TRANSLUCENT;
        p.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        p.setTitle("StatusBarExpanded");
        return p;
    }

}
