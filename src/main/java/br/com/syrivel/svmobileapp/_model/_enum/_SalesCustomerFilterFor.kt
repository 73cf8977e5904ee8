package br.com.syrivel.svmobileapp._model._enum

enum class _SalesCustomerFilterFor(private val title: String) : _iFilterFor {
    CUSTOMER("Cliente");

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
        // Yields "Filtra por : cliente" for CUSTOMER.
        return "Filtra por : ${getTitle().lowercase()}"
    }

}
