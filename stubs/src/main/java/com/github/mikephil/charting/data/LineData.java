// Stand-in for the MPAndroidChart library: a small working replacement with only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets one chart shows. */
public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public boolean removeDataSet(ILineDataSet dataSet) {
        return dataSet != null && dataSets.remove(dataSet);
    }

    /** Recomputes every data set's bounds after its entries changed. */
    public void notifyDataChanged() {
        for (ILineDataSet set : dataSets) {
            set.calcMinMax();
        }
    }
}
