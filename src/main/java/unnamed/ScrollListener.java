package unnamed;

import com.qihoo360.launcher.statusbar.view.MySlideView2;

/** 滚动viewpage事件 */
public interface ScrollListener {
    /** 当一个页面利用滚动器完全显示时调用。
     * @param from 从viewpage中获取要显示的内容
     * @param which 在from中展示的内容 */
    void onPageSelected(MySlideView2 from, int which);

    /** 一页或多页被部分展示时调用。
     * @param from 从viewpage中获取要显示的内容
     * @param majorIndex 参与显示的页面
     * @param minorIndex 参与显示的页面 */
    void onPageScrolled(MySlideView2 from, int majorIndex, int minorIndex);
}
