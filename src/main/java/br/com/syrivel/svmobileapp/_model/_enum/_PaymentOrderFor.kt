package br.com.syrivel.svmobileapp._model._enum

/**
 * enabled defaults to true, so both constants here are enabled unless a value is passed.
 */
enum class _PaymentOrderFor(private val title: String, private val enabled: Boolean = true) : _iOrderFor {
    AVERAGE_PERIOD("Prazo médio"),
    CONDITION("Condição de Pagamento");

    override fun getOrdinal(): Int {
        return ordinal
    }

    override fun getEnabled(): Boolean {
        return enabled
    }

    override fun getTitle(): String {
        return title
    }

    override fun title(): String {
        // Unlike the show and filter enums, title() adds no prefix, only lowercasing.
        return (getTitle()).lowercase()
    }
}
