/*
 * Pairs each financial due state with a display label and an RGB colour integer.
 */
package br.com.syrivel.svmobileapp._model._enum

import android.graphics.Color

enum class _FinancialStatus(val title: String, val color: Int) {
    DUE("A Vencer", Color.rgb(3, 187, 133)),
    OVERDUEE("Vencido", Color.rgb(178, 34, 34));
}
