/*
 * Wraps an untyped accessibility node and passes each setter to one implementation. That
 * implementation is picked once, when the class loads, from the running SDK level, and it either
 * acts on the node or does nothing. Equality and hash follow the wrapped object, so two wrappers
 * around the same node compare equal.
 */
package unnamed;

import android.os.Build;

public class AccessibilityNodeInfoCompat {
	private static final AccessibilityNodeInfoImpl IMPL;

    /**
     * May be null: hashCode then returns 0, and equals matches only another wrapper that also
     * holds null.
     */
    private final Object mInfo;

    public AccessibilityNodeInfoCompat(Object info) {
        mInfo = info;
    }

    public Object getInfo() {
        return mInfo;
    }

    public void addAction(int action) {
        IMPL.addAction(mInfo, action);
    }

    public void setScrollable(boolean scrollable) {
        IMPL.setScrollable(mInfo, scrollable);
    }

    public void setClassName(CharSequence cls) {
        IMPL.setClassName(mInfo, cls);
    }

    @Override
    public int hashCode() {
        return mInfo == null ? 0 : mInfo.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass wrapper never equals a base-class wrapper around the
        // same node.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AccessibilityNodeInfoCompat other = (AccessibilityNodeInfoCompat) obj;
        if (mInfo == null) {
            if (other.mInfo != null) {
                return false;
            }
        } else if (!mInfo.equals(other.mInfo)) {
            return false;
        }
        return true;
    }
    
    static {
        // Checked newest first, so Jelly Bean and later devices never fall through to the ICS
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new AccessibilityNodeInfoJellyBeanImpl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            IMPL = new AccessibilityNodeInfoIcsImpl();
        } else {
            IMPL = new AccessibilityNodeInfoStubImpl();
        }
    }
}
