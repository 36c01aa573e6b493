/*
 * Adapts the compat provider to the platform class. The anonymous AccessibilityNodeProvider
 * returned by createProvider holds the compat and turns each platform call into the matching
 * compat call. The wrapped info objects it gets back are cast to AccessibilityNodeInfo.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Used from API 16: wraps the compat in a platform AccessibilityNodeProvider that forwards its
 * three calls and unwraps the node infos they return.
 */
class AccessibilityNodeProviderJellyBeanImpl implements AccessibilityNodeProviderImpl {
    @Override
    public Object createProvider(final AccessibilityNodeProviderCompat compat) {
        return new AccessibilityNodeProvider() {
            @Override
            public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
                AccessibilityNodeInfoCompat info = compat.createAccessibilityNodeInfo(virtualViewId);
                // A null compat info stays null instead of being unwrapped.
                return info == null ? null : (AccessibilityNodeInfo) info.getInfo();
            }

            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
                List<AccessibilityNodeInfoCompat> compatInfos = compat.findAccessibilityNodeInfosByText(text,
                        virtualViewId);
                if (compatInfos == null) {
                    // A null list passes through as null, not as an empty list.
                    return null;
                }
                List<AccessibilityNodeInfo> infos = new ArrayList<AccessibilityNodeInfo>(compatInfos.size());
                for (AccessibilityNodeInfoCompat info : compatInfos) {
                    // Each compat info is unwrapped in order into a list sized to the compat list
                    // up front.
                    infos.add((AccessibilityNodeInfo) info.getInfo());
                }
                return infos;
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                return compat.performAction(virtualViewId, action, arguments);
            }
        };
    }
}
