package unnamed;

import com.qihoo360.launcher.statusbar.utils.dialog.DialogView;

/**
 * What the panel's widgets see of the status bar controller.
 */
public interface StatusBar {
    /**
     * The widget hands over the dialog and gets nothing back, so it cannot tell whether it was
     * shown.
     */
    void showDialog(DialogView dialog);

    /** Reloads the widgets from the bound launcher service. */
    void refresh();

    /** Resizes the panel, as after a configuration change. */
    void refreshExpandedSize();

    /** Height the panel has for the widgets. */
    int getMaxExpandedHeight();

    /** The widgets' total specified height. */
    int getWidgetPanelHeight();
}
