/*
 * Binds the preview activity's slider, indicator, apply area and text views, and sends their
 * events back to the activity. The constructor looks up each view by id and registers this object
 * as the slider's scroll listener and as the click listener of the slider container and the apply
 * area. The three callbacks forward unchanged to the activity, which implements both interfaces.
 * The activity's layout must already be set, since a missing slider, container or apply view makes
 * the constructor throw a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.launcher.statusbar.PreviewActivity;
import com.qihoo360.launcher.statusbar.R;
import com.qihoo360.launcher.statusbar.view.MySlideView2;
import com.qihoo360.launcher.statusbar.view.ScreenIndicator;

/** 预览主题控制器。将点击和滚动事件转交给PreviewActivity。 */
public class ThemePreviewController implements View.OnClickListener, ScrollListener {
    protected ScrollListener scrollListener = null;
    protected View.OnClickListener clickListener = null;
    public ScreenIndicator indicator = null;

    public MySlideView2 slider;
    protected ViewGroup sliderContainer;
    protected LinearLayout applyContainer;
    public TextView statusBarButton;
    public TextView nameText;
    public TextView infoText;

    public ThemePreviewController(PreviewActivity parent) {
        this.scrollListener = parent;
        this.clickListener = parent;

        indicator = (ScreenIndicator) parent.findViewById(R.id.theme_slider_indicator);
        slider = (MySlideView2) parent.findViewById(R.id.theme_image_container);
        slider.setOnScrollListener(this);

        sliderContainer = (ViewGroup) parent.findViewById(R.id.theme_slider_container);
        sliderContainer.setOnClickListener(this);

        applyContainer = (LinearLayout) parent.findViewById(R.id.theme_apply_single);
        applyContainer.setOnClickListener(this);

        // These three text views are only looked up here; no listener is attached to them.
        statusBarButton = (TextView) parent.findViewById(R.id.statusbar_btn);
        nameText = (TextView) parent.findViewById(R.id.theme_name);
        infoText = (TextView) parent.findViewById(R.id.theme_info);
    }

    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    @Override
    public void onPageSelected(MySlideView2 from, int which) {
        scrollListener.onPageSelected(from, which);
    }

    @Override
    public void onPageScrolled(MySlideView2 from, int majorIndex, int minorIndex) {
        scrollListener.onPageScrolled(from, majorIndex, minorIndex);
    }
}
