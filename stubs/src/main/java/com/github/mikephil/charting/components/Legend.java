// Stand-in for the MPAndroidChart library: a small working replacement with only the members this app calls.
package com.github.mikephil.charting.components;

/** The row of colour boxes and data set labels below the chart. */
public class Legend extends ComponentBase {
}
