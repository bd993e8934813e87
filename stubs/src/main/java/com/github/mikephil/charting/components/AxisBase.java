// Stand-in for the MPAndroidChart library: a small working replacement with only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

/** Range, labels and drawing switches of one axis. */
public abstract class AxisBase extends ComponentBase {
    private static final int LABEL_COUNT = 6;

    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLinesBehindData = true;
    private boolean drawLimitLinesBehindData;
    private IAxisValueFormatter valueFormatter;
    private boolean customMinimum, customMaximum;
    private float axisMinimum, axisMaximum;
    /** Label positions from the last computeLabels() call. */
    public float[] entries = new float[0];
    private int decimals;

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawGridLinesBehindData(boolean enabled) { drawGridLinesBehindData = enabled; }
    public boolean isDrawGridLinesBehindDataEnabled() { return drawGridLinesBehindData; }
    /** Kept for the callers; this chart draws no limit lines. */
    public void setDrawLimitLinesBehindData(boolean enabled) { drawLimitLinesBehindData = enabled; }

    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    /** The axis' lower end: the fixed one if set, else the one computed from the data. */
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { customMinimum = true; axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { customMaximum = true; axisMaximum = max; }

    /** Sets the range from the data bounds, keeping fixed ends and adding spacePercent of room. */
    public void calculate(float dataMin, float dataMax, float spacePercent) {
        if (dataMin > dataMax) { dataMin = 0f; dataMax = 0f; }
        float range = Math.abs(dataMax - dataMin);
        float min = customMinimum ? axisMinimum : dataMin - range * spacePercent;
        float max = customMaximum ? axisMaximum : dataMax + range * spacePercent;
        if (max - min <= 0f) {
            if (!customMaximum) max = min + 1f;
            if (!customMinimum && max - min <= 0f) min = max - 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    /** Picks round label values between from and to (about LABEL_COUNT of them). */
    public void computeLabels(float from, float to) {
        double range = to - from;
        if (!(range > 0) || Double.isInfinite(range)) { entries = new float[0]; return; }
        double raw = range / LABEL_COUNT;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / mag;
        double step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag;
        double first = Math.ceil(from / step) * step;
        int count = 0;
        for (double v = first; v <= to + step * 1e-4; v += step) count++;
        entries = new float[count];
        for (int i = 0; i < count; i++) {
            double v = first + i * step;
            entries[i] = (float) (Math.abs(v) < step * 1e-6 ? 0 : v);
        }
        decimals = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
    }

    public String getFormattedLabel(int index) {
        float value = entries[index];
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }
}
