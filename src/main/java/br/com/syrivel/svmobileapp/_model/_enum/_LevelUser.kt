/*
 * User levels carry a label and a stored code, and a lookup converts stored codes back into
 * levels.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _LevelUser(val title: String, val valueDB: String) {

    REPRESENTATIVE("Representante", "R"),
    SUPERVISOR("Supervisor", "S");

    companion object {
        /**
         * Only "S" maps to SUPERVISOR; anything else, for example "X", defaults to REPRESENTATIVE.
         */
        fun levelUserDB(valorDB: String): _LevelUser =
            when (valorDB) {
                "S" -> SUPERVISOR
                else -> REPRESENTATIVE
            }
    }
}
