package unnamed;

/**
 * Used below API 16, where the platform has no node provider: gives none.
 */
class AccessibilityNodeProviderStubImpl implements AccessibilityNodeProviderImpl {
    @Override
    public Object createProvider(AccessibilityNodeProviderCompat compat) {
        // There is no platform provider type to return here, so callers must accept null.
        return null;
    }
}
