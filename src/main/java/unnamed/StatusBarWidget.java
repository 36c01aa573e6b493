package unnamed;

public interface StatusBarWidget {
    /** set launcher service */
    void setModel(LauncherRemoteService model);

    /** statusbar is appeared*/
    void onShow();

    /** statusbar is disappeared */
    void onHide();

    /** widget resume() */
    void onStart();

    /** widget pause() */
    void onStop();

    /** update all info */
    void refresh();

    /**
     * Reports whether the widget is currently active; callers may use it to skip work for inactive
     * widgets.
     */
    boolean isActive();

    /** 获取类型
     * @return widget的类型ID */
    int getType();

    /** set status bar */
    void setStatusBar(StatusBar statusBar);
}
