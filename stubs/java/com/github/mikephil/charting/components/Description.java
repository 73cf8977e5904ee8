// Stand-in for MPAndroidChart (not served here): the chart description type that PieChart.setDescription takes.
package com.github.mikephil.charting.components;

/**
 * This stub's Description is empty, unlike the library's, which holds the description text and its
 * styling.
 */
public class Description {
}
