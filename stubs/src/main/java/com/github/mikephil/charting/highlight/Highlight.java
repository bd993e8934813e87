// Stand-in for the MPAndroidChart library: a small working replacement with only the members this app calls.
package com.github.mikephil.charting.highlight;

/** A selected point: its x value and the index of its data set. */
public class Highlight {
    private final float x;
    private final int dataSetIndex;

    /** stackIndex is taken as the real constructor takes it; nothing here reads it. */
    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", dataSetIndex: " + dataSetIndex;
    }
}
