/*
 * A LinearLayout that, when its width may shrink to fit, widens itself to at least a set fraction
 * of the screen width, with one fraction for portrait and another for landscape. After a normal
 * measure pass it checks the result against the screen and, if a new width is chosen, measures
 * again with both sizes fixed. A third fraction shrinks a layout that would fill the whole screen
 * width.
 */
package com.qihoo360.launcher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import unnamed.StyleableAttrs;

public class WeightedLinearLayout extends LinearLayout {
    private float landscapeWeight, portraitWeight, overflowWeight;
    
    /**
     * Without attributes all weights stay 0, so measuring is the same as a plain LinearLayout.
     */
    public WeightedLinearLayout(Context context) {
        super(context);
    }
    
    public WeightedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.weightedlinearlayout);
        // Landscape, portrait and overflow weights; each defaults to 0, which turns the rule off.
        landscapeWeight = a.getFloat(StyleableAttrs.weightedlinearlayout_landWeight, 0.0f);
        portraitWeight = a.getFloat(StyleableAttrs.weightedlinearlayout_portWeight, 0.0f);
        overflowWeight = a.getFloat(StyleableAttrs.weightedlinearlayout_maxWeight, 0.0f);
        a.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean remeasure = false;
        
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        boolean isPortrait = (dm.widthPixels < dm.heightPixels);
        
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        
        int widthMeasureSpecNew = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        
        // In portrait the portrait weight is chosen, and the landscape weight otherwise.
        float weight = isPortrait ? portraitWeight : landscapeWeight;
        if (widthMode == MeasureSpec.AT_MOST && weight > 0.0f) {
            // With a 1080px screen and weight 0.8 the floor is 864px, so a 600px result is
            // remeasured at 864; with an overflow weight of 0.9, a result of 1080px or more
            // becomes 972.
            if (width < dm.widthPixels * weight) {
                width = (int) (dm.widthPixels * weight);
                remeasure = true;
                
            } else if (overflowWeight > 0.0f && width >= dm.widthPixels) {
                // An overflow weight of 0 leaves the full width alone.
                width = (int) (dm.widthPixels * overflowWeight);
                remeasure = true;
            }
            widthMeasureSpecNew = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        
        if (remeasure) {
            // The height from the first pass is passed as exact, so only the width changes.
            super.onMeasure(widthMeasureSpecNew, heightMeasureSpecNew);
        }
    }
}
