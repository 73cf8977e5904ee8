// Stand-in for MPAndroidChart (not served here): the chart area type named by IValueFormatter; it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
