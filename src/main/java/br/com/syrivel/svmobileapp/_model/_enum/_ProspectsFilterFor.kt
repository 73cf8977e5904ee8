/*
 * Prospect search fields, where ALL covers CNPJ or company name; title() renders, for example,
 * "Filtra por : municipio".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _ProspectsFilterFor(override val title: String) : _iFilterFor {
    ALL("CNPJ ou Razão Social"),
    COMPANY_NAME("Razão Social"),
    NATIONAL_CODE_LEGAL_ENTITY("CNPJ"),
    CITY("Municipio"),
    TELEPHONE("Telefone");

    override fun title(): String {
        return "Filtra por : ${title.lowercase()}"
    }

}
