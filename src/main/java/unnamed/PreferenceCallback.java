package unnamed;

import com.qihoo360.launcher.view.PreferenceBtnLayout;

/**
 * Receives clicks and long clicks on a PreferenceBtnLayout's title and button areas.
 */
public interface PreferenceCallback {
    /**
     * Each method gets the layout that was clicked, so one callback can serve several layouts.
     */
    void onTitleClick(PreferenceBtnLayout layout);

    void onButtonClick(PreferenceBtnLayout layout);

    void onTitleLongClick(PreferenceBtnLayout layout);

    void onButtonLongClick(PreferenceBtnLayout layout);
}
