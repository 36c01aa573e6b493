package unnamed;

import android.os.Environment;

class UpgradeDirectory {
    /**
     * Path of the upgrade folder under the external storage root, with a trailing slash, fixed
     * when the class loads.
     */
    static final String upgradeDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/360launcher/upgrade/";
}
