/*
 * Lists the financial show-filter choices; each one renders its label as "Mostra : " followed by
 * the lowercased title.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _FinancialShowFor(override val title: String) : _iShowFor {
    DUE("A Vencer"),
    OVERDUE("Vencidos"),
    ALL("Todos");

    override fun title(): String {
        return "Mostra : ${title.lowercase()}"
    }

}
