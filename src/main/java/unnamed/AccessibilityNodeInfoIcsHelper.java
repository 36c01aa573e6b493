/*
 * Casts the untyped node to the platform AccessibilityNodeInfo and calls the matching setter. A
 * non-node argument throws ClassCastException, and a null one passes the cast but throws
 * NullPointerException on the call.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeInfoIcsHelper {
    public static void setScrollable(Object info, boolean scrollable) {
        ((AccessibilityNodeInfo) info).setScrollable(scrollable);
    }

    public static void setClassName(Object info, CharSequence className) {
        ((AccessibilityNodeInfo) info).setClassName(className);
    }

    public static void addAction(Object info, int action) {
        ((AccessibilityNodeInfo) info).addAction(action);
    }
}
