/*
 * Lists the financial title filters, by number or by issue or due date bounds; title() lowercases
 * the label and prefixes it, such as "Filtra por : numero do titulo".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _FinancialFilterFor(

    override val title : String

) : _iFilterFor {

    TITLE_NUMBER(title = "Numero do titulo"),
    ISSUE_LESS_THAN(title = "Emissão menor que"),
    ISSUE_GREATER_THAN(title = "Emissão maior que"),
    DUE_LESS_THAN(title = "Vencimento menor que"),
    DUE_GREATER_THAN(title = "Vencimento maior que");

    override fun title(): String {

        val titleName = this.title.lowercase()

        return "Filtra por : $titleName"
    }
}
