/*
 * Snapshot of a MySlideView2's scroll and child layout, taken once in the constructor, so the
 * fields do not follow later scrolling. For example, scrollX 100 and visibleWidth 480 give centerX
 * 340; with three children 200, 300 and 250 wide, index 1, currentLeft 220 and gap 10, start, end
 * and mid are 220, 520 and 370, leftBound is 220 - 200 + 100 - 10 = 110 and rightBound is 220 +
 * 300 + 125 + 10 = 655.
 */
package unnamed;

import com.qihoo360.launcher.statusbar.view.MySlideView2;

/** 封装一个MySlideView的布局信息。 */
public class SlideLayoutInfo {
    final MySlideView2 slideView;

    /** 最左的x坐标。 */
    final int scrollX;

    /** 可见区域的中点 */
    public final int centerX;

    /** 当前标签的索引 */
    public final int currentIndex;

    /** 当前标签的宽度 */
    final int currentWidth;

    /** 前一个标签宽度，负数表示没有前一个值。 */
    public final int prevWidth;

    /** 下一标签宽度,负数表示没有下一个值。 */
    public final int nextWidth;

    /** 当前所选择的标签的起始位置。 */
    public final int currentStart;

    /** 当前所选择的标签的结束位置。 */
    public final int currentEnd;

    /** 当前所选的标签位置的中点。 */
    public final int currentMid;

    /** 当前所选标签位置的左边界。 */
    public final int leftBound;

    /** 当前选取标签位置的右边界。*/
    public final int rightBound;

    /** @param view 一个MySlideView */
    public SlideLayoutInfo(MySlideView2 view) {
        slideView = view;
        scrollX = slideView.getScrollX();
        centerX = scrollX + slideView.visibleWidth / 2;

        currentIndex = slideView.getCurrentIndex();

        // An index past the last child gives width 0, so start, end and mid all equal currentLeft.
        currentWidth = currentIndex >= slideView.getChildCount() ? 0 :
                slideView.getChildAt(currentIndex).getWidth();
        prevWidth = currentIndex > 0 ? slideView.getChildAt(currentIndex - 1).getWidth() : -1;
        nextWidth = currentIndex < slideView.getChildCount() - 1 ?
                slideView.getChildAt(currentIndex + 1).getWidth() : -1;

        currentStart = slideView.currentLeft;
        currentEnd = slideView.currentLeft + currentWidth;
        currentMid = slideView.currentLeft + currentWidth / 2;

        // Without a neighbour on a side, that bound is the int extreme, so no position lies beyond
        // it.
        leftBound = prevWidth < 0? Integer.MIN_VALUE :
                slideView.currentLeft - prevWidth + (prevWidth / 2) - slideView.getGap();
        rightBound = nextWidth < 0? Integer.MAX_VALUE :
                slideView.currentLeft + currentWidth + (nextWidth / 2) + slideView.getGap();
    }
}
