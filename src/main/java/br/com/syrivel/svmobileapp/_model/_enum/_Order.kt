package br.com.syrivel.svmobileapp._model._enum

enum class _Order(private val title: String) : _iOrder {
    ASCENDANT("Crescente"),
    DESCENDING("Decrescente");

    /**
     * The returned position depends on declaration order, so ASCENDANT is 0 and DESCENDING is 1.
     */
    override fun getOrdinal(): Int {
        return ordinal
    }

    override fun getTitle(): String {
        return title
    }

    override fun title(): String {
        return "Ordem: ${getTitle().lowercase()}"
    }

}
