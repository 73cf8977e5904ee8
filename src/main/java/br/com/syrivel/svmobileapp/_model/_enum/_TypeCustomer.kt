/*
 * Maps customer types to display labels and one-letter database codes.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _TypeCustomer(val title: String, val valueDB: String) {
    FINAL_CONSUMER("Consumidor Final", "F"),
    RURAL_PRODUCER("Produtor Rural", "L"),
    RESELLER("Revendedor", "R"),
    SOLIDARY("Solidário", "S"),
    EXPORTATION("Exportação", "X"),
    ;

    companion object {
        /**
         * Each known code maps to its own type. Any other code defaults to FINAL_CONSUMER, the
         * same result as "F".
         */
        fun valueDB(valorDB: String) = when (valorDB) {
            "F" -> FINAL_CONSUMER
            "L" -> RURAL_PRODUCER
            "R" -> RESELLER
            "S" -> SOLIDARY
            "X" -> EXPORTATION
            else -> FINAL_CONSUMER
        }
    }
}
