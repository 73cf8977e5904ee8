// Stand-in for MPAndroidChart (not served here): one custom legend entry, a label and its colour.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;
}
