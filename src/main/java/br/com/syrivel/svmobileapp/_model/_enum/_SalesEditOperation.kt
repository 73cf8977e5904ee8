/*
 * Sale operation kinds, each with a label, a stored code and a display colour.
 */
package br.com.syrivel.svmobileapp._model._enum

import android.graphics.Color

enum class _SalesEditOperation(val title: String, val valueDB: String, val color: Int) {
    SALE("Venda", "01", Color.rgb(76,175,80)),
    BONUS("Bonificação", "04", Color.RED),
    GIFT("Brinde", "24", Color.rgb(178,0,178));

    companion object {
        /**
         * Only "04" and "24" map to their own kinds; "01" and any unknown code give SALE.
         */
        fun operationDB(valorDB: String) = when (valorDB) {
            "04" -> BONUS
            "24" -> GIFT
            else -> SALE
        }
    }
}
