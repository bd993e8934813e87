// Stand-in for the MPAndroidChart library: a small working replacement with only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;

/** A line data set as the chart reads it. */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    void calcMinMax();

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawFilledEnabled();

    boolean isDrawCirclesEnabled();

    float getLineWidth();

    float getCircleRadius();

    LineDataSet.Mode getMode();

    IValueFormatter getValueFormatter();

    int getValueTextColor();
}
