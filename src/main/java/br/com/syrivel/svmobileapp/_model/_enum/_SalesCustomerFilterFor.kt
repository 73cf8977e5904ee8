/*
 * Single customer filter choice; title() renders "Filtra por : cliente".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _SalesCustomerFilterFor(override val title: String) : _iFilterFor {
    CUSTOMER("Cliente");

    override fun title(): String {
        return "Filtra por : ${title.lowercase()}"
    }

}
