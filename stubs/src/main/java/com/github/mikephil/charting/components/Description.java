// Stand-in for the MPAndroidChart library: a small working replacement with only the members this app calls.
package com.github.mikephil.charting.components;

/** Text drawn in the chart's bottom right corner; empty draws nothing. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
