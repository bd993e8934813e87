// Stand-in for the MPAndroidChart library: a small working replacement with only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** A list of entries plus how to draw them. Keeps the list it is given. */
public class LineDataSet implements ILineDataSet {
    /** How consecutive points are joined. */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> values;
    private String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private int valueTextColor = Color.BLACK;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private Mode mode = Mode.LINEAR;
    private IValueFormatter valueFormatter;
    private float yMin, yMax, xMin, xMax;

    public LineDataSet(List<Entry> yVals, String label) {
        this.values = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
        calcMinMax();
    }

    /** Min/max over all held entries (not only the ones getEntryCount() exposes). */
    @Override
    public void calcMinMax() {
        // When the list is empty (for example after the last removeEntry), these bounds stay at
        // plus and minus Float.MAX_VALUE, so the minimum is above the maximum; the library's
        // calcMinMax instead returns early on an empty list and keeps the previous bounds.
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            include(e);
        }
    }

    private void include(Entry e) {
        if (e == null) return;
        yMin = Math.min(yMin, e.getY());
        yMax = Math.max(yMax, e.getY());
        xMin = Math.min(xMin, e.getX());
        xMax = Math.max(xMax, e.getX());
    }

    public List<Entry> getValues() {
        return values;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    public boolean addEntry(Entry e) {
        if (e == null) return false;
        values.add(e);
        include(e);
        return true;
    }

    public boolean removeEntry(int index) {
        if (index < 0 || index >= values.size()) return false;
        values.remove(index);
        calcMinMax();
        return true;
    }

    @Override public float getYMin() { return yMin; }
    @Override public float getYMax() { return yMax; }
    @Override public float getXMin() { return xMin; }
    @Override public float getXMax() { return xMax; }

    @Override public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    @Override public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { this.axisDependency = dependency; }

    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    @Override public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { this.fillColor = color; }

    @Override public int getFillAlpha() { return fillAlpha; }

    @Override public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int color) { this.valueTextColor = color; }

    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean enabled) { this.drawFilled = enabled; }

    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }

    @Override public float getLineWidth() { return lineWidth; }

    @Override public float getCircleRadius() { return circleRadius; }

    @Override public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }

    @Override public IValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(IValueFormatter formatter) { this.valueFormatter = formatter; }

    @Override
    public String toString() {
        return "LineDataSet, label: " + label + ", entries: " + getEntryCount();
    }
}
