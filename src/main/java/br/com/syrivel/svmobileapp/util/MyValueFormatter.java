/*
 * Formats chart values either as whole percentages or as R$ amounts with two decimals.
 */
package br.com.syrivel.svmobileapp.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;
    private boolean fInteger;

    public MyValueFormatter(boolean integer) {
        fInteger = integer;
        if (fInteger) {
            mFormat = new DecimalFormat(",##0");
        } else {
            mFormat = new DecimalFormat(",##0.00");
        }
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Integer mode gives e.g. "1,234 %", otherwise "R$ 1,234.56"; separators follow the
        // default locale's symbols.
        return fInteger ? mFormat.format(value) + " %" : "R$ " + mFormat.format(value);
    }
}
