/*
 * Maps the two freight modes to display labels and one-letter database codes.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _SalesFreight(val title: String, val valueDB: String) {
    CIF("CIF (frete pago)", "C"),
    FOB("FOB (frete a Pagar)", "F"),
    ;

    companion object {
        /**
         * Only "C" yields CIF; every other code, known or not, falls back to FOB.
         */
        fun freightDB(valorDB: String): _SalesFreight = when (valorDB) {
                "C" -> CIF
                else -> FOB
            }
    }
}
