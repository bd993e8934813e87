// Stand-in for the MPAndroidChart library: a small working replacement with only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Holds the chart's content area (the rectangle the data is drawn into). */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
