/*
 * Adds nothing, so Jelly Bean and later devices get exactly the ICS behaviour.
 */
package unnamed;

class AccessibilityNodeInfoJellyBeanImpl extends AccessibilityNodeInfoIcsImpl {
    // Intentionally blank
}
