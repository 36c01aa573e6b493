package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class ViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
	final ViewPager viewPager;

    public ViewPagerAccessibilityDelegate(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // The event reports ViewPager's class name rather than the host view's own.
        event.setClassName(ViewPager.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        // Scrollable only when the adapter is non-null and its count exceeds 1. Every test here
        // checks the adapter for null before calling getCount() on it.
        info.setScrollable((viewPager.getAdapter() != null) && (viewPager.getAdapter().getCount() > 1));
        // ACTION_SCROLL_FORWARD is advertised under the same test that performAccessibilityAction
        // applies before moving to the next item, so what is offered and what is handled stay in
        // step.
        if (viewPager.getAdapter() != null && viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        // ACTION_SCROLL_BACKWARD requires a current item > 0, so stepping back never goes below 0.
        if (viewPager.getAdapter() != null && viewPager.getCurrentItem() > 0 && viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The superclass gets the action first. Only when it returns false are the scroll forward
        // and backward actions handled here, and any other action returns false.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                if (viewPager.getAdapter() != null && viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    return true;
                }
            } return false;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                if (viewPager.getAdapter() != null && viewPager.getCurrentItem() > 0 && viewPager.getCurrentItem() < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    return true;
                }
            } return false;
        }
        return false;
    }
}
