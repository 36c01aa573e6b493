/*
 * Holds a platform node provider as an untyped object, either passed in or made by an
 * implementation picked once at class load from the SDK level. The three query methods return
 * null, null and false unless a subclass replaces them, so callers must handle those results.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

public class AccessibilityNodeProviderCompat {
	private static final AccessibilityNodeProviderImpl IMPL;

    private final Object mProvider;

    public AccessibilityNodeProviderCompat() {
        // Passes this before the constructor returns, so the implementation must not rely on
        // subclass fields being set yet.
        mProvider = IMPL.createProvider(this);
    }

    public AccessibilityNodeProviderCompat(Object provider) {
        mProvider = provider;
    }

    public Object getProvider() {
        return mProvider;
    }

    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(
            int virtualViewId) {
        return null;
    }

    public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(
            String text, int virtualViewId) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
    
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new AccessibilityNodeProviderJellyBeanImpl();
        } else {
            IMPL = new AccessibilityNodeProviderStubImpl();
        }
    }
}
