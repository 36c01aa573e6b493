/*
 * Checks that updateScreenCount sets getScreenCount to the number of pages of four children,
 * rounded up, as children are added one case after another to a single grid.
 */
package com.qihoo360.launcher.statusbar.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Page counting of the four-to-a-page grid. */
@RunWith(RobolectricTestRunner.class)
public class GridSlideViewTest {

    @Test
    public void pageCountRoundsUpToWholePagesOfFour() {
        GridSlideView grid = new GridSlideView(RuntimeEnvironment.getApplication());
        int[] children = {0, 1, 4, 5, 8, 9};
        // Each count pairs with the child count at the same index: 0→0, 1→1, 4→1, 5→2, 8→2, 9→3,
        // which is (n + 3) / 4.
        int[] pages = {0, 1, 1, 2, 2, 3};
        for (int i = 0; i < children.length; i++) {
            // Children are only ever added, so the cases must run in ascending order of child
            // count.
            while (grid.getChildCount() < children[i]) {
                grid.addView(new View(RuntimeEnvironment.getApplication()));
            }
            // The page count is recomputed by this explicit call after each batch of added
            // children.
            grid.updateScreenCount();
            assertEquals("children " + children[i], pages[i], grid.getScreenCount());
        }
    }
}
