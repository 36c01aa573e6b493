/*
 * Builds the platform provider object for a compat instance; it is called from that instance's
 * no-argument constructor.
 */
package unnamed;

interface AccessibilityNodeProviderImpl {
    Object createProvider(AccessibilityNodeProviderCompat compat);
}
