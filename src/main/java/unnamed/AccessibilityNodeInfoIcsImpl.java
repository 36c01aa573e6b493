/*
 * Passes each of the three operations straight to the static helper, which does the cast and the
 * platform call. This class is chosen directly on ICS-level devices, and the Jelly Bean subclass
 * inherits it unchanged.
 */
package unnamed;

class AccessibilityNodeInfoIcsImpl extends AccessibilityNodeInfoStubImpl {
    @Override
    public void setScrollable(Object info, boolean scrollable) {
        AccessibilityNodeInfoIcsHelper.setScrollable(info, scrollable);
    }

    @Override
    public void setClassName(Object info, CharSequence className) {
        AccessibilityNodeInfoIcsHelper.setClassName(info, className);
    }

    @Override
    public void addAction(Object info, int action) {
        AccessibilityNodeInfoIcsHelper.addAction(info, action);
    }
}
