/*
 * Lists the customer fields a list can be sorted by, all enabled by default; title() returns only
 * the lowercased label, so CITY_STATE gives "municipio+estado".
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _CustomerOrderFor(

    override val title : String,
    override val enabled : Boolean = true

) : _iOrderFor {

    NATIONAL_CODE_LEGAL_ENTITY(title = "CNPJ/CPF"),
    CORPORATE_NAME(title = "Razão Social"),
    TRADE_NAME(title = "Nome Fantasia"),
    ZIP_CODE(title = "CEP"),
    CITY_STATE(title = "Municipio+Estado");

    override fun title(): String {

        val titleName = this.title.lowercase()

        return titleName
    }
}
