/*
 * Yes/no values, each carrying a label, a numeric database code, a letter code and a display
 * color.
 */
package br.com.syrivel.svmobileapp._model._enum

import android.graphics.Color

enum class _YesOrNo(val title: String, val valueDB: String, val valueSV: String, val color: Int) {
    YES("Sim", "1", "S", Color.rgb(3, 187, 133)),
    NO("Não", "2", "N", Color.rgb(178, 34, 34)),
    ;

    companion object {
        /**
         * Accepts either code form, so "1" and "S" both give YES; everything else, "2" and "N"
         * included, gives NO.
         */
        fun yesOrNoDB(valorDB: String) = when (valorDB) {
            "1" -> YES
            "S" -> YES
            else -> NO
        }
    }
}
