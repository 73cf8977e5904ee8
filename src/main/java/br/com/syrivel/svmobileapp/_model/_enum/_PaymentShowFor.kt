/*
 * Payment show-filter choices; title() yields, for example, "Mostra : com rateio de frete" for
 * WITH_FREIGHT_APPORTIONMENT.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _PaymentShowFor(override val title: String) : _iShowFor {

    ALL("Todos"),

    ALLOWS_COMPLEMENT("Com complemento"),
    NOT_ALLOW_COMPLEMENT("Sem complemento"),
    WITH_FREIGHT_APPORTIONMENT("Com rateio de frete");

    override fun title(): String {
        return "Mostra : ${title.lowercase()}"
    }

}
