/*
 * Lists the fields a sales search can filter on, each with a label; title() prefixes the
 * lowercased label, so COMPANY_NAME gives "Filtra por : razão social".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _SalesFilterFor(override val title : String) : _iFilterFor{
    ALL                         ("razão social, nome fantasia, CNPJ/CPF"),
    COMPANY_NAME                ("Razão Social"),
    TRADE_NAME                  ("Nome Fantasia"),
    NATIONAL_CODE_LEGAL_ENTITY  ("CNPJ/CPF"),
    ISSUE_DATE                  ("Data criação"),
    ;

    override fun title() = "Filtra por : ${title.lowercase()}"
}
