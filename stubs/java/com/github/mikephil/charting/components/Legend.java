// Stand-in for MPAndroidChart (not served here): the chart legend's settings, accepted and not drawn.
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend {

    public enum LegendForm { SQUARE }

    public enum LegendPosition { ABOVE_CHART_CENTER }

    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setTextSize(float size) {
    }

    public void setFormSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void setCustom(List<LegendEntry> entries) {
    }
}
