/*
 * Operations the compat wrapper forwards, each taking the raw node as an untyped object.
 */
package unnamed;

interface AccessibilityNodeInfoImpl {
    void setScrollable(Object info, boolean scrollable);

    void setClassName(Object info, CharSequence className);

    void addAction(Object info, int action);
}
