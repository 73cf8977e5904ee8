/*
 * Payment sort fields, all enabled through the default argument; title() returns only the
 * lowercased label, with no prefix.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _PaymentOrderFor(override val title: String, override val enabled: Boolean = true) : _iOrderFor {
    AVERAGE_PERIOD("Prazo médio"),
    CONDITION("Condição de Pagamento");

    override fun title(): String {
        return (title).lowercase()
    }
}
