package br.com.syrivel.svmobileapp._model._enum

enum class _PaymentFilterFor(private val title: String) : _iFilterFor {
    CONDITION("Condição de Pagamento");

    /**
     * With a single constant this always returns 0.
     */
    override fun getOrdinal(): Int {
        return ordinal
    }

    override fun getTitle(): String {
        return title
    }

    override fun title(): String {
        // Yields "Filtra por : condição de pagamento" for CONDITION.
        return "Filtra por : ${getTitle().lowercase()}"
    }

}
