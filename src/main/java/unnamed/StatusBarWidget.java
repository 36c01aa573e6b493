package unnamed;

public interface StatusBarWidget {
    /** the launcher service is bound */
    void onServiceBound(LauncherRemoteService model);

    /** statusbar is appeared*/
    void onShow();

    /** statusbar is disappeared */
    void onHide();

    /** the launcher service is unbound */
    void onServiceUnbound();

    /** the panel is about to expand */
    void beforeExpand();

    /** the panel has collapsed */
    void afterCollapse();

    /**
     * Reports whether the widget is currently active; callers may use it to skip work for inactive
     * widgets.
     */
    boolean isActive();

    /** 获取高度
     * @return widget的高度 (px) */
    int getWidgetHeight();

    /** set status bar */
    void setStatusBar(StatusBar statusBar);
}
