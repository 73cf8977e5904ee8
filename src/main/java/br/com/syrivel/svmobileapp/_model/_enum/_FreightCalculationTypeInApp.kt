/*
 * Maps freight calculation modes to labels and stored codes, and a lookup turns a stored code back
 * into a mode.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _FreightCalculationTypeInApp(val title: String, val valueDB: String) {
    NO("Sem complemento", " "),
    BASE_NET_VALUE("Base Valor Liquido", "1"),
    BASE_GROSS_VALUE("Base Valor Bruto", "2");

    companion object {
        /**
         * Any code other than "1" or "2", including a blank or unknown one, yields NO.
         */
        fun _FreightCalculationTypeInAppDB(valorDB: String): _FreightCalculationTypeInApp =
            when (valorDB) {
                "1" -> BASE_NET_VALUE
                "2" -> BASE_GROSS_VALUE
                else -> NO
            }
    }

}
