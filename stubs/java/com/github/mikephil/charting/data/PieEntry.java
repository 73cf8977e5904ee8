// Stand-in for MPAndroidChart (not served here): a pie slice's value; the data object is not kept.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(value);
    }
}
