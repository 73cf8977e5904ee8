/*
 * Two filter kinds coded "1" and "2"; valueDB returns FILTER only for "1" and EXCEPTION for
 * anything else.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _TypeFilter(val title: String, val valueDB: String) {
    FILTER("Filtro", "1"),
    EXCEPTION("Exceção", "2"),
    ;

    companion object {
        fun valueDB(valorDB: String) = when (valorDB) {
            "1" -> FILTER
            else -> EXCEPTION
        }
    }
}
