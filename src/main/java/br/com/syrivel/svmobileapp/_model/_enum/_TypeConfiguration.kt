/*
 * Maps configuration types to display labels and one-letter database codes.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _TypeConfiguration(val title: String, val valueDB: String) {
    PROCEDURE("Procedute", "P"),
    TABLE("Tabela", "T"),
    NO("Sem Configuracao", "N"),
    ;

    companion object {
        /**
         * Only "P" and "T" are matched; "N" and any unrecognized code both resolve to NO.
         */
        fun typeConfigurationDB(valorDB: String) = when (valorDB) {
            "P" -> PROCEDURE
            "T" -> TABLE
            else -> NO
        }
    }
}
