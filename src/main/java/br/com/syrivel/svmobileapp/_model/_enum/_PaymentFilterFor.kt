/*
 * Single payment filter choice; title() prefixes "Filtra por : " to the lowercased label.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _PaymentFilterFor(override val title: String) : _iFilterFor {
    CONDITION("Condição de Pagamento");

    override fun title(): String {
        return "Filtra por : ${title.lowercase()}"
    }

}
