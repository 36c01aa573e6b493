package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class ViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
	final ViewPager viewPager;

    public ViewPagerAccessibilityDelegate(ViewPager viewPager2) {
        this.viewPager = viewPager2;
    }

    @Override
    public void d(View host, AccessibilityEvent event) {
        super.d(host, event);
        // The event reports ViewPager's class name rather than the host view's own.
        event.setClassName(ViewPager.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        // Scrollable only when ViewPager.a is non-null and its a() exceeds 1. Every test here
        // checks ViewPager.a for null before calling a() on it.
        info.setScrollable((ViewPager.a(viewPager) != null) && (ViewPager.a(viewPager).a() > 1));
        // 4096 is advertised under the same test that performAccessibilityAction applies before
        // moving to b+1, so what is offered and what is handled stay in step.
        if (ViewPager.a(viewPager) != null && ViewPager.b(viewPager) >= 0 && ViewPager.b(viewPager) < ViewPager.a(viewPager).a() - 1) {
            info.addAction(4096);
        }
        // 8192 requires b > 0, so stepping to b-1 never goes below 0.
        if (ViewPager.a(viewPager) != null && ViewPager.b(viewPager) > 0 && ViewPager.b(viewPager) < ViewPager.a(viewPager).a()) {
            info.addAction(8192);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The superclass gets the action first. Only when it returns false are 4096 and 8192
        // handled here, and any other action returns false.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case 4096: {
                if (ViewPager.a(viewPager) != null && ViewPager.b(viewPager) >= 0 && ViewPager.b(viewPager) < ViewPager.a(viewPager).a() - 1) {
                    viewPager.setCurrentItem(ViewPager.b(viewPager) + 1);
                    return true;
                }
            } return false;
            case 8192: {
                if (ViewPager.a(viewPager) != null && ViewPager.b(viewPager) > 0 && ViewPager.b(viewPager) < ViewPager.a(viewPager).a()) {
                    viewPager.setCurrentItem(ViewPager.b(viewPager) - 1);
                    return true;
                }
            } return false;
        }
        return false;
    }
}
