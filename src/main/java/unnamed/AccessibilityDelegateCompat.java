package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Base accessibility delegate: each call does the platform's default for the host view.
 */
public class AccessibilityDelegateCompat {
    /**
     * One platform delegate is shared by every instance. Each call passes its host, so nothing is
     * kept per view.
     */
    private static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    /**
     * Initializes an accessibility event the host sends.
     */
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        DEFAULT_DELEGATE.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // info must wrap a platform AccessibilityNodeInfo, or the cast throws ClassCastException.
        DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(host, (AccessibilityNodeInfo) info.getInfo());
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return DEFAULT_DELEGATE.performAccessibilityAction(host, action, args);
    }
}
