/*
 * Fallback for devices below ICS: every operation ignores its arguments, so wrapped nodes are left
 * untouched and no cast is attempted.
 */
package unnamed;

class AccessibilityNodeInfoStubImpl implements AccessibilityNodeInfoImpl {
    public void setScrollable(Object info, boolean scrollable) {
        // No-op
    }

    public void setClassName(Object info, CharSequence className) {
        // No-op
    }

    public void addAction(Object info, int action) {
        // No-op
    }
}
