/*
 * Lists the customer fields a search can filter by; title() lowercases the label and prefixes it,
 * so CODE gives "Filtra por : código".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _CustomerFilterFor(

    override val title : String

) : _iFilterFor {

    ALL(title = "Razão social, Nome fantasia, CNPJ/CPF"),
    CODE(title = "Código"),
    CORPORATE_NAME(title = "Razão Social"),
    TRADE_NAME(title = "Nome Fantasia"),
    NATIONAL_CODE_LEGAL_ENTITY(title = "CNPJ/CPF"),
    EMAIL(title = "E-Mail"),
    ZIP_CODE(title = "CEP"),
    CITY(title = "Municipio"),
    TELEPHONE(title = "Telefone");

    override fun title(): String {

        val titleName = this.title.lowercase()

        return "Filtra por : $titleName"
    }
}
