package br.com.syrivel.svmobileapp._model._enum

enum class _FinancialShowFor(private val title: String) : _iShowFor {
    DUE("A Vencer"),
    OVERDUE("Vencidos"),
    ALL("Todos");

    /**
     * getOrdinal exposes the declaration position, so reordering DUE, OVERDUE and ALL changes the
     * value returned.
     */
    override fun getOrdinal(): Int {
        return ordinal
    }

    override fun getTitle(): String {
        return title
    }

    override fun title(): String {
        return "Mostra : ${getTitle().lowercase()}"
    }

}
