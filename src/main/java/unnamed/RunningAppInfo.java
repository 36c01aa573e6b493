/*
 * Holds a running app's package name, set at construction, plus a display name and icon filled in
 * later; toString shows only package and name.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 进程信息类
 */
public final class RunningAppInfo {
    public String pkg;
    public String name;
    public Drawable icon;

    public RunningAppInfo(String aPkg) {
        pkg = aPkg;
    }

    @Override
    public String toString() {
        return "RunningAppInfo[pkg = " + pkg + ", name = " + name + "]";
    }
}
