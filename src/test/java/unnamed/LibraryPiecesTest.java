/*
 * Each test builds one piece directly and checks it through the platform API and Robolectric's
 * shadows, not through the bar. The tests share no fields, and each starts from Robolectric's
 * fresh application. One test installs a shadow for android.net.Proxy through @Config, so that
 * only the network type decides whether the HTTP helper applies a proxy.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.AbsSavedState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.view.PreferenceBtnLayout;
import com.qihoo360.launcher.view.WeightedLinearLayout;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRouteParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The library pieces: preference row callbacks, pager accessibility, preference state and
 * version rules, WeightedLinearLayout's weights, the bitmap helpers and the HTTP request helper.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void preferenceRowCallbacksFireForEachAreaAndClickKind() {
        // Inflating with a null parent gives a detached row, which is enough for clicks and long
        // clicks fired straight on its two areas.
        PreferenceBtnLayout row = (PreferenceBtnLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(LayoutIds.preference_btn_layout, null);
        // Recording the calls in order lets one assertion check both which callback fired and that
        // each area drives its own pair.
        final List<String> calls = new ArrayList<String>();
        row.setCallback(new PreferenceCallback() {
            public void onTitleClick(PreferenceBtnLayout layout) { calls.add("title click"); }
            public void onButtonClick(PreferenceBtnLayout layout) { calls.add("button click"); }
            public void onTitleLongClick(PreferenceBtnLayout layout) { calls.add("title long"); }
            public void onButtonLongClick(PreferenceBtnLayout layout) { calls.add("button long"); }
        });
        View title = row.findViewById(ViewIds.title_area);
        View button = row.findViewById(ViewIds.btn_area);
        title.performClick();
        // performLongClick returns true only when a listener consumed the long click, so these
        // asserts check that the row reports each long click as handled.
        assertTrue(title.performLongClick());
        button.performClick();
        assertTrue(button.performLongClick());
        assertEquals(Arrays.asList("title click", "title long", "button click", "button long"), calls);
    }

    @Test
    public void accessibilityDelegateOffersAndPerformsPageSteps() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // Three pages give the pager a first, a middle and a last position, so both edges of the
        // scroll actions can be reached.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return 3; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }
        });
        ViewPagerAccessibilityDelegate delegate = new ViewPagerAccessibilityDelegate(pager);

        AccessibilityNodeInfo first = AccessibilityNodeInfo.obtain();
        // The framework node is wrapped in the compat type the delegate takes, and the asserts
        // read the unwrapped node, so whatever the delegate set shows through.
        delegate.onInitializeAccessibilityNodeInfo(pager, new AccessibilityNodeInfoCompat(first));
        // On page 0 only forward scrolling is possible, so the node is scrollable and offers
        // forward but not backward.
        assertTrue(first.isScrollable());
        assertEquals(ViewPager.class.getName(), first.getClassName());
        assertTrue(first.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD));
        assertFalse(first.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD));

        // 8192 and 4096 are the platform's ACTION_SCROLL_BACKWARD and ACTION_SCROLL_FORWARD ids.
        // Backward on page 0 is refused, and two forwards walk from page 0 to page 2.
        assertFalse(delegate.performAccessibilityAction(pager, 8192, null));
        assertTrue(delegate.performAccessibilityAction(pager, 4096, null));
        assertTrue(delegate.performAccessibilityAction(pager, 4096, null));
        assertEquals(2, pager.getCurrentItem());
        // On the last page only backward is handled.
        assertFalse(delegate.performAccessibilityAction(pager, 4096, null));
        // Backward from page 2 lands on page 1, so each handled action moves exactly one page.
        assertTrue(delegate.performAccessibilityAction(pager, 8192, null));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void preferenceStateAndVersionRules() {
        // EMPTY_STATE stands as the superstate, so no parent view's state takes part in the round
        // trip.
        PreferenceSavedState state = new PreferenceSavedState(AbsSavedState.EMPTY_STATE);
        state.value = 5;
        state.minValue = 1;
        state.maxValue = 9;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading; otherwise CREATOR would start reading at the
        // end of the data just written.
        parcel.setDataPosition(0);
        PreferenceSavedState read = PreferenceSavedState.CREATOR.createFromParcel(parcel);
        // Joining the three fields into one string checks value, minimum and maximum in a single
        // assert, and its failure message shows all three.
        assertEquals("5 1 9", read.value + " " + read.minValue + " " + read.maxValue);

        // Bad entries are skipped; nothing parsed gives null.
        assertArrayEquals(new int[] { 1, 3 }, SettingsUtil.parseIntArray("1,x,3", ","));
        assertNull(SettingsUtil.parseIntArray("x,y", ","));

        // Upgrade notice: newer than the stored code and within 3 of the current version; after a
        // first install only new categories qualify.
        Context context = RuntimeEnvironment.getApplication();
        // Stores 10 as the current preference version. Against it, 7 is newer than 5 and lies
        // within 3 (10 − 7 = 3), so the notice is expected; 6 lies 4 away, so it is not.
        SettingsUtil.putIntPref("perf_version_record", context, "key_current_perferences_version", 10);
        assertTrue(PreferenceVersionHelper.shouldShowUpgradeNotice(context, 5, 7, false));
        assertFalse(PreferenceVersionHelper.shouldShowUpgradeNotice(context, 5, 6, false));
        // Once the first-install flag is set, the asserts expect the last argument to decide. True
        // qualifies even at 6, four below the current version, and false fails even at 9, which is
        // within range.
        context.getSharedPreferences("perf_version_record", Context.MODE_PRIVATE).edit()
                .putBoolean("key_is_first_installed_for_preference", true).commit();
        assertTrue(PreferenceVersionHelper.shouldShowUpgradeNotice(context, 5, 6, true));
        assertFalse(PreferenceVersionHelper.shouldShowUpgradeNotice(context, 5, 9, false));
    }

    @Test
    public void weightedLayoutWidensToItsShareUnderAtMostWidth() {
        Context context = RuntimeEnvironment.getApplication();
        // The display width is what the AT_MOST spec below allows. Half of it is the portrait
        // share; on a 320-pixel screen that would be 160.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The default screen is portrait, so the portrait weight applies.
        WeightedLinearLayout layout = new WeightedLinearLayout(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.portWeight, "0.5").build());
        // With no children there is no content width, so the measured width comes from the 0.5
        // weight alone and equals screenWidth / 2.
        layout.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertEquals(screenWidth / 2, layout.getMeasuredWidth());

        // Content as wide as the screen keeps its width when no overflow weight is set.
        layout.addView(new View(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
        // A MATCH_PARENT child under the same spec fills the whole screen width, which is already
        // more than the 0.5 share, so the measured width stays at screenWidth.
        layout.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertEquals(screenWidth, layout.getMeasuredWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapHelpersReturnLiveDrawnBitmaps() {
        // The native graphics mode gives bitmaps real pixels, so getPixel in the second assert
        // reads what was actually drawn.
        Context context = RuntimeEnvironment.getApplication();
        // At the resource's own size the scaler hands back the decoded bitmap itself.
        assertTrue(BitmapUtils.isAlive(BitmapUtils.loadScaledResource(context, R.drawable.recent_del_btn, 24, 24, false)));
        // A fresh colour drawable has neither a size of its own nor bounds, and is still drawn.
        assertEquals(Color.RED, BitmapUtils.toBitmap(new ColorDrawable(Color.RED)).getPixel(0, 0));
    }

    /** A device with a configured proxy (SDK 35's Proxy.getHost(Context) never reports one). */
    @Implements(android.net.Proxy.class)
    public static class ShadowConfiguredProxy {
        /**
         * A fixed host and port for any context make a proxy look configured on every network, so
         * only the connectivity type can vary in the test below.
         */
        @Implementation
        protected static String getHost(Context context) { return "localhost"; }

        @Implementation
        protected static int getPort(Context context) { return 8080; }
    }

    /**
     * Makes ConnectivityManager report a connected active network of the given type. createRequest
     * is expected to skip the proxy on Wi-Fi and use it otherwise.
     */
    private static void setActiveNetwork(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    @Config(shadows = ShadowConfiguredProxy.class)
    public void createRequestUsesProxyOnlyOffWifi() {
        Context context = RuntimeEnvironment.getApplication();
        setActiveNetwork(context, ConnectivityManager.TYPE_MOBILE);
        // On a mobile network the configured proxy becomes the request's default route proxy. The
        // two true flags give a GET that asks for gzip.
        HttpGet get = CommonUtil.createRequest(context, "http://localhost/a", true, true);
        assertEquals(new HttpHost("localhost", 8080), ConnRouteParams.getDefaultProxy(get.getParams()));
        assertEquals("gzip", get.getFirstHeader("Accept-Encoding").getValue());

        setActiveNetwork(context, ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi the same configured proxy is not applied, and the two false flags give a POST
        // without an Accept-Encoding header.
        HttpPost post = CommonUtil.createRequest(context, "http://localhost/b", false, false);
        assertNull(ConnRouteParams.getDefaultProxy(post.getParams()));
        assertNull(post.getFirstHeader("Accept-Encoding"));
    }
}
